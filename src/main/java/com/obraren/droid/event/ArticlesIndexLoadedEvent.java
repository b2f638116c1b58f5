package com.obraren.droid.event;

import com.obraren.droid.model.ArticlesIndex;

/**
 * Posted when the news home page (covers and articles) has been fetched.
 */
public class ArticlesIndexLoadedEvent {
    public final ArticlesIndex home;

    public ArticlesIndexLoadedEvent(ArticlesIndex home) {
        this.home = home;
    }
}
