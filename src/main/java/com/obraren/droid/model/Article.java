package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * One news article, as the news API, the home page and push extras give it (Gson).
 */
public class Article {
    public String title;
    @SerializedName("url_slug") public String urlSlug;
    public String source;
    /**
     * ISO time with milliseconds, e.g. 2016-08-01T10:00:00.000+08:00; also the before/after
     * parameter of the news API.
     */
    public String timestamp;
    public String cover_url;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCoverUrl() {
        return cover_url;
    }

    /**
     * The article's public page, the one ArticleActivity loads and shares.
     */
    public String buildUrlRes() {
        return "https://portal.example/mobile/articles/" + urlSlug + ".html";
    }

    /**
     * Without a slug there is no page to open.
     */
    public boolean isEmpty() {
        return urlSlug == null || urlSlug.isEmpty();
    }

    @Override
    public String toString() {
        return "Article{title='" + title + "', urlSlug='" + urlSlug + "'}";
    }
}
