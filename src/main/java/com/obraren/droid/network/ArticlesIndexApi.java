/*
 * Loads the home article list on a background thread and announces the result on the default
 * EventBus. Callers set the optional before and after timestamps and then start the thread. run
 * issues one blocking GET, parses the JSON with Gson and posts an event whose type depends on
 * whether before was set. Errors are only logged, so no event is posted when a request fails.
 */
package com.obraren.droid.network;

import com.obraren.droid.support.Constant;
import com.google.gson.Gson;
import com.obraren.droid.event.ArticlesIndexLoadedEvent;
import com.obraren.droid.event.MoreArticlesLoadedEvent;
import com.obraren.droid.model.Articles;
import com.obraren.droid.model.ArticlesIndex;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ArticlesIndexApi extends Thread {

    /**
     * Passed with MoreArticlesLoadedEvent so subscribers can tell these results from the
     * slug-tagged ones that CategoryApi posts.
     */
    public final String urlSlug = "home";
    private String beforeTimestamp = null;
    private String afterTimestamp = null;

    public void setBeforeTimestamp(String beforeTimestamp) {
        this.beforeTimestamp = beforeTimestamp;
    }

    public void setAfterTimestamp(String afterTimestamp) {
        this.afterTimestamp = afterTimestamp;
    }

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constant.Urls.host + "/api/home.json").newBuilder();
            // Each timestamp becomes a query parameter only when set; for example, before set to T
            // adds before=T to the query.
            if (beforeTimestamp != null) {
                urlBuilder.addQueryParameter("before", beforeTimestamp);
            }
            if (afterTimestamp != null) {
                urlBuilder.addQueryParameter("after", afterTimestamp);
            }
            Request req = new Request.Builder().url(urlBuilder.build()).build();
            Response resp = client.newCall(req).execute();
            if (resp.isSuccessful()) {
                Reader in = resp.body().charStream();
                BufferedReader reader = new BufferedReader(in);
                Logger.d(this.getClass().getSimpleName(), resp.toString());
                // The before timestamp alone picks the response shape: after never changes which
                // type is parsed or which event is posted.
                if (beforeTimestamp == null) {
                    ArticlesIndex home = new Gson().fromJson(reader, ArticlesIndex.class);
                    EventBus.getDefault().post(new ArticlesIndexLoadedEvent(home));
                } else {
                    Articles articles = new Gson().fromJson(reader, Articles.class);
                    EventBus.getDefault().post(new MoreArticlesLoadedEvent(urlSlug, articles));
                }
                reader.close();
            } else {
                Logger.e(this.getClass().getSimpleName(), resp.toString());
            }
        } catch (Exception ex) {
            Logger.e(this.getClass().getSimpleName(), "Exception parsing JSON", ex);
        }
    }
}
