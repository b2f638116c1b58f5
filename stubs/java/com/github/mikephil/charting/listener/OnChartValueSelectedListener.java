/*
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (the library is served by no
 * registry): told when a tap highlights a value or none.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
