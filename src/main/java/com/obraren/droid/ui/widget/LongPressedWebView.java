/*
 * A WebView that watches its own touch stream to tell a held press from a quick one, and reports
 * this to an optional IMotion. Every constructor calls init, which is empty. onTouchEvent runs
 * longPressValidate before the normal WebView handling. A down event records the start time and
 * reopens parent movement, and any non-ending event more than 100 ms after it closes parent
 * movement. Up, cancel or outside resets the timer and reopens parent movement.
 */
package com.obraren.droid.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class LongPressedWebView extends WebView {

    @TargetApi(21)
    public LongPressedWebView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @TargetApi(21)
    public LongPressedWebView(Context context, AttributeSet attrs, int defStyleAttr,
            boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    public LongPressedWebView(Context context) {
        super(context);
        init();
    }

    public void init() {

    }

    public LongPressedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongPressedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Updated only next to an IMotion call, so it changes only while a listener is attached.
     */
    private boolean longPressed = false;

    IMotion iMotion;

    public void setiMotion(IMotion iMotion) {
        this.iMotion = iMotion;
    }

    /**
     * Long.MAX_VALUE means no press is in progress: the current time minus it is negative, so the
     * 100 ms test cannot pass before a down event.
     */
    long startTime = Long.MAX_VALUE;

    public void longPressValidate(MotionEvent ev){
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTime = System.currentTimeMillis();
            if (iMotion != null) {
                iMotion.openParentMove();
                longPressed = false;
            }
        }
        if (ev != null) {
            if (ev.getAction() != MotionEvent.ACTION_UP &&
                    ev.getAction() != MotionEvent.ACTION_CANCEL &&
                    ev.getAction() != MotionEvent.ACTION_OUTSIDE) {
                // Example: a down at t=1000 and a move at t=1150 give 150 > 100, so the parent is
                // told to stop moving; a move at t=1050 leaves it alone.
                if (System.currentTimeMillis() - startTime > 100) {
                    if (iMotion != null) {
                        iMotion.closeParentMove();
                        longPressed = true;
                    }
                }
            } else {
                // Ending the gesture restores the sentinel, so later events cannot close parent
                // movement until the next down.
                startTime = Long.MAX_VALUE;
                if (iMotion != null) {
                    iMotion.openParentMove();
                    longPressed = false;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Validation sees each event first, so the parent is told before the WebView reacts, and
        // the super result is returned unchanged.
        longPressValidate(ev);
        return super.onTouchEvent(ev);
    }
}
