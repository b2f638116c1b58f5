/*
 * Keeps the activity given at construction and offers it to the graph under the per-activity
 * scope.
 */
package com.obraren.droid.inject.modules;

import android.app.Activity;

import com.obraren.droid.inject.others.PerActivity;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @PerActivity
    @Provides
    public Activity provideActivity() {
        return mActivity;
    }
}
