/*
 * Stand-in for MPAndroidChart's IBarDataSet (the library is served by no registry): the type a
 * BarData takes its data sets as.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
