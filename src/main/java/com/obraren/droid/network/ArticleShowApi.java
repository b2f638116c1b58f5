/*
 * Fetches one article as JSON on its own thread and publishes it. The caller sets urlSlug and then
 * starts the thread; run() puts the slug into the request URL, makes one blocking OkHttp call,
 * parses a successful body with Gson into Article and posts ArticleLoadedEvent on the default
 * EventBus. A non-success status or any exception is only logged, so subscribers receive no event.
 */
package com.obraren.droid.network;

import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obraren.droid.event.ArticleLoadedEvent;
import com.obraren.droid.model.Article;
import com.obraren.droid.support.Logger;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.Reader;

public class ArticleShowApi extends Thread {
    /**
     * Must be set before start(); string concatenation turns a null slug into the path segment
     * null.json.
     */
    public String urlSlug;

    public ArticleShowApi() {
        super();
        urlSlug = null;
    }


    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder builder = HttpUrl.parse("https://api.newsapp.example//articles/" + urlSlug + ".json").newBuilder();
            Request request = new Request.Builder().url(builder.build()).build();
            // execute() blocks until the response arrives, so start() must be used rather than
            // run() to keep it off the caller's thread.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                Reader inputStream = response.body().charStream();
                BufferedReader reader = new BufferedReader(inputStream);
                Logger.d(getClass().getSimpleName(), response.toString());
                Article article = new Gson().fromJson(reader, Article.class);
                EventBus.getDefault().post(new ArticleLoadedEvent(article));
                reader.close();
            } else {
                Logger.e(getClass().getSimpleName(), response.toString());
                response.body().close();
            }
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), "Exception parsing JSON", e);
        }
    }
}
