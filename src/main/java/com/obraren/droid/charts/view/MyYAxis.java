package com.obraren.droid.charts.view;

import com.github.mikephil.charting.components.YAxis;

import java.util.Arrays;

/**
 * Y axis that also labels a base value, e.g. the previous close's 0% change.
 */
public class MyYAxis extends YAxis {

    private float mBaseValue = Float.NaN;

    public MyYAxis(AxisDependency axis) {
        super(axis);
    }

    public void setBaseValue(float baseValue) {
        mBaseValue = baseValue;
    }

    @Override
    public float[] getLabelValues(float min, float max) {
        float[] values = super.getLabelValues(min, max);
        if (Float.isNaN(mBaseValue)) return values;
        values = Arrays.copyOf(values, values.length + 1);
        values[values.length - 1] = mBaseValue;
        return values;
    }
}
