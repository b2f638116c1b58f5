package com.obraren.droid.event;

import com.obraren.droid.model.Articles;

/**
 * Posted when older articles of a category have been fetched.
 */
public class MoreArticlesLoadedEvent {
    public final String category;

    public final Articles artcles;

    public MoreArticlesLoadedEvent(String category, Articles artcles) {
        this.category = category;
        this.artcles = artcles;
    }
}
