/*
 * Stand-in for umeng update: the update service can't be had here, so every check answers that
 * there is no update and nothing is shown.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
