/*
 * Per-activity dependency graph that builds on the bindings ApplicationComponent exposes plus
 * ActivityModule, and fills the injected members of a ChartsBaseActivity.
 */
package com.obraren.droid.inject.component;

import android.app.Activity;

import com.obraren.droid.charts.activity.ChartsBaseActivity;
import com.obraren.droid.inject.modules.ActivityModule;
import com.obraren.droid.inject.others.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    Activity getActivityContext();

    void inject(ChartsBaseActivity activity);
}
