package com.obraren.droid.event;

import com.obraren.droid.model.Articles;

/**
 * Posted when a category's newest articles have been fetched.
 */
public class ArticlesLoadedEvent {
    public final String category;

    public final Articles artcles;

    public ArticlesLoadedEvent(String category, Articles artcles) {
        this.category = category;
        this.artcles = artcles;
    }
}
