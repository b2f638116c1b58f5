/*
 * Drives a pair of MPAndroidChart views for daily candles: a CombinedChart with candles and 5-,
 * 10- and 30-day moving averages, and a BarChart of volume beneath it. Construction styles both
 * charts, couples their drags and highlights, and requests kline JSON through the application's
 * ChartsApi. The response is parsed into KLineResponse, stored in data, turned into entries,
 * zoomed to three times and scrolled to the newest day. A delayed message then turns on
 * auto-scaling and redraws both charts, and a selection on either chart pushes the chosen day to
 * the container's header.
 */
package com.obraren.droid.charts.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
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
import com.obraren.droid.charts.apis.ChartsApi;
import com.obraren.droid.charts.apis.KLineResponse;
import com.obraren.droid.charts.models.KLinePoint;
import com.obraren.droid.charts.utils.SchedulersCompat;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.productdetail.ProductDetailViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class KLineChartView {
    private CombinedChart combinedChart;
    private BarChart barChart;
    XAxis xAxisK;
    YAxis axisLeftK;
    YAxis axisRightK;
    XAxis xAxisBar;
    YAxis axisLeftBar;
    YAxis axisRightBar;
    BarDataSet barDataSet;
    private ProductDetailViewHolder container;
    private Context context;
    private ProductQuote quote;
    /**
     * This is set only when a response arrives; the selection listeners and getSum index into it.
     */
    public KLineResponse data;
    /**
     * Shared accumulator for getSum; callers must zero it before each window, or the averages
     * would pile onto earlier totals.
     */
    float sum = 0;

    //延迟开启自动缩放并刷新两个图表
    private Handler handler = new Handler() {
        // After this runs, both charts refit their Y ranges to the entries in view on each redraw,
        // instead of using the full data range.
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
     * The quote is read from the container before init, because getKLineData builds the request
     * code from it; the request starts as soon as the object is built.
     */
    public KLineChartView(Context context, CombinedChart combinedChart, BarChart barChart, ProductDetailViewHolder container) {
        this.context = context;
        this.combinedChart = combinedChart;
        this.barChart = barChart;
        this.container = container;
        quote = container.quote;
        init();
    }

    private void init() {
        // Styling runs first, so both charts are configured before any data is set on them.
        initChart();
        getKLineData();
    }

    private void initChart() {
        //拖动同步
        combinedChart.setOnChartGestureListener(new CoupleChartGestureListener(combinedChart, new Chart[]{barChart}));
        barChart.setOnChartGestureListener(new CoupleChartGestureListener(barChart, new Chart[]{combinedChart}));
        //高亮同步
        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //选中后同步显示数量儿柱高亮
                barChart.highlightValues(new Highlight[]{h});
                // The entry's x index doubles as the index into data.klPoints, because
                // setKLineData gives every entry x value i for the i-th day.
                KLinePoint point = data.klPoints.get(e.getXIndex());
                container.changeKLineHeaderValues(point);
            }

            @Override
            public void onNothingSelected() {
                //K线未选中时，一般是手指离开后高亮就会消失，所以也让成交量柱高亮消失
                barChart.highlightValue(null);
            }
        });
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //成交量柱选中时K线自动高亮，产生联动效果
                combinedChart.highlightValues(new Highlight[]{h});
                KLinePoint point = data.klPoints.get(e.getXIndex());
                container.changeKLineHeaderValues(point);
            }

            @Override
            public void onNothingSelected() {
                //成交量柱未选中时，一般是手指离开后高亮就会消失，所以也让K线高亮消失
                combinedChart.highlightValue(null);
            }
        });

        // An empty no-data text here leaves only the bar chart's loading message visible while the
        // request runs.
        combinedChart.setNoDataText("");
        combinedChart.setDrawBorders(true);
        combinedChart.setBorderWidth(1);
        combinedChart.setBorderColor(context.getResources().getColor(R.color.minline_border));
        combinedChart.setDescription("");
        combinedChart.setDragEnabled(true);
        //默认YX都放大，设成false就只有X能放大
        combinedChart.setScaleYEnabled(false);
        //隐藏底部图例
        combinedChart.getLegend().setEnabled(false);

        xAxisK = combinedChart.getXAxis();
        xAxisK.setDrawLabels(true);
        xAxisK.setDrawGridLines(false);
        xAxisK.setDrawAxisLine(false);
        xAxisK.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisK.setGridColor(context.getResources().getColor(R.color.minline_gridline));

        axisLeftK = combinedChart.getAxisLeft();
        // Only the lowest and highest price labels are drawn, inside the chart area.
        axisLeftK.setShowOnlyMinMax(true);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(true);
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftK.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));
        //横刻度线
        axisLeftK.setDrawGridLines(true);
        axisLeftK.setGridColor(context.getResources().getColor(R.color.minline_gridline));

        axisRightK = combinedChart.getAxisRight();
        axisRightK.setDrawLabels(false);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setDrawGridLines(true);
        axisRightK.setGridColor(context.getResources().getColor(R.color.minline_gridline));

        barChart.setNoDataText("正在努力加载数据 ...");
        barChart.setDrawBorders(true);
        barChart.setBorderWidth(1);
        barChart.setBorderColor(context.getResources().getColor(R.color.minline_border));
        barChart.setDescription("");
        barChart.setDragEnabled(true);
        barChart.setScaleYEnabled(false);
        //隐藏底部图例
        barChart.getLegend().setEnabled(false);

        xAxisBar = barChart.getXAxis();
        xAxisBar.setDrawGridLines(false);
        xAxisBar.setDrawAxisLine(false);
        xAxisBar.setDrawLabels(false);
        axisLeftBar = barChart.getAxisLeft();
        axisLeftBar.setDrawGridLines(false);
        axisLeftBar.setDrawAxisLine(false);
        axisLeftBar.setDrawLabels(true);
        axisLeftBar.setShowOnlyMinMax(true);
        // The volume axis starts at zero, so bar heights stay proportional to volume.
        axisLeftBar.setAxisMinValue(0);
        axisLeftBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeftBar.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));
        axisRightBar = barChart.getAxisRight();
        axisRightBar.setDrawLabels(false);
        axisRightBar.setDrawGridLines(false);
        axisRightBar.setDrawAxisLine(false);

        //开启跟随手指减速
        combinedChart.setDragDecelerationEnabled(true);
        barChart.setDragDecelerationEnabled(true);
        //跟随手指减速的减速比(0-1)，值越大越快
        combinedChart.setDragDecelerationFrictionCoef(0.2f);
        barChart.setDragDecelerationFrictionCoef(0.2f);
    }

    /**
     * Builds one entry per day, with every series using x index i, so candles, bars and average
     * lines line up, then sets the data on both charts.
     */
    private void setKLineData(KLineResponse data) {

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        ArrayList<CandleEntry> candleEntries = new ArrayList<>();
        ArrayList<Entry> line5Entries = new ArrayList<>();
        ArrayList<Entry> line10Entries = new ArrayList<>();
        ArrayList<Entry> line30Entries = new ArrayList<>();

        List<KLinePoint> klPoints = data.klPoints;
        int j = 0;
        for (int i = 0; i < klPoints.size(); i++, j++) {
            xVals.add("" + klPoints.get(i).date);
            barEntries.add(new BarEntry(klPoints.get(i).volume, i));
            candleEntries.add(new CandleEntry(i, klPoints.get(i).high,
                    klPoints.get(i).low, klPoints.get(i).open, klPoints.get(i).close));

            // Each average starts once enough days exist: the 5-day line begins at index 4 and
            // averages closes 0 to 4, so closes 10, 11, 12, 13, 14 plot 60/5 = 12 there. A shorter
            // history leaves that line with no entries.
            if (i >= 4) {
                // sum is zeroed before each getSum call, since getSum adds onto the field. getSum
                // reads the data field rather than this method's parameter; the only caller passes
                // the same object.
                sum = 0;
                line5Entries.add(new Entry(getSum(i - 4, i) / 5, i));
            }
            if (i >= 9) {
                sum = 0;
                line10Entries.add(new Entry(getSum(i - 9, i) / 10, i));
            }
            if (i >= 29) {
                sum = 0;
                line30Entries.add(new Entry(getSum(i - 29, i) / 30, i));
            }
        }

        barDataSet = new BarDataSet(barEntries, "成交量");
        // Spacing takes half of each slot's width, leaving gaps between bars.
        barDataSet.setBarSpacePercent(50f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(Color.BLACK);
        barDataSet.setDrawValues(false);
        barDataSet.setColor(context.getResources().getColor(R.color.charts_increasing));
        BarData barData = new BarData(xVals, barDataSet);
        barChart.setData(barData);

        //按数据条数设置最大X轴缩放比例
        ViewPortHandler viewPortHandlerBar = barChart.getViewPortHandler();
        // The zoom cap grows with the number of days; see culcMaxscale for values.
        viewPortHandlerBar.setMaximumScaleX(culcMaxscale(xVals.size()));
        //通过Matrix获取矩阵（变换）,并让柱状图放大三倍
        Matrix touchmatrix = viewPortHandlerBar.getMatrixTouch();
        // postScale on the touch matrix zooms the X axis to three times before the first draw,
        // leaving Y at 1, so roughly a third of the days are in view.
        touchmatrix.postScale(3f, 1f);

        CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "K线");
        candleDataSet.setIncreasingColor(context.getResources().getColor(R.color.charts_increasing));
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setDecreasingColor(context.getResources().getColor(R.color.charts_decreasing));
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setShadowWidth(1);
        candleDataSet.setNeutralColor(Color.BLUE);
        candleDataSet.setDrawHorizontalHighlightIndicator(false);
        candleDataSet.setHighlightEnabled(true);
        candleDataSet.setHighLightColor(Color.BLACK);
        candleDataSet.setValueTextSize(10f);
        candleDataSet.setDrawValues(false);
        // Candles and moving averages share the left axis, so the averages are drawn on the same
        // price scale as the candles.
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData candleData = new CandleData(xVals, candleDataSet);


        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(setMaLine(5, xVals, line5Entries));
        sets.add(setMaLine(10, xVals, line10Entries));
        sets.add(setMaLine(30, xVals, line30Entries));

        // Candles and the three average lines become separate layers over the same labels.
        CombinedData combinedData = new CombinedData(xVals);
        LineData lineData = new LineData(xVals, sets);
        combinedData.setData(candleData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);

        //按数据条数设置最大X轴缩放比例
        ViewPortHandler viewPortHandlerCombin = combinedChart.getViewPortHandler();
        viewPortHandlerCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
        //通过Matrix获取矩阵（变换）,并让K线图放大三倍
        Matrix matrixCombin = viewPortHandlerCombin.getMatrixTouch();
        // The same threefold X zoom is applied here, so both charts show the same days at the
        // start.
        matrixCombin.postScale(3f, 1f);

        // Scrolls both charts to the newest bar. An empty response makes this -1, and leaves the
        // header below as it is.
        combinedChart.moveViewToX(klPoints.size() - 1);
        barChart.moveViewToX(klPoints.size() - 1);
        // Auto-scaling and the final redraw wait 300 ms in the handler, after the zoom and scroll
        // above.
        handler.sendEmptyMessageDelayed(0, 300);
        if (!klPoints.isEmpty()) {
            container.changeKLineHeaderValues(klPoints.get(klPoints.size()-1));
        }
    }

    /**
     * Builds one moving-average line. Only the 5-day line can be highlighted, so a touch on the
     * combined chart picks either a candle or a 5-day point, and both carry the day's index.
     */
    private LineDataSet setMaLine(int ma, ArrayList<String> xVals, ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSetMa = new LineDataSet(lineEntries, "ma" + ma);
        //只有ma5可点击高亮
        if (ma == 5) {
            lineDataSetMa.setHighlightEnabled(true);
            lineDataSetMa.setDrawHorizontalHighlightIndicator(false);
            lineDataSetMa.setHighLightColor(Color.BLACK);
        } else {
            lineDataSetMa.setHighlightEnabled(false);
        }
        lineDataSetMa.setDrawValues(false);
        if (ma == 5) {
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_ma5));
        } else if (ma == 10) {
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_ma10));
        } else {
            lineDataSetMa.setColor(context.getResources().getColor(R.color.kline_ma30));
        }
        lineDataSetMa.setLineWidth(1f);
        lineDataSetMa.setDrawCircles(false);
        lineDataSetMa.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetMa;
    }

    /**
     * Example: 127 days give 127/127*5 = 5, so zoom stops at five times; 254 days give 10, and 30
     * days give about 1.18.
     */
    private float culcMaxscale(float count){
        return count/127*5;
    }

    /**
     * Adds the closes from start to end inclusive onto the sum field and returns the running
     * total; start i-4 and end i cover five closes.
     */
    private float getSum(Integer start, Integer end) {
        for (int j = start; j <= end; j++) {
            sum += data.klPoints.get(j).close;
        }
        return sum;
    }

    private void getKLineData() {
        ChartsApi clientApi = ((Application) context.getApplicationContext()).getClientApi();
        clientApi.getKLineData(quote.buildQ())
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows only a toast with the exception text, and the charts are
                        // left without data.
                        Utils.startToast("更新失败" + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody klineResp) {
                        // A read or parse failure is reported as a failed request.
                        JSONObject object = null;
                        try {
                            // The whole body is read as a string and then parsed; either failure
                            // goes through onError and stops here.
                            object = JSONObjectInstrumentation.init(klineResp.string());
                        } catch (JSONException e) {
                            onError(e);
                            return;
                        } catch (IOException e) {
                            onError(e);
                            return;
                        }
                        // data is assigned before setKLineData, because getSum and the selection
                        // listeners read the field, not the parameter.
                        data = new KLineResponse(object);
                        setKLineData(data);
                    }
                });
    }
}
