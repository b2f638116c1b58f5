/*
 * Stand-in for MPAndroidChart's ComponentBase (the library is served by no registry): a part of a
 * chart that can be turned off, with its text colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    // Read by the chart when it draws.
    public boolean mEnabled = true;
    public int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
