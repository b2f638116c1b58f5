/*
 * Stand-in for MPAndroidChart's CandleData (the library is served by no registry).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData(List<String> xVals, ICandleDataSet dataSet) {
        super(xVals);
        mDataSets.add(dataSet);
    }
}
