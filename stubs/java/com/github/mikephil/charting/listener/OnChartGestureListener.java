/*
 * Stand-in for MPAndroidChart's OnChartGestureListener (the library is served by no registry):
 * told when a touch on a chart starts and ends, of a tap and of a drag.
 */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartSingleTapped(MotionEvent me);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
