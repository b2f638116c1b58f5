/*
 * Stand-in for MPAndroidChart's AxisBase (the library is served by no registry): what an axis
 * draws (labels, grid lines, its line, limit lines) and the range it is pinned to, if any.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    // Read by the chart when it draws. NaN = taken from the data.
    public boolean mDrawLabels = true, mDrawGridLines = true, mDrawAxisLine = true;
    public int mGridColor = Color.GRAY, mAxisLineColor = Color.GRAY;
    public float mAxisMinimum = Float.NaN, mAxisMaximum = Float.NaN;
    public final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setAxisMinValue(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaximum = max;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }
}
