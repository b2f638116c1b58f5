package com.obraren.droid.event;

import com.obraren.droid.model.Articles;

/**
 * Posted when older articles of a category have been fetched.
 */
public class MoreArticlesLoadedEvent {
    public final String category;

    public final Articles articles;

    public MoreArticlesLoadedEvent(String category, Articles articles) {
        this.category = category;
        this.articles = articles;
    }
}
