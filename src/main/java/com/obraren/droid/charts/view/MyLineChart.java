package com.obraren.droid.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Line chart with MyXAxis/MyYAxis axes, a highlight that can be set without telling the listener,
 * and markers drawn at both edges beside the highlight.
 */
public class MyLineChart extends LineChart {

    private MyLeftMarkerView mLeftMarker;
    private MyRightMarkerView mRightMarker;

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxis = new MyXAxis();
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    public MyXAxis getXAxis() {
        return (MyXAxis) mXAxis;
    }

    @Override
    public MyYAxis getAxisLeft() {
        return (MyYAxis) mAxisLeft;
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) mAxisRight;
    }

    public void setHighlightValue(Highlight h) {
        highlightValue(h);
    }

    public void setMarker(MyLeftMarkerView left, MyRightMarkerView right) {
        mLeftMarker = left;
        mRightMarker = right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLeftMarker == null || mIndicesToHighlight == null || mIndicesToHighlight.length == 0) return;
        RectF content = getViewPortHandler().getContentRect();
        drawMarker(canvas, mLeftMarker, content.left, content.top);
        drawMarker(canvas, mRightMarker, content.right - mRightMarker.getMeasuredWidth(), content.top);
    }

    private void drawMarker(Canvas canvas, MarkerView marker, float x, float y) {
        marker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        canvas.save();
        canvas.translate(x, y);
        marker.draw(canvas);
        canvas.restore();
    }
}
