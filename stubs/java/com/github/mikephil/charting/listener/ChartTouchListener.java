/*
 * Stand-in for MPAndroidChart's ChartTouchListener (the library is served by no registry): the
 * kinds of gesture a chart reports.
 */
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
