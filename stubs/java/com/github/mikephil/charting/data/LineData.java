/*
 * Stand-in for MPAndroidChart's LineData (the library is served by no registry).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(String[] xVals, List<ILineDataSet> dataSets) {
        this(Arrays.asList(xVals), dataSets);
    }

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals);
        mDataSets.addAll(dataSets);
    }
}
