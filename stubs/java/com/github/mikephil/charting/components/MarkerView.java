/*
 * Stand-in for MPAndroidChart's MarkerView (the library is served by no registry): a view
 * inflated from a layout that a chart draws beside a highlighted value.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }
}
