/*
 * Stand-in for MPAndroidChart's CombinedData (the library is served by no registry): candles with
 * lines over them, on the same x labels.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<Object> {

    private CandleData mCandleData;
    private LineData mLineData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(CandleData data) {
        mCandleData = data;
    }

    public void setData(LineData data) {
        mLineData = data;
    }

    /**
     * The candle sets first, so the lines are drawn over them.
     */
    @Override
    public List<Object> getDataSets() {
        List<Object> sets = new ArrayList<>();
        if (mCandleData != null) sets.addAll(mCandleData.getDataSets());
        if (mLineData != null) sets.addAll(mLineData.getDataSets());
        return sets;
    }
}
