/*
 * Stand-in for MPAndroidChart's ChartData (the library is served by no registry): the x labels,
 * one slot each, and the data sets drawn over them.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T> {

    protected final List<String> mXVals;
    protected final List<T> mDataSets = new ArrayList<>();

    public ChartData(List<String> xVals) {
        mXVals = xVals;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }
}
