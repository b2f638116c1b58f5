/*
 * Stand-in for MPAndroidChart's DataSet (the library is served by no registry): the entries of
 * one series and the settings the chart draws them with. Values are never written beside the
 * points and only the vertical highlight line is drawn.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    // Read by the chart when it draws.
    public final List<T> mEntries;
    public List<Integer> mColors = Collections.singletonList(0xFF8CEAFF);
    public int mHighLightColor = 0xFFFFBB73;
    public boolean mHighlightEnabled = true;
    public YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        mEntries = entries;
    }

    public void setColor(int color) {
        mColors = Collections.singletonList(color);
    }

    /**
     * The colours go to the entries by position, in turn.
     */
    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public T getEntryForXIndex(int xIndex) {
        for (T e : mEntries) {
            if (e.getXIndex() == xIndex) return e;
        }
        return null;
    }
}
