package com.obraren.droid;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.hawk.Hawk;

/**
 * The app's Application: Fresco and Hawk are ready before any screen starts.
 */
public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        Hawk.init(this).build();
    }

    public static String genString(int resId) {
        return instance.getString(resId);
    }
}
