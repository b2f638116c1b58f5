/*
 * Stand-in for umeng share's image attachment.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public void setTitle(String title) {
    }
}
