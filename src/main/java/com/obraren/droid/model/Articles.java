package com.obraren.droid.model;

import java.util.List;

/**
 * 最新好文 资讯 文章 (列表)
 */
public class Articles {
    /**
     * No default list, so this stays null until assigned.
     */
    public List<Article> articles;
}
