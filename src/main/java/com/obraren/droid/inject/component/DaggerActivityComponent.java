/*
 * Wires the activity-level object graph. builder() collects an ActivityModule and the
 * ApplicationComponent, build() checks that both were set, and initialize creates the providers
 * once. The activity comes from the module through a scoped provider, so repeated
 * getActivityContext calls return the first instance. ChartsApi and SharedPreferences are fetched
 * from the ApplicationComponent on every get. inject fills a ChartsBaseActivity's members from
 * those two providers.
 */
package com.obraren.droid.inject.component;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obraren.droid.charts.activity.ChartsBaseActivity;
import com.obraren.droid.charts.activity.ChartsBaseActivity_MembersInjector;
import com.obraren.droid.charts.api.ChartsApi;
import com.obraren.droid.inject.modules.ActivityModule;
import com.obraren.droid.inject.modules.ActivityModule_ProvideActivityFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Built only through builder(), which requires an ActivityModule and the ApplicationComponent
 * before build(). The ChartsApi and SharedPreferences come from the ApplicationComponent.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    private Provider<Activity> provideActivityProvider;
    private Provider<ChartsApi> clientApiProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private MembersInjector<ChartsBaseActivity> chartsBaseActivityMembersInjector;

    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // ScopedProvider caches the result of the first get(), which gives the activity its
        // per-component scope.
        this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
        // Not cached here: each get() asks the ApplicationComponent again, and a null answer fails
        // with a NullPointerException through checkNotNull.
        this.clientApiProvider = new Factory<ChartsApi>() {
            // Read from the builder once, when this provider is created.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ChartsApi get() {
                return Preconditions.checkNotNull(
                        applicationComponent.clientApi(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sharedPreferencesProvider = new Factory<SharedPreferences>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNull(
                        applicationComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Must come after both providers are assigned, since create receives them as arguments;
        // moving it earlier would pass nulls.
        this.chartsBaseActivityMembersInjector = ChartsBaseActivity_MembersInjector.create(clientApiProvider, sharedPreferencesProvider);
    }

    @Override
    public Activity getActivityContext() {
        return this.provideActivityProvider.get();
    }

    @Override
    public void inject(ChartsBaseActivity activity) {
        this.chartsBaseActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public ActivityComponent build() {
            if (this.activityModule == null) {
                // Fails at build time instead of at the first injection.
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (this.applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // Null is rejected here with a NullPointerException, so the checks in build catch only
            // setters that were never called.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
