/*
 * Stand-in for MPAndroidChart's Chart and BarLineChartBase (the library is served by no registry):
 * a View that keeps its data and draws it plainly: one slot per x value, lines, bars and candles
 * over the y range of their axis, grid, limit and highlight lines, labels and border. A tap
 * highlights the value at its x index and tells the value-selected listener; a horizontal drag
 * moves the view when it is scaled. There is no pinch zoom and no fling.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Keeps its data, axes and a touch matrix. At each onDraw it works out the visible x indices and
 * each y axis' range, then draws the axes behind the clipped data and puts highlights and labels
 * on top. Unlike MPAndroidChart, it draws no legend and no value texts, and it neither
 * pinch-zooms, double-tap-zooms nor flings.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Highlight[] mIndicesToHighlight;
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private String mNoDataText = "No chart data available.", mDescription = "Description";
    private boolean mTouchEnabled = true, mDragEnabled = true, mAutoScaleMinMax, mDrawBorders;
    private float mBorderWidth = 1f, mMoveToX = Float.NaN;
    private int mBorderColor = Color.BLACK;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mTouchSlop;
    private float mDownX, mLastX;
    private ChartGesture mGesture = ChartGesture.NONE;
    /** The x mapping of the current frame: left edge of slot 0, slot width, visible indices. */
    private float mOffsetX, mSlot;
    private int mFirst, mLast;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextSize(10 * mDensity);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /**
     * Ranges and labels are worked out at each draw, so a redraw is all it takes.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Highlights without telling the listener; null clears the highlight.
     */
    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Scaling is left out here, so this setter and the three below it do nothing, whereas in
     * MPAndroidChart they switch zooming and the fling that follows a drag.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * true fits the y range to the visible values, false to all of them.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * In dp.
     */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /**
     * Puts the given x index at the left edge, as far as the scaled content allows, now or once
     * the chart has its size.
     */
    public void moveViewToX(float xIndex) {
        mMoveToX = xIndex;
        applyMoveToX();
        invalidate();
    }

    private void applyMoveToX() {
        RectF c = mViewPortHandler.getContentRect();
        if (Float.isNaN(mMoveToX) || mData == null || mData.getXVals().isEmpty() || c.width() <= 0) return;
        mViewPortHandler.limitTransAndScale();
        float x = mMoveToX * c.width() / mData.getXVals().size() * mViewPortHandler.getScaleX();
        mViewPortHandler.getMatrixTouch().postTranslate(-x - mViewPortHandler.getTransX(), 0);
        mViewPortHandler.limitTransAndScale();
        mMoveToX = Float.NaN;
    }

    /**
     * The legend is kept for its settings but never drawn here, whereas MPAndroidChart draws it
     * beside the content.
     */
    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * Sets the content area and the x mapping from the size, the data and the touch matrix; false
     * when there is nothing to draw.
     */
    private boolean prepare() {
        RectF c = setContentRect();
        if (mData == null || mData.getXVals().isEmpty() || c.width() <= 0 || c.height() <= 0) return false;
        int count = mData.getXVals().size();
        mViewPortHandler.limitTransAndScale();
        applyMoveToX();
        mSlot = c.width() / count * mViewPortHandler.getScaleX();
        mOffsetX = c.left + mViewPortHandler.getTransX();
        mFirst = Math.max(0, (int) ((c.left - mOffsetX) / mSlot));
        mLast = Math.min(count - 1, (int) ((c.right - mOffsetX) / mSlot));
        return true;
    }

    /**
     * The area inside the padding, less the x labels' row.
     */
    private RectF setContentRect() {
        boolean top = mXAxis.mPosition == XAxis.XAxisPosition.TOP;
        float label = mXAxis.mEnabled && mXAxis.mDrawLabels ? mPaint.getTextSize() + 4 * mDensity : 0;
        RectF c = mViewPortHandler.getContentRect();
        c.set(getPaddingLeft() + 1, getPaddingTop() + 1 + (top ? label : 0),
                getWidth() - getPaddingRight() - 1, getHeight() - getPaddingBottom() - 1 - (top ? 0 : label));
        return c;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setContentRect();
        applyMoveToX();
    }

    private float xPx(int xIndex) {
        return mOffsetX + (xIndex + 0.5f) * mSlot;
    }

    private float yPx(float value, float[] range) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (value - range[0]) / (range[1] - range[0]) * c.height();
    }

    /**
     * The axis' pinned minimum and maximum, else those of its data sets' values (of every set when
     * none depends on it).
     */
    private float[] range(YAxis axis) {
        // No space is added above or below the values here, unlike MPAndroidChart, whose y axis
        // leaves a share of the range free at the top and bottom by default.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int pass = 0; pass < 2 && min > max; pass++) {
            for (Object o : mData.getDataSets()) {
                DataSet<?> set = (DataSet<?>) o;
                if (pass == 0 && set.mAxisDependency != axis.mAxisDependency) continue;
                for (Entry e : set.mEntries) {
                    boolean candle = e instanceof CandleEntry;
                    float low = candle ? ((CandleEntry) e).getLow() : e.getVal();
                    float high = candle ? ((CandleEntry) e).getHigh() : e.getVal();
                    if (Float.isNaN(low) || mAutoScaleMinMax && (e.getXIndex() < mFirst || e.getXIndex() > mLast)) {
                        continue;
                    }
                    min = Math.min(min, low);
                    max = Math.max(max, high);
                }
            }
        }
        if (!Float.isNaN(axis.mAxisMinimum)) min = axis.mAxisMinimum;
        if (!Float.isNaN(axis.mAxisMaximum)) max = axis.mAxisMaximum;
        if (min > max) return new float[]{0f, 1f};
        return min == max ? new float[]{min - 1f, max + 1f} : new float[]{min, max};
    }

    private Paint paint(int color, float widthDp, Paint.Style style) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(widthDp * mDensity);
        mPaint.setStyle(style);
        mPaint.setPathEffect(null);
        return mPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!prepare()) {
            paint(Color.GRAY, 0, Paint.Style.FILL).setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        float[] left = range(mAxisLeft), right = range(mAxisRight);
        drawYAxis(canvas, mAxisLeft, left, false);
        drawYAxis(canvas, mAxisRight, right, false);
        drawXAxis(canvas, false);
        canvas.save();
        canvas.clipRect(c);
        List<?> sets = mData.getDataSets();
        for (Object o : sets) {
            DataSet<?> set = (DataSet<?>) o;
            float[] range = set.mAxisDependency == YAxis.AxisDependency.LEFT ? left : right;
            if (set instanceof CandleDataSet) {
                drawCandles(canvas, (CandleDataSet) set, range);
            } else if (set instanceof BarDataSet) {
                drawBars(canvas, (BarDataSet) set, range);
            } else {
                drawLine(canvas, (LineDataSet) set, range);
            }
        }
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                if (h == null || h.getXIndex() < 0 || h.getXIndex() >= mData.getXVals().size()) continue;
                int color = h.getDataSetIndex() < sets.size()
                        ? ((DataSet<?>) sets.get(h.getDataSetIndex())).mHighLightColor : Color.BLACK;
                float x = xPx(h.getXIndex());
                // Every highlight is drawn as a vertical line here, whereas MPAndroidChart also
                // draws a horizontal line for line data.
                canvas.drawLine(x, c.top, x, c.bottom, paint(color, 1, Paint.Style.STROKE));
            }
        }
        canvas.restore();
        drawYAxis(canvas, mAxisLeft, left, true);
        drawYAxis(canvas, mAxisRight, right, true);
        drawXAxis(canvas, true);
        if (mDrawBorders) canvas.drawRect(c, paint(mBorderColor, mBorderWidth, Paint.Style.STROKE));
        if (!mDescription.isEmpty()) {
            paint(Color.BLACK, 0, Paint.Style.FILL).setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, c.right - 2 * mDensity, c.bottom - 2 * mDensity, mPaint);
        }
    }

    /**
     * Grid, axis and limit lines, or (labels true) the labels, drawn inside on the axis' side.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean labels) {
        // Labels always sit inside the content on the axis' side, at evenly split values;
        // MPAndroidChart draws them outside by default and rounds them to readable steps.
        if (!axis.mEnabled) return;
        RectF c = mViewPortHandler.getContentRect();
        boolean leftSide = axis.mAxisDependency == YAxis.AxisDependency.LEFT;
        float[] values = axis.getLabelValues(range[0], range[1]);
        if (labels) {
            if (!axis.mDrawLabels) return;
            paint(axis.mTextColor, 0, Paint.Style.FILL).setTextAlign(leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float x = leftSide ? c.left + 2 * mDensity : c.right - 2 * mDensity;
            for (float v : values) {
                float y = Math.max(c.top + mPaint.getTextSize(),
                        Math.min(c.bottom - 2 * mDensity, yPx(v, range) + mPaint.getTextSize() / 3));
                canvas.drawText(axis.getFormattedLabel(v), x, y, mPaint);
            }
            return;
        }
        if (axis.mDrawGridLines) {
            for (float v : values) {
                float y = yPx(v, range);
                canvas.drawLine(c.left, y, c.right, y, paint(axis.mGridColor, 0.5f, Paint.Style.STROKE));
            }
        }
        if (axis.mDrawAxisLine) {
            float x = leftSide ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, paint(axis.mAxisLineColor, 1, Paint.Style.STROKE));
        }
        for (LimitLine line : axis.mLimitLines) {
            float y = yPx(line.mLimit, range);
            paint(line.mLineColor, line.mLineWidth, Paint.Style.STROKE).setPathEffect(line.mDashPathEffect);
            Path path = new Path();
            path.moveTo(c.left, y);
            path.lineTo(c.right, y);
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * Grid and axis lines, or (labels true) the labels of the visible x indices that have one.
     */
    private void drawXAxis(Canvas canvas, boolean labels) {
        if (!mXAxis.mEnabled || labels && !mXAxis.mDrawLabels) return;
        RectF c = mViewPortHandler.getContentRect();
        boolean top = mXAxis.mPosition == XAxis.XAxisPosition.TOP;
        int step = Math.max(1, (mLast - mFirst + 1) / 4);
        for (int i = mFirst; i <= mLast; i++) {
            String label = mXAxis.getLabel(mData.getXVals(), i, step);
            if (label == null) continue;
            float x = xPx(i);
            if (labels) {
                float half = paint(mXAxis.mTextColor, 0, Paint.Style.FILL).measureText(label) / 2;
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, Math.max(c.left + half, Math.min(c.right - half, x)),
                        top ? c.top - 4 * mDensity : c.bottom + mPaint.getTextSize() + 2 * mDensity, mPaint);
            } else if (mXAxis.mDrawGridLines) {
                canvas.drawLine(x, c.top, x, c.bottom, paint(mXAxis.mGridColor, 0.5f, Paint.Style.STROKE));
            }
        }
        if (!labels && mXAxis.mDrawAxisLine) {
            float y = top ? c.top : c.bottom;
            canvas.drawLine(c.left, y, c.right, y, paint(mXAxis.mAxisLineColor, 1, Paint.Style.STROKE));
        }
    }

    /**
     * The line breaks at NaN values; the fill reaches down to the bottom edge.
     */
    private void drawLine(Canvas canvas, LineDataSet set, float[] range) {
        // No circles are drawn at the points here, though MPAndroidChart draws them on lines by
        // default.
        float bottom = mViewPortHandler.getContentRect().bottom;
        Path line = new Path(), fill = new Path();
        float startX = Float.NaN, lastX = 0;
        for (int k = 0; k <= set.mEntries.size(); k++) {
            Entry e = k < set.mEntries.size() ? set.mEntries.get(k) : null;
            if (e == null || Float.isNaN(e.getVal())) {
                if (!Float.isNaN(startX)) {
                    fill.lineTo(lastX, bottom);
                    fill.close();
                }
                startX = Float.NaN;
                continue;
            }
            float x = xPx(e.getXIndex()), y = yPx(e.getVal(), range);
            if (Float.isNaN(startX)) {
                startX = x;
                line.moveTo(x, y);
                fill.moveTo(x, bottom);
            } else {
                line.lineTo(x, y);
            }
            fill.lineTo(x, y);
            lastX = x;
        }
        if (set.mDrawFilled) {
            paint(set.mFillColor, 0, Paint.Style.FILL).setAlpha(85);
            canvas.drawPath(fill, mPaint);
        }
        canvas.drawPath(line, paint(set.getColor(0), set.mLineWidth, Paint.Style.STROKE));
    }

    private void drawBars(Canvas canvas, BarDataSet set, float[] range) {
        float base = yPx(Math.min(Math.max(0f, range[0]), range[1]), range);
        float half = mSlot * (1f - set.mBarSpace) / 2f;
        for (int k = 0; k < set.mEntries.size(); k++) {
            BarEntry e = set.mEntries.get(k);
            if (Float.isNaN(e.getVal())) continue;
            float x = xPx(e.getXIndex()), y = yPx(e.getVal(), range);
            canvas.drawRect(x - half, Math.min(y, base), x + half, Math.max(y, base),
                    paint(set.getColor(k), 0, Paint.Style.FILL));
        }
    }

    private void drawCandles(Canvas canvas, CandleDataSet set, float[] range) {
        float half = mSlot * 0.4f;
        for (CandleEntry e : set.mEntries) {
            float x = xPx(e.getXIndex());
            boolean up = e.getClose() > e.getOpen(), down = e.getClose() < e.getOpen();
            int color = up ? set.mIncreasingColor : down ? set.mDecreasingColor : set.mNeutralColor;
            canvas.drawLine(x, yPx(e.getHigh(), range), x, yPx(e.getLow(), range),
                    paint(color, set.mShadowWidth, Paint.Style.STROKE));
            Paint.Style style = up ? set.mIncreasingStyle : down ? set.mDecreasingStyle : Paint.Style.STROKE;
            canvas.drawRect(x - half, yPx(Math.max(e.getOpen(), e.getClose()), range),
                    x + half, yPx(Math.min(e.getOpen(), e.getClose()), range), paint(color, 1, style));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While dragging, the View's own click handling has been cancelled.
        if (mGesture != ChartGesture.DRAG) super.onTouchEvent(event);
        if (!mTouchEnabled || !prepare()) return false;
        // Only down, move, up and cancel are handled, so the gesture listener never hears of a
        // long press, a double tap or a scale, unlike in MPAndroidChart.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mGesture = ChartGesture.NONE;
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mGesture);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && (mGesture == ChartGesture.DRAG || Math.abs(event.getX() - mDownX) > mTouchSlop)) {
                    if (mGesture != ChartGesture.DRAG) {
                        mGesture = ChartGesture.DRAG;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    float dX = event.getX() - mLastX;
                    mLastX = event.getX();
                    mViewPortHandler.getMatrixTouch().postTranslate(dX, 0);
                    mViewPortHandler.limitTransAndScale();
                    invalidate();
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, dX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mGesture == ChartGesture.NONE) {
                    mGesture = ChartGesture.SINGLE_TAP;
                    if (mGestureListener != null) mGestureListener.onChartSingleTapped(event);
                    highlightTouch((int) Math.floor((event.getX() - mOffsetX) / mSlot));
                }
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, mGesture);
                mGesture = ChartGesture.NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, mGesture);
                mGesture = ChartGesture.NONE;
                break;
        }
        return true;
    }

    /**
     * Highlights the value at the x index in the first data set that allows it and tells the
     * listener; with none there, clears the highlight.
     */
    private void highlightTouch(int xIndex) {
        // The first data set with a value at the index wins, and a second tap on it highlights it
        // again; MPAndroidChart picks the set nearest the touch in y and clears the highlight on a
        // repeated tap.
        List<?> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            DataSet<?> set = (DataSet<?>) sets.get(d);
            Entry e = set.mHighlightEnabled ? set.getEntryForXIndex(xIndex) : null;
            if (e != null) {
                Highlight h = new Highlight(xIndex, d);
                highlightValue(h);
                if (mSelectionListener != null) mSelectionListener.onValueSelected(e, d, h);
                return;
            }
        }
        highlightValue(null);
        if (mSelectionListener != null) mSelectionListener.onNothingSelected();
    }
}
