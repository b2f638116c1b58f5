/*
 * Builds an intraday minute chart from two linked MPAndroidChart views: a line chart of price
 * (and, for stock type 0, average price) above a bar chart of per-minute volume. The constructor
 * styles both charts, then requests the day's data through the application's ChartsApi. The
 * response body is parsed as JSON into a MinLineResponse, kept in the data field, and turned into
 * entries, axis ranges and x labels for both charts. Selecting a value in either chart highlights
 * the same minute in the other and passes that minute's point to the ChartsInterface header. The
 * data field stays null until the first response arrives, and getMinutesCount and both selection
 * listeners read it.
 */
package com.obraren.droid.charts.view;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;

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
import com.obraren.droid.charts.api.ChartsApi;
import com.obraren.droid.charts.api.MinLineResponse;
import com.obraren.droid.charts.config.ChartsInterface;
import com.obraren.droid.charts.model.MinLinePoint;
import com.obraren.droid.charts.utils.SchedulersCompat;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.Utils;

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

  public MyLineChart lineChart;
  public MyBarChart barChart;
  private Context context;

  /**
   * Latest parsed response, null until the request returns; the selection listeners and
   * getMinutesCount read this field, so they assume the data has loaded.
   */
  private MinLineResponse data;

  /**
   * Maps an x index to the time label drawn there; the same map goes to the line and bar x axes so
   * their labels line up.
   */
  private SparseArray<String> stringSparseArray;
  private LineDataSet averageDataSet;
  private LineDataSet priceDataSet;

  MyXAxis xAxisLine;
  MyYAxis axisLeftLine;
  MyYAxis axisRightLine;

  private BarDataSet barDataSet;
  MyXAxis xAxisBar;
  MyYAxis axisLeftBar;
  MyYAxis axisRightBar;
  private Subscription subscriptionMinute;
  private ProductQuote quote;
  private ChartsInterface chartsInterface;

  public MinLineChartView(Context context, ProductQuote quote, MyLineChart lineChart,
      MyBarChart barChart, ChartsInterface chartsInterface) {
    this.context = context;
    this.lineChart = lineChart;
    this.barChart = barChart;
    this.quote = quote;
    this.chartsInterface = chartsInterface;
    // Styling runs before the request because initChart assigns the axis fields that
    // setMinLineData later fills with ranges and labels.
    init();
  }

  /**
   * 初始化配置
   */
  private void init() {
    initChart();
    getMinLineData();
  }

  /**
   * 初始化 chart style
   */

  private void initChart() {
    //设置选中值的监听事件，两个图表联动高亮
    lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // The same Highlight is passed to the bar chart so both charts mark the same minute; the
        // entry's x index doubles as the index into mlPoints.
        barChart.highlightValues(new Highlight[] {h});
        MinLinePoint point = data.mlPoints.get(e.getXIndex());
        chartsInterface.changeMinLineHeaderValues(point);
      }

      @Override public void onNothingSelected() {
        barChart.highlightValue(null);
      }
    });

    barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Dataset index 0 is the price line, the only line set with highlighting enabled, so the
        // marker lands on the price curve at the bar's minute.
        lineChart.setHighlightValue(new Highlight(h.getXIndex(), 0));
        MinLinePoint point = data.mlPoints.get(e.getXIndex());
        chartsInterface.changeMinLineHeaderValues(point);
      }

      @Override public void onNothingSelected() {
        lineChart.highlightValue(null);
      }
    });
    //************************ 分时线图 ***************************
    lineChart.setNoDataText("");                // 没有数据时显示的文字
    lineChart.setScaleEnabled(false);          // 设置禁止缩放

    lineChart.setDrawBorders(true);             // 是否绘制边框
    lineChart.setBorderWidth(1f);            // 边框宽
    lineChart.setBorderColor(context.getResources().getColor(R.color.minline_border));

    lineChart.setDescription("");
    //****** 设置图例
    lineChart.getLegend().setEnabled(false);    // 是否绘制

    //***** X 轴设置
    xAxisLine = lineChart.getXAxis();
    xAxisLine.setDrawLabels(true);
    // 设置是否显示X轴标签（true：绘制标签  false：不绘制标签）
    xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置 X轴 的显示位置
    xAxisLine.setGridColor(context.getResources().getColor(R.color.minline_gridline));
    xAxisLine.setAxisLineColor(context.getResources().getColor(R.color.minline_gridline));
    // 设置X轴的文字颜色
    xAxisLine.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

    //***** Y 轴设置
    // Y轴左边线设置
    axisLeftLine = lineChart.getAxisLeft();
    axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    // Forcing two labels puts one at the bottom and one at the top of the price range set in
    // setMinLineData.
    axisLeftLine.setLabelCount(2, true);

    axisLeftLine.setDrawLabels(true);           // 设置是否显示Y轴的label
    axisLeftLine.setDrawGridLines(false);       // 设置是否绘制网格线
    axisLeftLine.setDrawAxisLine(false);        // 设置是否绘制Y轴轴线

    // Y轴右边线设置
    axisRightLine = lineChart.getAxisRight();
    axisRightLine.setShowOnlyMinMax(true);
    axisRightLine.setDrawGridLines(false);
    axisRightLine.setLabelCount(1, true);
    axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    // DecimalFormat's percent pattern multiplies by 100, so an axis value of 0.0125 is shown as
    // 1.25%.
    axisRightLine.setValueFormatter((aFloat, yAxis) -> new DecimalFormat("#0.00%").format(aFloat));
    axisRightLine.setStartAtZero(false);
    axisRightLine.setDrawGridLines(false);
    axisRightLine.setDrawAxisLine(false);
    axisRightLine.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

    //****************** 柱状图 ********************
    barChart.setNoDataText("正在努力加载数据 ..."); // 没有数据时显示的文字
    barChart.setScaleEnabled(false);            // 设置禁止缩放


    barChart.setDrawBorders(true);              // 是否绘制边框
    barChart.setBorderWidth(1f);            // 边框宽
    barChart.setBorderColor(context.getResources().getColor(R.color.minline_border));   // 边框颜色

    barChart.setDescription("");
    //****** 设置图例
    barChart.getLegend().setEnabled(false);    // 是否绘制

    //***** X 轴设置
    xAxisBar = barChart.getXAxis();
    xAxisBar.setDrawLabels(false);
    xAxisBar.setDrawGridLines(true);
    xAxisBar.setDrawAxisLine(false);
    xAxisBar.setGridColor(context.getResources().getColor(R.color.minline_gridline));

    //***** 左Y轴设置
    axisLeftBar = barChart.getAxisLeft();
    axisLeftBar.setShowOnlyMinMax(true);
    axisLeftBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    // Y轴坐标最小值设置
    axisLeftBar.setAxisMinValue(0f);
    axisLeftBar.setDrawGridLines(false);        // 设置是否绘制网格线
    axisLeftBar.setDrawAxisLine(false);         // 设置是否绘制Y轴轴线
    axisLeftBar.setTextColor(context.getResources().getColor(R.color.minute_zhoutv));

    //***** 右Y轴设置
    axisRightBar = barChart.getAxisRight();
    axisRightBar.setDrawLabels(false);           // 设置是否显示Y轴的label
    axisRightBar.setDrawGridLines(false);       // 设置是否绘制网格线
    axisRightBar.setDrawAxisLine(false);        // 设置是否绘制Y轴轴线

    axisLeftLine.setValueFormatter((aFloat, yAxis) -> new DecimalFormat("#0.00").format(aFloat));
  }

  /**
   * 设置分时线数据
   *
   * @param data 分时线响应数据
   */
  private void setMinLineData(MinLineResponse data) {
    // Labels go at indices 0, 121 and 241, which are the first, middle and last of the 242 slots
    // getMinutesCount gives when each session spans 7200 seconds (120 + 120 + 2); the middle label
    // joins the first session's end time with the second session's start time.
    stringSparseArray = new SparseArray<>();
    stringSparseArray.put(0, Utils.unixtime2Mins(data.t0));
    stringSparseArray.put(121,
        Utils.unixtime2Mins(data.t1) + "/" + Utils.unixtime2Mins(data.t2));
    stringSparseArray.put(241, Utils.unixtime2Mins(data.t3));
    xAxisLine.setXLabels(stringSparseArray);
    xAxisBar.setXLabels(stringSparseArray);
    // Both vertical ranges come from the response rather than from the entries, so the chart does
    // not rescale to the plotted values.
    axisLeftLine.setAxisMinValue(data.getMin());
    axisLeftLine.setAxisMaxValue(data.getMax());
    axisRightLine.setAxisMinValue(data.getPercentMin());
    axisRightLine.setAxisMaxValue(data.getPercentMax());
    // baseValue
    LimitLine ll = new LimitLine(0);
    ll.setLineWidth(1);
    ll.setLineColor(context.getResources().getColor(R.color.minline_limit));
    ll.enableDashedLine(10f, 10f, 0f);
    ll.setLineWidth(1f);
    axisRightLine.addLimitLine(ll);
    axisRightLine.setBaseValue(0);

    ArrayList<Entry> lineCJEntries = new ArrayList<>();
    ArrayList<Entry> lineJJEntries = new ArrayList<>();
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    MinLinePoint point;
    // Each minute in mlPoints yields one entry in each of the three lists at the same x index,
    // keeping line and bar entries aligned; a null point becomes a NaN entry, which keeps its slot
    // but draws no value.
    for (int i = 0, j = 0; i < data.mlPoints.size(); i++, j++) {
      point = data.mlPoints.get(j);
      if (point == null) {
        lineCJEntries.add(new Entry(Float.NaN, i));
        lineJJEntries.add(new Entry(Float.NaN, i));
        barEntries.add(new BarEntry(Float.NaN, i));
      } else {
        lineCJEntries.add(new Entry(data.mlPoints.get(i).price, i));
        lineJJEntries.add(new Entry(data.mlPoints.get(i).average, i));
        barEntries.add(new BarEntry(data.mlPoints.get(i).volumeOfMin, i));
      }
    }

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
    // Highlighting is off for the average line so a selection always resolves to the price line.
    averageDataSet.setHighlightEnabled(false);

    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    dataSets.add(priceDataSet);
    // The average line is added only when stockType is 0; otherwise only the price line is shown.
    if (data.stockType == 0) dataSets.add(averageDataSet);
    // getMinutesCount returns an array of nulls; only its length matters here, setting how many x
    // positions the chart spans, while the visible labels come from the sparse array on the axes.
    LineData lineData = new LineData(getMinutesCount(), dataSets);
    lineChart.setData(lineData);

    barDataSet = new BarDataSet(barEntries, "成交量");
    barDataSet.setBarSpacePercent(50f);  // 设置柱子之间的间距，用百分比来表示
    barDataSet.setHighLightColor(Color.BLACK);
    barDataSet.setHighLightAlpha(255);
    barDataSet.setDrawValues(false);
    barDataSet.setHighlightEnabled(true);
    barDataSet.setColor(Color.RED);

    List<Integer> colors = new ArrayList<>();
    // The data set's colour list is indexed by entry position: one colour per minute, by its rise
    // or fall, as in the header.
    int red = context.getResources().getColor(R.color.charts_increasing);
    int green = context.getResources().getColor(R.color.charts_decreasing);
    for (MinLinePoint p : data.mlPoints) {
      // A null point gets the decreasing colour.
      colors.add(p != null && p.isIncreasing() ? red : green);
    }
    barDataSet.setColors(colors);

    BarData barData = new BarData(getMinutesCount(), barDataSet);
    barChart.setData(barData);

    lineChart.invalidate();
    barChart.invalidate();

    // The header starts on the last point; a day with no points yet leaves it as it is.
    if (!data.mlPoints.isEmpty()) {
      chartsInterface.changeMinLineHeaderValues(data.mlPoints.get(data.mlPoints.size() - 1));
    }
  }

  /**
   * Requires data to be set, since the session bounds t0 to t3 are read from it.
   */
  public String[] getMinutesCount() {
    // 上下两段交易时间的分钟数之和，加上两个端点
    int count = (data.t1 - data.t0) / 60 + (data.t3 - data.t2) / 60 + 2;
    return new String[count];
  }

  /**
   * 异步获取分钟线数据
   */
  private void getMinLineData() {
    // The API client comes from the Application object, so the context's application context must
    // be that Application class or the cast fails.
    ChartsApi clientApi = ((Application) context.getApplicationContext()).getClientApi();
    // quote.buildQ() supplies the query for this product, and the resulting subscription is kept
    // in subscriptionMinute.
    subscriptionMinute = clientApi.getMinLineData(quote.buildQ())
        .compose(SchedulersCompat.applyIoSchedulers())
        .subscribe(new Subscriber<ResponseBody>() {
          @Override public void onCompleted() {   }

          @Override public void onError(Throwable e) {
            // Failures show a toast with the error text; the charts keep what they showed before,
            // which for the bar chart is its loading text.
            Utils.startToast("更新失败" + e.toString());
          }

          @Override public void onNext(ResponseBody mlineResp) {
            // If reading or parsing fails, the failure is reported as a failed request.
            JSONObject object = null;
            try {
              // OkHttp's ResponseBody.string() reads the whole body at once and can be called only
              // once per response.
              object =  new JSONObject(mlineResp.string());
            } catch (JSONException e) {
              onError(e);
              return;
            } catch (IOException e) {
              onError(e);
              return;
            }
            // The field is set before drawing because getMinutesCount and the selection listeners
            // read the field, not the parameter.
            data = new MinLineResponse(object);
            setMinLineData(data);
          }
        });
  }

  /**
   * 设置markerview
   */
  private void setMarkerView() {
    //设置MarkerView
    MyLeftMarkerView myLeftMarkerView =
        new MyLeftMarkerView(context.getApplicationContext(), R.layout.mymarkerview);
    MyRightMarkerView myRightMarkerView =
        new MyRightMarkerView(context.getApplicationContext(), R.layout.mymarkerview);
    // Both marker views share one layout and are handed to the line chart together, one for each
    // side.
    lineChart.setMarker(myLeftMarkerView, myRightMarkerView);
  }
}
