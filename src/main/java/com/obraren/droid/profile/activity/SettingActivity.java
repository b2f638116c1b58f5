/*
 * Shows the settings screen, whose whole content is the view built by SettingsViewHolder, under a
 * toolbar with a title and an up arrow.
 */
package com.obraren.droid.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.R;
import com.obraren.droid.ui.activity.BaseActivity;

/**
 * Hosts SettingsViewHolder.
 */
public class SettingActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set first because configForToolbar looks up the toolbar inside the view
        // just set.
        setContentView(SettingsViewHolder.newInstance(this).itemView);
        configForToolbar();
        getSupportActionBar().setTitle(R.string.settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
