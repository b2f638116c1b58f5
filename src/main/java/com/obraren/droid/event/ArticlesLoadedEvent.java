package com.obraren.droid.event;

import com.obraren.droid.model.Articles;

/**
 * Posted when a category's newest articles have been fetched.
 */
public class ArticlesLoadedEvent {
    public final String category;

    public final Articles articles;

    public ArticlesLoadedEvent(String category, Articles articles) {
        this.category = category;
        this.articles = articles;
    }
}
