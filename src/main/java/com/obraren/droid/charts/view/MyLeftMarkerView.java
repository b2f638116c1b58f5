package com.obraren.droid.charts.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Marker MyLineChart draws at its left edge.
 */
public class MyLeftMarkerView extends MarkerView {

    public MyLeftMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
