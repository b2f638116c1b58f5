/*
 * Callback through which a chart view pushes the selected or latest point into its header display.
 */
package com.obraren.droid.charts.config;

import com.obraren.droid.charts.model.KLinePoint;
import com.obraren.droid.charts.model.MinLinePoint;

public interface ChartsInterface {
    void changeMinLineHeaderValues(MinLinePoint minLinePoint);
    void changeKLineHeaderValues(KLinePoint kLinePoint);
}
