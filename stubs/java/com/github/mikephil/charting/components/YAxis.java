/*
 * Stand-in for MPAndroidChart's YAxis (the library is served by no registry): labels at evenly
 * spaced values, or at the minimum and maximum only, drawn inside the chart on the axis' side.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public final AxisDependency mAxisDependency;
    private int mLabelCount = 6;
    private boolean mShowOnlyMinMax;
    private YAxisValueFormatter mValueFormatter;

    public YAxis(AxisDependency axis) {
        mAxisDependency = axis;
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        mShowOnlyMinMax = enabled;
    }

    /**
     * true pins the minimum to 0; false takes it from the data again.
     */
    public void setStartAtZero(boolean startAtZero) {
        mAxisMinimum = startAtZero ? 0f : Float.NaN;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public float[] getLabelValues(float min, float max) {
        int n = mShowOnlyMinMax ? 2 : Math.max(mLabelCount, 2);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = min + (max - min) * i / (n - 1);
        return values;
    }

    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this)
                : new DecimalFormat("#0.##").format(value);
    }
}
