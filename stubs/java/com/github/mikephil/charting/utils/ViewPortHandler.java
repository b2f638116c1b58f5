/*
 * Stand-in for MPAndroidChart's ViewPortHandler (the library is served by no registry): the
 * chart's content area and its touch matrix, of which the x scale and x translation are used.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];
    private float mMaxScaleX = Float.MAX_VALUE;

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = Math.max(1f, xScale);
    }

    /**
     * Takes over the given matrix's scale and translation, e.g. from a chart coupled to this one.
     */
    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale();
        if (invalidate) chart.invalidate();
    }

    /**
     * Keeps the x scale between 1 and the maximum and the scaled content over the whole area.
     */
    public void limitTransAndScale() {
        mMatrixTouch.getValues(mValues);
        float scaleX = Math.min(Math.max(1f, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float minTrans = -mContentRect.width() * (scaleX - 1f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MTRANS_X] = Math.min(0f, Math.max(minTrans, mValues[Matrix.MTRANS_X]));
        mMatrixTouch.setValues(mValues);
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }
}
