/*
 * Builds an intraday minute chart for one product: a price line chart stacked above a per-minute
 * volume bar chart. The constructor sets up both charts and then requests the minute data through
 * the application's charts API on RxJava. Each response is parsed into a MinLineResponse, stored
 * in data and drawn. Selecting a point in either chart highlights the same x index in the other
 * and sends that minute's point to the holder's header. The selection listeners read points from
 * data by x index, so they depend on the loading step having filled it.
 */
package com.obraren.droid.charts.views;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.charts.apis.ChartsApi;
import com.obraren.droid.charts.apis.MinLineResponse;
import com.obraren.droid.charts.models.MinLinePoint;
import com.obraren.droid.charts.utils.SchedulersCompat;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.productdetail.ProductDetailViewHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class MinLineChartView {
    private Context context;
    private MyLineChart lineChart;
    private MyBarChart barChart;
    private LineDataSet priceDataSet;
    private LineDataSet averageDataSet;
    private BarDataSet barDataSet;
    /**
     * Handle returned by subscribe for the minute-data request.
     */
    private Subscription subscriptionMinute;
    /**
     * Axis labels keyed by x slot index, rebuilt on every load.
     */
    private 	SparseArray<String> stringSparseArray;
    /**
     * Latest parsed response; both selection listeners look up mlPoints in it by x index.
     */
    private MinLineResponse data;
    private ProductQuote quote;
    private ProductDetailViewHolder container;

    /**
     * Axis fields are assigned in initChart and read again in setMinLineData, so initChart must
     * run before any data is drawn.
     */
    MyYAxis axisLeftLine;
    MyYAxis axisRightLine;
    MyYAxis axisLeftBar;
    MyXAxis xAxisLine;
    MyYAxis axisRightBar;
    MyXAxis xAxisBar;

    public MinLineChartView(Context context, MyLineChart lineChart, MyBarChart barChart, ProductDetailViewHolder container) {
        this.context = context;
        this.lineChart = lineChart;
        this.barChart = barChart;
        this.container = container;
        // quote must be set before init, because init ends by starting the request built from
        // quote.buildQ().
        this.quote = container.quote;
        init();

    }

    private void init() {
        // Charts are configured first so the axis fields exist by the time a response arrives and
        // is drawn.
        initChart();
        getMinLineData();
    }

    private void initChart() {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Passes the same highlight to the bar chart so both charts mark the same minute.
                barChart.highlightValues(new Highlight[]{h});
                    MinLinePoint minLinePoint = data.mlPoints.get(e.getXIndex());
                container.changeMinLineHeaderValues(minLinePoint);
            }

            @Override
            public void onNothingSelected() {
                barChart.highlightValue(null);
            }
        });
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Data set index 0 is the price line, which is always added first and is the only
                // highlightable line set.
                lineChart.setHighlightValue(new Highlight(h.getXIndex(), 0));
                    MinLinePoint minLinePoint = data.mlPoints.get(e.getXIndex());
                    container.changeMinLineHeaderValues(minLinePoint);
            }

            @Override
            public void onNothingSelected() {
                lineChart.highlightValue(null);
            }
        });

        // The line chart shows no placeholder text; only the bar chart below shows the loading
        // message.
        lineChart.setNoDataText("");
        lineChart.setScaleEnabled(false);
        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(1f);
        lineChart.setBorderColor(context.getResources().getColor(R.color.minline_border));
        lineChart.setDescription("");
        lineChart.getLegend().setEnabled(false);

        xAxisLine = lineChart.getXAxis();
        xAxisLine.setDrawLabels(true);
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setGridColor(context.getResources().getColor(R.color.minline_gridline));
        xAxisLine.setAxisLineColor(context.getResources().getColor(R.color.minline_gridline));
        xAxisLine.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

        axisLeftLine = lineChart.getAxisLeft();
        axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Forces exactly two price labels, placed at the bottom and top of the fixed range.
        axisLeftLine.setLabelCount(2, true);
        axisLeftLine.setDrawLabels(true);
        axisLeftLine.setDrawGridLines(false);
        axisLeftLine.setDrawAxisLine(false);

        axisRightLine = lineChart.getAxisRight();
        axisRightLine.setShowOnlyMinMax(true);
        axisRightLine.setDrawGridLines(false);
        axisRightLine.setLabelCount(1, true);
        axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // The percent pattern multiplies by 100, so axis values are fractions: 0.0123 prints as
        // "1.23%".
        axisRightLine.setValueFormatter((value, yAxis) -> new DecimalFormat("#0.00%").format(value));
        axisRightLine.setStartAtZero(false);
        axisRightLine.setDrawGridLines(false);
        axisRightLine.setDrawAxisLine(false);
        axisRightLine.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));


        barChart.setNoDataText("正在努力加载数据 ...");
        barChart.setScaleEnabled(false);
        barChart.setDrawBorders(true);
        barChart.setBorderWidth(1f);
        barChart.setBorderColor(context.getResources().getColor(R.color.minline_border));
        barChart.setDescription("");
        barChart.getLegend().setEnabled(false);

        xAxisBar = barChart.getXAxis();
        xAxisBar.setDrawLabels(false);
        xAxisBar.setDrawGridLines(true);
        xAxisBar.setDrawAxisLine(false);
        xAxisBar.setGridColor(context.getResources().getColor(R.color.minline_gridline));

        axisLeftBar = barChart.getAxisLeft();
        axisLeftBar.setShowOnlyMinMax(true);
        axisLeftBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Volume is never negative, so the bar axis is pinned to start at zero.
        axisLeftBar.setAxisMinValue(0);
        axisLeftBar.setDrawGridLines(false);
        axisLeftBar.setDrawAxisLine(false);
        axisLeftBar.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

        axisRightBar = barChart.getAxisRight();
        axisRightBar.setDrawLabels(false);
        axisRightBar.setDrawGridLines(false);
        axisRightBar.setDrawAxisLine(false);

        axisLeftLine.setValueFormatter((value, yAxis) ->
                new DecimalFormat("#0.00").format(value));
    }

    private void setMinLineData(final MinLineResponse data) {
        stringSparseArray = new SparseArray<>();
        // Labels mark slot 0, slot 121 and slot 241. With two-hour sessions, t1-t0 is 7200 s,
        // which gives 120+120+2 = 242 slots. The first session then fills slots 0..120 and the
        // second fills 121..241, so 121 joins the first session's close with the second session's
        // open.
        stringSparseArray.put(0, Utils.unixtime2Mins(data.t0));
        stringSparseArray.put(121, Utils.unixtime2Mins(data.t1) + "/" + Utils.unixtime2Mins(data.t2));
        stringSparseArray.put(241, Utils.unixtime2Mins(data.t3));

        xAxisLine.setXLabels(stringSparseArray);
        xAxisBar.setXLabels(stringSparseArray);

        // Both price and percent ranges are set from the response instead of being scaled from the
        // entries.
        axisLeftLine.setAxisMinValue(data.getMin());
        axisLeftLine.setAxisMaxValue(data.getMax());

        axisRightLine.setAxisMinValue(data.getPercentMin());
        axisRightLine.setAxisMaxValue(data.getPercentMax());

        // Dashed line at 0 on the percent axis, which marks no change; dashes are 10 on and 10
        // off.
        LimitLine limitLine = new LimitLine(0);
        limitLine.setLineWidth(1f);
        limitLine.setLineColor(context.getResources().getColor(R.color.minline_limit));
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLineWidth(1f);
        axisRightLine.addLimitLine(limitLine);

        axisRightLine.setBaseValue(0);


        ArrayList<Entry> lineCJEntries = new ArrayList<>();
        ArrayList<Entry> lineJJEntries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        // One entry per point at x index i, so x index k always stands for mlPoints.get(k), which
        // the selection listeners rely on. A null point still takes its slot, with NaN values.
        for (int i = 0, j=0; i < data.mlPoints.size(); i ++, j++) {
            MinLinePoint p = data.mlPoints.get(j);
            if (p == null) {
                lineCJEntries.add(new Entry(Float.NaN, i));
                lineJJEntries.add(new Entry(Float.NaN, i));
                barEntries.add(new BarEntry(Float.NaN, i));
            } else {
                lineCJEntries.add(new Entry(data.mlPoints.get(i).price, i));
                lineJJEntries.add(new Entry(data.mlPoints.get(i).average, i));
                barEntries.add(new BarEntry(data.mlPoints.get(i).volumeOfMin, i));
            }
        }

       // Price line drawn filled with no point circles; its highlight marker is black.
       priceDataSet = new LineDataSet(lineCJEntries, "成交价");
        priceDataSet.setDrawValues(false);
        priceDataSet.setCircleRadius(0f);
        priceDataSet.setColor(context.getResources().getColor(R.color.minline_price_stroke));
        priceDataSet.setFillColor(context.getResources().getColor(R.color.minline_price_fill));
        priceDataSet.setHighLightColor(Color.BLACK);
        priceDataSet.setDrawFilled(true);

        averageDataSet = new LineDataSet(lineJJEntries, "均价");
        averageDataSet.setDrawValues(false);
        averageDataSet.setCircleRadius(0f);
        averageDataSet.setColor(context.getResources().getColor(R.color.minline_average));
        // With highlighting off on the average line, a touch can only select the price set.
        averageDataSet.setHighlightEnabled(false);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(priceDataSet);
        // The average line is added only when stockType is 0; the price line is always present.
        if (data.stockType == 0) {
            lineDataSets.add(averageDataSet);
        }

        // The line and bar data get the same slot count, so each bar sits under its minute on the
        // line.
        LineData lineData = new LineData(getMinutesCount(), lineDataSets);
        lineChart.setData(lineData);

        barDataSet = new BarDataSet(barEntries, "成交量");
        // Each bar takes half of its slot width and leaves the rest as a gap.
        barDataSet.setBarSpacePercent(50f);
        barDataSet.setHighLightColor(Color.BLACK);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setColor(Color.RED);

        List<Integer> colors = new ArrayList<Integer>();
        int red = context.getResources().getColor(R.color.charts_increasing);
        int green = context.getResources().getColor(R.color.charts_decreasing);
        // One colour per minute, by its rise or fall; replaces the single red set just above.
        for (MinLinePoint p : data.mlPoints) {
            colors.add(p != null && p.isIncreasing() ? red : green);
        }
        barDataSet.setColors(colors);

        BarData barData = new BarData(getMinutesCount(), barDataSet);
        barChart.setData(barData);
        // Both charts are redrawn after new data is set.
        lineChart.invalidate();
        barChart.invalidate();

        // The header starts on the latest point; a day with no points yet leaves it as it is. A
        // null last point is passed on as is.
        if (!data.mlPoints.isEmpty()) {
            container.changeMinLineHeaderValues(data.mlPoints.get(data.mlPoints.size()-1));
        }
    }

    // One x slot per minute of both sessions, plus each session's opening point
    public String[] getMinutesCount() {
        // t0..t3 are in seconds, and integer division drops any partial minute. The +2 gives each
        // session its opening slot.
        int count = (data.t1 - data.t0) / 60 + (data.t3 - data.t2) / 60 + 2;
        // The entries stay null; the axes take their text from the sparse labels set in
        // setMinLineData.
        return new String[count];
    }

    private void getMinLineData() {
        // The charts API comes from the Application object, so context must belong to this app.
        ChartsApi clientApi = ((Application) context.getApplicationContext()).getClientApi();
        // The request runs through the scheduler pair that applyIoSchedulers supplies.
        subscriptionMinute = clientApi.getMinLineData(quote.buildQ())
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and unreadable bodies both end up here as a toast with
                        // the error text.
                        Utils.startToast("更新失败" + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody mlineResp) {
                        JSONObject object = null;
                        try {
                            // ResponseBody.string() consumes the body, so it is read exactly once,
                            // here.
                            object = JSONObjectInstrumentation.init(mlineResp.string());
                        } catch (JSONException e) {
                            onError(e);
                            return;
                        } catch (IOException e) {
                            onError(e);
                            return;
                        }
                        // A body that can't be read or parsed is reported as a failure. data is
                        // set before drawing so selection lookups see the new points.
                        data = new MinLineResponse(object);
                        setMinLineData(data);
                    }
                });
    }

    private void setMarkerView() {
        MyLeftMarkerView mv = new MyLeftMarkerView(context.getApplicationContext(), R.layout.mymarkerview);
        MyRightMarkerView mv2 = new MyRightMarkerView(context.getApplicationContext(), R.layout.mymarkerview);
        lineChart.setMarker(mv, mv2);

    }
}
