/*
 * Supplies the Application object as a singleton wherever the graph asks for a Context.
 */
package com.obraren.droid.inject.modules;

import android.content.Context;

import com.obraren.droid.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application as the graph's Context.
 */
@Module
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // The application context lives as long as the process, so singletons can hold it without
        // keeping an activity alive.
        return application;
    }
}
