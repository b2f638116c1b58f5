/*
 * Loads the articles of one category, named by urlSlug, on a background thread and posts them to
 * the default EventBus. Callers set the slug and the optional timestamps before start. run
 * performs one blocking GET and parses the body as Articles. The event type reflects whether
 * before was set, and failures are only logged, so nothing is posted.
 */
package com.obraren.droid.network;

import com.obraren.droid.support.Constant;
import com.google.gson.Gson;
import com.obraren.droid.event.ArticlesLoadedEvent;
import com.obraren.droid.event.MoreArticlesLoadedEvent;
import com.obraren.droid.model.Articles;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CategoryApi extends Thread {

    /**
     * Inserted into the request path; if it is left null the path contains the text null, so set
     * it before starting.
     */
    private String urlSlug = null;
    private String beforeTimestamp = null;
    private String afterTimestamp = null;

    public void setBeforeTimestamp(String beforeTimestamp) {
        this.beforeTimestamp = beforeTimestamp;
    }

    public void setAfterTimestamp(String afterTimestamp) {
        this.afterTimestamp = afterTimestamp;
    }

    public void setUrlSlug(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constant.Urls.host + "/categories/" + urlSlug + ".json").newBuilder();
            // A timestamp is added as a query parameter only when set, and both may be sent
            // together.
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
                // Both branches parse the same Articles shape and only the event differs. Each
                // event carries urlSlug so subscribers can match it to their category.
                if (beforeTimestamp == null) {
                    Articles articles = new Gson().fromJson(reader, Articles.class);
                    EventBus.getDefault().post(new ArticlesLoadedEvent(urlSlug, articles));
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
