/*
 * Fetches the pair of chart URLs on a background thread, maps them with Gson into VolumnLinks and
 * posts them, wrapped in a VolumnsDataEvent, on the default EventBus. Failures are only logged and
 * post nothing, so a subscriber receives an event only after a successful fetch.
 */
package com.obraren.droid.network;

import com.google.gson.Gson;
import com.obraren.droid.model.VolumnLinks;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class VolumnsDataApi extends Thread {

    public String pieChartUrl;
    public String lineChartUrl;

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder urlBuilder = HttpUrl.parse("https://api.newsportal.example//api/data/deals.json").newBuilder();
            Request req = new Request.Builder().url(urlBuilder.build()).build();
            Response resp = client.newCall(req).execute();
            if (resp.isSuccessful()) {
                Reader in = resp.body().charStream();
                BufferedReader reader = new BufferedReader(in);
                Logger.d(this.getClass().getSimpleName(), resp.toString());
                // The links object must be present in the JSON, because the VolumnLinks getters
                // dereference it.
                VolumnLinks volumnLinks = new Gson().fromJson(reader, VolumnLinks.class);
                EventBus.getDefault().post(new VolumnsDataEvent(volumnLinks));
                reader.close();
            } else {
                Logger.e(this.getClass().getSimpleName(), resp.toString());
                // Closes the unread body so the connection is released.
                resp.body().close();
            }
        } catch (Exception ex) {
            // Covers network errors and Gson errors alike.
            Logger.e(this.getClass().getSimpleName(), "Exception parsing JSON", ex);
        }
    }

    /**
     * Not static, so each event is tied to the VolumnsDataApi instance that created it;
     * subscribers register for the type VolumnsDataApi.VolumnsDataEvent.
     */
    public class VolumnsDataEvent {
        public final VolumnLinks volumnLinks;

        public VolumnsDataEvent(VolumnLinks volumnLinks) {
            this.volumnLinks = volumnLinks;
        }
    }

}
