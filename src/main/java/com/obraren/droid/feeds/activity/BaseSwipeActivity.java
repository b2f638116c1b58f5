package com.obraren.droid.feeds.activity;

import android.content.Context;

import com.obraren.droid.ui.activity.BaseActivity;

/**
 * Base of the feed's screens: the layout's toolbar with a title and an up arrow that closes it.
 */
public class BaseSwipeActivity extends BaseActivity {

    public Context getContext() {
        return this;
    }

    protected void initToolBar(String title) {
        configForToolbar();
        if (toolbar != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
