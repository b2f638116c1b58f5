package com.obraren.droid.support;

import com.obraren.droid.Application;

/**
 * Resource and size helpers over the running Application.
 */
public class AppUtils {

    public static String genString(int resId) {
        return Application.getInstance().getString(resId);
    }
}
