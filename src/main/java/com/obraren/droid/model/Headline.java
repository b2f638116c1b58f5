package com.obraren.droid.model;

/**
 * A banner entry: a cover image that opens its article, or its url when it has none.
 */
public class Headline {
    public String title;
    public String url;
    public String cover_url;
    public Article article;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return cover_url;
    }
}
