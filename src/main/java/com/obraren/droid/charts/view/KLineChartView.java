/*
 * Drives a candlestick chart with 5, 10 and 30 period moving averages, together with a volume bar
 * chart, for one product quote. The constructor styles both charts and links their selection, then
 * requests K-line JSON through the app-wide ChartsApi. A successful reply is parsed into a
 * KLineResponse and stored in data, which the selection listeners and the moving-average sum both
 * read. setKLineData then builds every data set using the candle index as x, zooms both charts the
 * same way and scrolls them to the newest candle. A delayed handler message finally turns on
 * auto-scaling and redraws both charts.
 */
package com.obraren.droid.charts.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.charts.api.ChartsApi;
import com.obraren.droid.charts.api.KLineResponse;
import com.obraren.droid.charts.config.ChartsInterface;
import com.obraren.droid.charts.model.KLinePoint;
import com.obraren.droid.charts.utils.SchedulersCompat;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class KLineChartView {
    private Context context;
    public CombinedChart combinedChart;
    public BarChart barChart;
    private ProductQuote quote;
    /**
     * Assigned on each successful reply; its klPoints positions equal the chart x indexes, which
     * is what the listeners and getSum depend on.
     */
    public KLineResponse data;
    BarDataSet barDataSet;
    XAxis xAxisK, xAxisBar;
    YAxis axisLeftK, axisRightK, axisLeftBar, axisRightBar;
    private ChartsInterface chartsInterface;
    /**
     * Scratch accumulator for getSum; callers reset it to 0 before each moving-average window
     * because getSum adds onto it.
     */
    float sum = 0f;
    /**
     * Handler() binds to the looper of the thread that constructs this object; its message, sent
     * with a delay from setKLineData, enables auto min/max scaling and refreshes both charts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            barChart.setAutoScaleMinMaxEnabled(true);
            combinedChart.setAutoScaleMinMaxEnabled(true);
            combinedChart.notifyDataSetChanged();
            barChart.notifyDataSetChanged();
            combinedChart.invalidate();
            barChart.invalidate();
        }
    };

    /**
     * Keeps the two chart views and the header callback; construction styles the charts at once
     * and starts the data request.
     */
    public KLineChartView(Context context, ProductQuote quote, CombinedChart combinedChart, BarChart barChart, ChartsInterface chartsInterface) {
        this.context = context;
        this.combinedChart = combinedChart;
        this.barChart = barChart;
        this.quote = quote;
        this.chartsInterface = chartsInterface;
        init();
    }

    /**
     * Styling must come first so the charts are ready before the reply arrives and sets their
     * data.
     */
    private void init() {
        initChart();
        getKLineData();
    }

    private void initChart() {
        // Each chart gets a CoupleChartGestureListener built with itself as the source and the
        // other chart in the target array.
        combinedChart.setOnChartGestureListener(new CoupleChartGestureListener(combinedChart, new Chart[]{barChart}));
        barChart.setOnChartGestureListener(new CoupleChartGestureListener(barChart, new Chart[]{combinedChart}));

        // Selecting a candle or an MA5 point highlights the same x on the volume chart and sends
        // that day's point to the header; e.getXIndex matches the position in data.klPoints
        // because every entry uses the loop index as its x.
        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                barChart.highlightValues(new Highlight[]{h});
                KLinePoint point = data.klPoints.get(e.getXIndex());
                chartsInterface.changeKLineHeaderValues(point);
            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection here also clears the mirrored highlight on the volume
                // chart.
                barChart.highlightValue(null);
            }
        });

        // The mirror of the candle chart's listener, so a tap on either chart updates both charts
        // and the header.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                combinedChart.highlightValues(new Highlight[]{h});
                KLinePoint point = data.klPoints.get(e.getXIndex());
                chartsInterface.changeKLineHeaderValues(point);
            }

            @Override
            public void onNothingSelected() {
                combinedChart.highlightValue(null);
            }
        });

        /****************************** KLine Customization ******************************************/

        //the description of combinedChart
        combinedChart.setNoDataText("");
        combinedChart.setDrawBorders(true);
        combinedChart.setBorderWidth(1f);
        combinedChart.setBorderColor(context.getResources().getColor(R.color.minline_border));
        combinedChart.setDescription("");
        combinedChart.setDragEnabled(true);
        // Only horizontal zoom is allowed; the vertical range comes from the data and from
        // auto-scaling once the handler fires.
        combinedChart.setScaleYEnabled(false);
        combinedChart.getLegend().setEnabled(false);

        //the x axis of combinedChart
        xAxisK = combinedChart.getXAxis();
        xAxisK.setDrawLabels(true);
        xAxisK.setDrawGridLines(false);
        xAxisK.setDrawAxisLine(false);
        xAxisK.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisK.setGridColor(context.getResources().getColor(R.color.minline_gridline));

        //the left y axis of combinedChart
        axisLeftK = combinedChart.getAxisLeft();
        // The price axis labels only its lowest and highest values.
        axisLeftK.setShowOnlyMinMax(true);
        axisLeftK.setDrawAxisLine(false); // axis line
        axisLeftK.setDrawLabels(true);
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftK.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));
        axisLeftK.setDrawGridLines(true);
        axisLeftK.setGridColor(context.getResources().getColor(R.color.minline_gridline));

        //the right y axis of combinedChart
        axisRightK = combinedChart.getAxisRight();
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setDrawGridLines(true);
        axisRightK.setGridColor(context.getResources().getColor(R.color.minline_gridline));

        /****************************** Bar Customization ******************************************/

        barChart.setNoDataText("正在努力加载数据 ...");
        barChart.setDrawBorders(true);
        barChart.setBorderWidth(1f);
        barChart.setBorderColor(context.getResources().getColor(R.color.minline_border));
        barChart.setDescription("");
        barChart.setDragEnabled(true);
        barChart.setScaleYEnabled(false);
        barChart.getLegend().setEnabled(false);

        //the x axis of barChart
        xAxisBar = barChart.getXAxis();
        xAxisBar.setDrawGridLines(false);
        xAxisBar.setDrawAxisLine(false);
        // Date labels appear only under the candle chart; the volume chart's x labels are hidden.
        xAxisBar.setDrawLabels(false);

        //the left y axis of barChart
        axisLeftBar = barChart.getAxisLeft();
        axisLeftBar.setDrawGridLines(false);
        axisLeftBar.setDrawAxisLine(false); // axis line
        axisLeftBar.setDrawLabels(true);
        axisLeftBar.setShowOnlyMinMax(true);
        // The volume axis is pinned at 0 so bar heights compare from a common baseline.
        axisLeftBar.setAxisMinValue(0);
        axisLeftBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftBar.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

        //the right y axis of barChart
        axisRightBar = barChart.getAxisRight();
        axisRightBar.setDrawLabels(false);
        axisRightBar.setDrawGridLines(false);
        axisRightBar.setDrawAxisLine(false);

        combinedChart.setDragDecelerationEnabled(true);
        barChart.setDragDecelerationEnabled(true);

        // Both charts get the same fling settings, so their scrolling decays alike.
        combinedChart.setDragDecelerationFrictionCoef(0.2f);
        barChart.setDragDecelerationFrictionCoef(0.2f);
    }

    /**
     * One pass over klPoints builds the labels, bars, candles and MA entries, each using the index
     * i as x so the two charts line up.
     */
    private void setKLineData(KLineResponse data) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<CandleEntry> candleEntries = new ArrayList<>();
        ArrayList<Entry> line5Entries = new ArrayList<>();
        ArrayList<Entry> line10Entries = new ArrayList<>();
        ArrayList<Entry> line30Entries = new ArrayList<>();
        int j = 0;

        List<KLinePoint> klPoints = data.klPoints;
        for (int i = 0; i < klPoints.size(); i++, j++) {
            // The same date label list is passed to every data object below, which keeps the x
            // positions shared.
            xVals.add(klPoints.get(i).date + "");
            barEntries.add(new BarEntry(klPoints.get(i).volume, i));

            /**
             * 画K线
             */
            candleEntries.add(new CandleEntry(i, klPoints.get(i).high, klPoints.get(i).low,
                    klPoints.get(i).open, klPoints.get(i).close));

            /**
             * 画MA线
             */
            if (i >= 4) {
                // getSum adds onto the field, so it is reset before each window; the MA5 point at
                // i averages closes i-4 through i, e.g. closes 10, 11, 12, 13, 14 give 60 / 5 = 12
                // at x 4, so the line starts at the fifth candle.
                sum = 0;
                line5Entries.add(new Entry(getSum(i - (4), i) / 5, i));
            }
            if (i >= 9) {
                // MA10 starts at index 9 and MA30 at index 29; with fewer candles, those entry
                // lists stay empty and their lines draw nothing.
                sum = 0;
                line10Entries.add(new Entry(getSum(i - (9), i) / 10, i));
            }
            if (i >= 29) {
                sum = 0;
                line30Entries.add(new Entry(getSum(i - (29), i) / 30, i));
            }
        }

        // Every volume bar uses the single increasing color.
        barDataSet = new BarDataSet(barEntries,"成交量");
        barDataSet.setBarSpacePercent(50f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(Color.BLACK);
        barDataSet.setDrawValues(false);
        barDataSet.setColor(context.getResources().getColor(R.color.charts_increasing));
        BarData barData = new BarData(xVals, barDataSet);
        barChart.setData(barData);

        ViewPortHandler viewPortHandlerBar = barChart.getViewPortHandler();
        // Maximum zoom grows with the candle count through culcMaxscale.
        viewPortHandlerBar.setMaximumScaleX(culcMaxscale(xVals.size()));
        Matrix touchmatrix = viewPortHandlerBar.getMatrixTouch();
        // Post-scaling the touch matrix starts the chart zoomed 3x horizontally, so about a third
        // of the candles fit on screen.
        touchmatrix.postScale(3, 1);

        //Candle K
        CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "K线");
        candleDataSet.setIncreasingColor(context.getResources().getColor(R.color.charts_increasing));
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setDecreasingColor(context.getResources().getColor(R.color.charts_decreasing));
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setShadowWidth(1f);
        candleDataSet.setNeutralColor(Color.BLUE);
        candleDataSet.setDrawHorizontalHighlightIndicator(false);
        candleDataSet.setHighlightEnabled(true);
        candleDataSet.setHighLightColor(Color.BLACK);
        candleDataSet.setValueTextSize(10f);
        candleDataSet.setDrawValues(false);
        // Candles and MA lines all depend on the left axis, so they share one price scale.
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData candleData = new CandleData(xVals, candleDataSet);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(setMaLine(5, xVals, line5Entries));
        sets.add(setMaLine(10, xVals, line10Entries));
        sets.add(setMaLine(30, xVals, line30Entries));

        // Candle and line data are combined over the same label list so the averages overlay the
        // candles.
        CombinedData combinedData = new CombinedData(xVals);
        LineData lineData = new LineData(xVals, sets);
        combinedData.setData(candleData);
        combinedData.setData(lineData);

        combinedChart.setData(combinedData);

        ViewPortHandler viewPortHandlerCombin = combinedChart.getViewPortHandler();
        viewPortHandlerCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
        Matrix matrixCombin = viewPortHandlerCombin.getMatrixTouch();
        // The candle chart gets the same maximum zoom and initial 3x scale as the volume chart so
        // the two stay in step.
        matrixCombin.postScale(3, 1);

        // Both charts scroll to the last index so the newest candle is in view; they must move
        // alike to stay aligned.
        combinedChart.moveViewToX(klPoints.size() - 1);
        barChart.moveViewToX(klPoints.size() - 1);

        // Auto-scaling and a second refresh wait 300 ms in the handler, while the charts are drawn
        // now with the zoom and scroll set above.
        handler.sendEmptyMessageDelayed(0, 300);
        combinedChart.invalidate();
        barChart.invalidate();
        // The header starts on the latest candle; a product with no history leaves it as it is.
        if (!klPoints.isEmpty()) {
            chartsInterface.changeKLineHeaderValues(klPoints.get(klPoints.size() - 1));
        }
    }

    /**
     * Only the MA5 set can be highlighted, with a black vertical indicator; MA10 and MA30 are for
     * display only. Any period other than 5 or 10 gets the MA30 color.
     */
    private LineDataSet setMaLine(int ma, ArrayList<String> xVals, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "ma" + ma);

        if (ma == 5) {
            lineDataSetMa.setHighlightEnabled(true);
            lineDataSetMa.setDrawHorizontalHighlightIndicator(false);
            lineDataSetMa.setHighLightColor(Color.BLACK);
        } else {
            lineDataSetMa.setHighlightEnabled(false);
        }

        lineDataSetMa.setDrawValues(false);
        if (ma == 5){
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_ma5));
        } else if (ma == 10){
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_ma10));
        } else{
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_ma30));
        }
        lineDataSetMa.setLineWidth(1f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }

    /**
     * Linear in the candle count: 127 candles allow 5x zoom and 254 allow 10x; an empty list gives
     * 0.
     */
    private float culcMaxscale(float count) {
        return count / 127f * 5;
    }

    // Adds the closes from index a to b (inclusive) onto the running sum field.
    private float getSum(Integer a, Integer b) {
        // Reads data.klPoints, so data must be assigned before setKLineData runs; the returned
        // value also includes whatever sum held on entry.
        for (int i = a; i <= b; i++)
            sum = sum + data.klPoints.get(i).close;
        return sum;
    }

    /**
     * Requests K-line JSON for the code that quote.buildQ returns;
     * SchedulersCompat.applyIoSchedulers sets the threads that the request and these callbacks run
     * on.
     */
    private void getKLineData() {
        ChartsApi clientApi = ((Application) context.getApplicationContext()).getClientApi();
        clientApi.getKLineData(quote.buildQ())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and parse failures both end here as a toast carrying
                        // the error text.
                        Utils.startToast("更新失败" + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody klineResp) {
                        // The body is read in full as a string; a read or JSON error is passed to
                        // onError, and the return stops a response object from being built from
                        // null.
                        JSONObject object = null;
                        try {
                            object = new JSONObject(klineResp.string());
                        } catch (JSONException e) {
                            onError(e);
                            return;
                        } catch (IOException e) {
                            onError(e);
                            return;
                        }
                        // data is stored before setKLineData because getSum and the selection
                        // listeners read the field.
                        data = new KLineResponse(object);
                        setKLineData(data);
                    }
                });
    }

}
