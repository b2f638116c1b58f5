/*
 * Stand-in for MPAndroidChart's LimitLine (the library is served by no registry): a horizontal line
 * at one value of its axis, solid or dashed.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine {

    // Read by the chart when it draws.
    public final float mLimit;
    public float mLineWidth = 2f;
    public int mLineColor = Color.rgb(237, 91, 91);
    public DashPathEffect mDashPathEffect;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    /**
     * In dp.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
}
