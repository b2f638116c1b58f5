package com.obraren.droid.charts.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.obraren.droid.Application;
import com.obraren.droid.charts.api.ChartsApi;
import com.obraren.droid.inject.component.DaggerActivityComponent;
import com.obraren.droid.inject.modules.ActivityModule;
import com.obraren.droid.ui.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Base of the charts screens: the charts API and the app's preferences are injected in onCreate.
 */
public class ChartsBaseActivity extends BaseActivity {

    @Inject
    ChartsApi clientApi;

    @Inject
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerActivityComponent.builder()
                .applicationComponent(((Application) getApplication()).getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }
}
