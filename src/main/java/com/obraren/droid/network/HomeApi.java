/*
 * Loads the home page JSON on a background thread and publishes it. run() makes one blocking
 * OkHttp GET to a fixed URL, parses a successful body with Gson into Home and posts
 * HomeLoadedEvent on the default EventBus. A non-success status or any exception, including a
 * parse error, is only logged, so no event is posted.
 */
package com.obraren.droid.network;

import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obraren.droid.event.HomeLoadedEvent;
import com.obraren.droid.model.Home;
import com.obraren.droid.support.Logger;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.Reader;

public class HomeApi extends Thread {
    public HomeApi() {
    }

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder builder = HttpUrl.parse("https://api.newsapp.example//api/home/page.json").newBuilder();
            Request request = new Request.Builder().url(builder.build()).build();
            // Blocking call; calling run() directly would block the caller's thread, while start()
            // keeps it on this one.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                Reader inputStream = response.body().charStream();
                BufferedReader reader = new BufferedReader(inputStream);
                Logger.d(getClass().getSimpleName(), response.toString());
                Home home = new Gson().fromJson(reader, Home.class);
                // Posted before the reader is closed, with whatever Home Gson produced.
                EventBus.getDefault().post(new HomeLoadedEvent(home));
                reader.close();
            } else {
                Logger.e(getClass().getSimpleName(), response.toString());
            }
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), "Exception parsing JSON", e);
        }
    }
}
