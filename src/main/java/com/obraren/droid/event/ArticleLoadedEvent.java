package com.obraren.droid.event;

import com.obraren.droid.model.Article;

/**
 * Posted when one article has been fetched.
 */
public class ArticleLoadedEvent {
    public final Article article;

    public ArticleLoadedEvent(Article article) {
        this.article = article;
    }
}
