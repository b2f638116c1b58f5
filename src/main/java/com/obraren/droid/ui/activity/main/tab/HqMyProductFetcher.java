/*
 * Loads the favourite products on a background task and posts them as an HqBoardListLoadEvent
 * tagged with a fresh per-call hash, which getCurrentCode returns for matching.
 */
package com.obraren.droid.ui.activity.main.tab;

import android.os.AsyncTask;

import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.sync.AsyncHelper;

import de.greenrobot.event.EventBus;

import java.util.Random;

public class HqMyProductFetcher implements HqProductFetcher {

    String hash;

    public HqMyProductFetcher() {

    }


    @Override
    public void getData() {
        hash = String.valueOf(new Random().nextInt() + hashCode());
        // A final copy keeps a later call's hash from replacing the tag this task posts.
        final String taskHash = hash;
        AsyncHelper.start(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                EventBus.getDefault().post(new HqBoardListLoadEvent(DataBus.genDataServer().getFavProducts(), taskHash));
                return null;
            }
        });
    }

    @Override
    public String getCurrentCode() {
        return hash;
    }
}
