package com.obraren.droid.model;

import java.util.List;

/**
 * 最新好文 资讯 文章 (列表)
 */
public class ArticlesIndex {

    /**
     * Both lists start null, and neither has a default.
     */
    public List<Headline> covers;

    public List<Article> articles;
}
