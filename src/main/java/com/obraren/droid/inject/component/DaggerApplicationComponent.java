/*
 * Implements ApplicationComponent by wiring module factories into providers. builder() returns a
 * Builder that must receive an ApplicationModule before build(). build then calls initialize,
 * which connects each provider to the providers it needs, and the accessor methods and inject only
 * read from those providers. Nothing is created until a provider's get() is first called.
 */
package com.obraren.droid.inject.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.droid.Application;
import com.obraren.droid.Application_MembersInjector;
import com.obraren.droid.charts.api.ChartsApi;
import com.obraren.droid.inject.modules.ApplicationModule;
import com.obraren.droid.inject.modules.ApplicationModule_ProvideContextFactory;
import com.obraren.droid.inject.modules.ClientApiModule;
import com.obraren.droid.inject.modules.ClientApiModule_ProvideClientApiFactory;
import com.obraren.droid.inject.modules.ClientApiModule_ProvideGsonConverterFactoryFactory;
import com.obraren.droid.inject.modules.ClientApiModule_ProvideHttpLoggingInterceptorFactory;
import com.obraren.droid.inject.modules.ClientApiModule_ProvideOkHttpClientFactory;
import com.obraren.droid.inject.modules.ClientApiModule_ProvidesSharedPreferencesFactory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<Context> provideContextProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;
    private Provider<ChartsApi> provideClientApiProvider;
    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;
    private Provider<SharedPreferences> providesSharedPreferencesProvider;
    /**
     * Built from the ChartsApi provider alone, so that is the only binding it can supply to the
     * Application.
     */
    private MembersInjector<Application> applicationMembersInjector;

    private DaggerApplicationComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Each factory is wrapped in ScopedProvider, which keeps the first value it builds and
        // returns it on later calls, so each binding exists once per component.
        this.provideContextProvider = ScopedProvider.create(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
        this.provideHttpLoggingInterceptorProvider = ScopedProvider.create(ClientApiModule_ProvideHttpLoggingInterceptorFactory.create(builder.clientApiModule));
        // Order matters here: the context and logging interceptor providers must already be
        // assigned. Otherwise null would be passed in, and the factory's assert would fail when
        // assertions are enabled.
        this.provideOkHttpClientProvider = ScopedProvider.create(ClientApiModule_ProvideOkHttpClientFactory.create(builder.clientApiModule, provideContextProvider, provideHttpLoggingInterceptorProvider));
        this.provideGsonConverterFactoryProvider = ScopedProvider.create(ClientApiModule_ProvideGsonConverterFactoryFactory.create(builder.clientApiModule));
        // The same ordering rule applies to ChartsApi, which needs the OkHttpClient and Gson
        // converter providers assigned above it.
        this.provideClientApiProvider = ScopedProvider.create(ClientApiModule_ProvideClientApiFactory.create(builder.clientApiModule, provideOkHttpClientProvider, provideGsonConverterFactoryProvider));
        this.providesSharedPreferencesProvider = ScopedProvider.create(ClientApiModule_ProvidesSharedPreferencesFactory.create(builder.clientApiModule, provideContextProvider));
        this.applicationMembersInjector = Application_MembersInjector.create(provideClientApiProvider);
    }

    @Override
    public Context context() {
        return this.provideContextProvider.get();
    }

    @Override
    public ChartsApi clientApi() {
        // Repeated calls return the same ChartsApi because of the scoped wrapper.
        return this.provideClientApiProvider.get();
    }

    @Override
    public SharedPreferences sharedPreferences() {
        return this.providesSharedPreferencesProvider.get();
    }

    @Override
    public void inject(Application appContext) {
        this.applicationMembersInjector.injectMembers(appContext);
    }

    public static final class Builder {
        private ApplicationModule applicationModule;
        private ClientApiModule clientApiModule;

        /**
         * Private, so instances come only from builder().
         */
        private Builder() {
        }

        /**
         * Without an ApplicationModule this throws IllegalStateException. A missing
         * ClientApiModule is filled with a new default instance instead.
         */
        public ApplicationComponent build() {
            if (this.applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            } else {
                if (this.clientApiModule == null) {
                    this.clientApiModule = new ClientApiModule();
                }

                return new DaggerApplicationComponent(this);
            }
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // Preconditions.checkNotNull throws on null, so passing null fails here at once rather
            // than at build().
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder clientApiModule(ClientApiModule clientApiModule) {
            this.clientApiModule = Preconditions.checkNotNull(clientApiModule);
            return this;
        }
    }
}
