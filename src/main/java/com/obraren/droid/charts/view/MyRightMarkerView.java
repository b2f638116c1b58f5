package com.obraren.droid.charts.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Marker MyLineChart draws at its right edge.
 */
public class MyRightMarkerView extends MarkerView {

    public MyRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
