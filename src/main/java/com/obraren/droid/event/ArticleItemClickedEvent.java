package com.obraren.droid.event;

import com.obraren.droid.model.Article;

/**
 * Posted when an article row of a news list is tapped.
 */
public class ArticleItemClickedEvent {
    public final Article article;

    public ArticleItemClickedEvent(Article article) {
        this.article = article;
    }
}
