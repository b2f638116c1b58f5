/*
 * Stand-in for MPAndroidChart's ILineDataSet (the library is served by no registry): the type a
 * LineData takes its data sets as.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
