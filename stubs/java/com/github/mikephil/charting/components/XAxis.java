/*
 * Stand-in for MPAndroidChart's XAxis (the library is served by no registry): labels from the
 * data's x values, spread over the visible slots, above or below the chart.
 */
package com.github.mikephil.charting.components;

import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /**
     * The label at an x index, or null for none; every step-th index gets its x value.
     */
    public String getLabel(List<String> xVals, int index, int step) {
        return index % step == 0 ? xVals.get(index) : null;
    }
}
