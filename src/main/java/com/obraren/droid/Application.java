package com.obraren.droid;

import android.content.Context;

import com.basecamp.turbolinks.TurbolinksSession;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obraren.droid.charts.api.ChartsApi;
import com.obraren.droid.inject.component.ApplicationComponent;
import com.obraren.droid.inject.component.DaggerApplicationComponent;
import com.obraren.droid.inject.modules.ApplicationModule;
import com.orhanobut.hawk.Hawk;
import com.umeng.message.PushAgent;

import javax.inject.Inject;

/**
 * The app's Application: Fresco, Hawk, the push agent and the Dagger graph are ready before any
 * screen starts.
 */
public class Application extends android.app.Application {

    private static Application instance;

    private TurbolinksSession tradeSession;

    private TurbolinksSession discoverySession;

    @Inject
    ChartsApi clientApi;

    public PushAgent mPushAgent;

    private ApplicationComponent applicationComponent;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        Hawk.init(this).build();
        mPushAgent = PushAgent.getInstance(this);
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        applicationComponent.inject(this);
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public ChartsApi getClientApi() {
        return clientApi;
    }

    /**
     * The trade pages share one Turbolinks session for the app's lifetime.
     */
    public static TurbolinksSession getTradeSession(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app.tradeSession == null) {
            app.tradeSession = TurbolinksSession.getNew(app);
        }
        return app.tradeSession;
    }

    /**
     * The discovery pages (strategies) share one Turbolinks session for the app's lifetime.
     */
    public static TurbolinksSession getDiscoverySession(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app.discoverySession == null) {
            app.discoverySession = TurbolinksSession.getNew(app);
        }
        return app.discoverySession;
    }
}
