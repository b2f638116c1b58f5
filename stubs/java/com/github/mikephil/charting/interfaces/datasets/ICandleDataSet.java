/*
 * Stand-in for MPAndroidChart's ICandleDataSet (the library is served by no registry): the type a
 * CandleData takes its data sets as.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ICandleDataSet {
}
