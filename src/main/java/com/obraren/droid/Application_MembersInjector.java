package com.obraren.droid;

import com.obraren.droid.charts.api.ChartsApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the application's clientApi field from the provider. The field must stay non-private for
 * this to compile.
 */
public final class Application_MembersInjector implements MembersInjector<Application> {
    private final Provider<ChartsApi> clientApiProvider;

    public Application_MembersInjector(Provider<ChartsApi> clientApiProvider) {
        assert clientApiProvider != null;
        this.clientApiProvider = clientApiProvider;
    }

    public static MembersInjector<Application> create(Provider<ChartsApi> clientApiProvider) {
        return new Application_MembersInjector(clientApiProvider);
    }

    @Override
    public void injectMembers(Application instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.clientApi = clientApiProvider.get();
    }
}
