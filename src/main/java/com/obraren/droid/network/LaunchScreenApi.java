/*
 * Fetches the launch screen description from a fixed endpoint on a background thread and posts it
 * as LaunchScreenLoadedEvent on the default EventBus. It takes no parameters: start it and
 * subscribe to the event.
 */
package com.obraren.droid.network;

import com.google.gson.Gson;
import com.obraren.droid.event.LaunchScreenLoadedEvent;
import com.obraren.droid.model.LaunchScreen;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LaunchScreenApi extends Thread {

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder urlBuilder = HttpUrl.parse("https://api.newsportal.example/api/events/launch_screen.json").newBuilder();
            Request req = new Request.Builder().url(urlBuilder.build()).build();
            Response resp = client.newCall(req).execute();
            // Only a successful response is parsed. Anything else is logged and no event is
            // posted, so subscribers must not wait for one.
            if (resp.isSuccessful()) {
                Reader in = resp.body().charStream();
                BufferedReader reader = new BufferedReader(in);
                Logger.d(this.getClass().getSimpleName(), resp.toString());
                LaunchScreen launchScreen = new Gson().fromJson(reader, LaunchScreen.class);
                EventBus.getDefault().post(new LaunchScreenLoadedEvent(launchScreen));
                reader.close();
            } else {
                Logger.e(this.getClass().getSimpleName(), resp.toString());
            }
        } catch (Exception ex) {
            // Network errors and parse errors both end here under the same log message.
            Logger.e(this.getClass().getSimpleName(), "Exception parsing JSON", ex);
        }
    }
}
