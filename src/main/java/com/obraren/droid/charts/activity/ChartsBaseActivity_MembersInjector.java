/*
 * Injects a ChartsApi and a SharedPreferences into a ChartsBaseActivity's fields, taking a fresh
 * value from each stored provider every time injectMembers runs. The create factory and the
 * constructor keep the two providers in final fields, so later calls only read them.
 */
package com.obraren.droid.charts.activity;

import android.content.SharedPreferences;

import com.obraren.droid.charts.api.ChartsApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartsBaseActivity_MembersInjector implements MembersInjector<ChartsBaseActivity> {
    private final Provider<ChartsApi> clientApiProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public ChartsBaseActivity_MembersInjector(
            Provider<ChartsApi> clientApiProvider,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        // These asserts reject a null provider only when assertions are enabled; otherwise a null
        // provider is stored and fails at its get call during injection.
        assert clientApiProvider != null;
        this.clientApiProvider = clientApiProvider;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<ChartsBaseActivity> create(
            Provider<ChartsApi> clientApiProvider,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new ChartsBaseActivity_MembersInjector(clientApiProvider, sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(ChartsBaseActivity instance) {
        // A null target is refused before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.clientApi = clientApiProvider.get();
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }
}
