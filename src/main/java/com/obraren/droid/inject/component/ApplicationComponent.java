/*
 * Application-wide singleton graph built from ApplicationModule and ClientApiModule. Its provision
 * methods expose Context, ChartsApi and SharedPreferences to the activity and fragment components
 * that list it as a dependency. inject fills the Application's members.
 */
package com.obraren.droid.inject.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.droid.Application;
import com.obraren.droid.charts.api.ChartsApi;
import com.obraren.droid.inject.modules.ApplicationModule;
import com.obraren.droid.inject.modules.ClientApiModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, ClientApiModule.class})
public interface ApplicationComponent {
    Context context();

    ChartsApi clientApi();

    SharedPreferences sharedPreferences();

    void inject(Application appContext);
}
