/*
 * Handles JPush broadcast intents and opens a screen when the user taps a push notification.
 * Registration, custom-message and notification-received actions are at most logged. For an opened
 * notification, the extra JSON payload is parsed into an Article through Utils; a non-empty
 * article opens ArticleActivity, and anything else opens MainActivity.
 */
package com.obraren.droid.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.obraren.droid.model.Article;
import com.obraren.droid.support.Logger;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.ArticleActivity;
import com.obraren.droid.ui.activity.MainActivity;

public class PushReceiver extends BroadcastReceiver {
    public static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.d(TAG, "ACTION_MESSAGE_RECEIVED");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.d(TAG, "ACTION_NOTIFICATION_RECEIVED");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.d(TAG, "ACTION_NOTIFICATION_OPENED");

            // The payload arrives as a JSON string under EXTRA_EXTRA and is logged twice, once on
            // its own and once after the action name.
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Logger.d(TAG, json);
            Logger.d(TAG, "ACTION_NOTIFICATION_OPENED" + json);

            Article article = Utils.gsonString2Object(json, new TypeToken<Article>() {
            });

            // Falls back to the main screen when parsing yields null or an empty article.
            if (article != null && !article.isEmpty()) {
                Intent articleIntent = ArticleActivity.build(context, article);
                // NEW_TASK is added because the activity is started from a receiver context, not
                // from an activity.
                articleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(articleIntent);
            } else {
                Intent main = MainActivity.build(context);
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(main);
            }
        }
    }
}
