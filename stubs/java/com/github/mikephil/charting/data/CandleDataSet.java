/*
 * Stand-in for MPAndroidChart's CandleDataSet (the library is served by no registry): candles
 * coloured by direction, their shadows in the candle's colour.
 */
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

/**
 * Holds candle colours, paint styles and shadow width in public fields.
 */
public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    public int mIncreasingColor = 0xFF00C853, mDecreasingColor = 0xFFD50000, mNeutralColor = 0xFF000000;
    public Paint.Style mIncreasingStyle = Paint.Style.STROKE, mDecreasingStyle = Paint.Style.FILL;
    public float mShadowWidth = 3f;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingStyle = style;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingStyle = style;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    /**
     * In dp.
     */
    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    /**
     * Empty here, unlike MPAndroidChart, which stores this flag for drawing shadows.
     */
    public void setShadowColorSameAsCandle(boolean same) {
    }
}
