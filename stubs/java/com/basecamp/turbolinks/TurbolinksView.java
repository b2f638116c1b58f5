/*
 * Stand-in for Turbolinks Android's view: the frame that shows the session's WebView.
 */
package com.basecamp.turbolinks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TurbolinksView extends FrameLayout {

    public TurbolinksView(Context context) {
        super(context);
    }

    public TurbolinksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
