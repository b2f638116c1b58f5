/*
 * Stand-in for MPAndroidChart's BarData (the library is served by no registry).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    public BarData(String[] xVals, IBarDataSet dataSet) {
        this(Arrays.asList(xVals), dataSet);
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals);
        mDataSets.add(dataSet);
    }
}
