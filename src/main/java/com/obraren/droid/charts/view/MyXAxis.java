package com.obraren.droid.charts.view;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

import java.util.List;

/**
 * X axis labelled only at the given indices, e.g. a session's start, break and close.
 */
public class MyXAxis extends XAxis {

    private SparseArray<String> mLabels;

    public void setXLabels(SparseArray<String> labels) {
        mLabels = labels;
    }

    @Override
    public String getLabel(List<String> xVals, int index, int step) {
        return mLabels == null ? super.getLabel(xVals, index, step) : mLabels.get(index);
    }
}
