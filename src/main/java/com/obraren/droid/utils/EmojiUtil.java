/*
 * Picks a pixel size for emoji keys, using screen width first and density second.
 */
package com.obraren.droid.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class EmojiUtil {
    public static int getEmojiWidth4Keyboard(Context context) {
        int screenWidth = DeviceUtil.getScreenWidth(context);
        // Widths above 1000 get a fixed 90, whatever the density.
        if(screenWidth > 1000) {
            return 90;
        } else {
            int dpi = DeviceUtil.getDeviceDp(context);
            switch (dpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    return 50;
                case DisplayMetrics.DENSITY_XHIGH:
                    return 60;
                case DisplayMetrics.DENSITY_LOW:
                    return 30;
                case DisplayMetrics.DENSITY_MEDIUM:
                    return 36;
            }
            // Other densities scale a base of 40 by dpi/160, for example 480 dpi gives 40 * 480 /
            // 160 = 120.
            return (int) (40 * dpi / (float)DisplayMetrics.DENSITY_MEDIUM);
        }
    }
}
