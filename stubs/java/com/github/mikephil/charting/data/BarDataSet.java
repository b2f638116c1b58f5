/*
 * Stand-in for MPAndroidChart's BarDataSet (the library is served by no registry): one bar per
 * entry, the highlight being the chart's line rather than a shaded bar.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    /**
     * Part of each slot left empty beside the bar.
     */
    public float mBarSpace = 0.15f;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public void setHighLightAlpha(int alpha) {
    }
}
