package com.obraren.droid.charts.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.obraren.droid.R;
import com.obraren.droid.charts.config.ChartsInterface;
import com.obraren.droid.charts.model.KLinePoint;
import com.obraren.droid.charts.model.MinLinePoint;
import com.obraren.droid.charts.view.KLineChartView;
import com.obraren.droid.charts.view.MinLineChartView;
import com.obraren.droid.charts.view.MyBarChart;
import com.obraren.droid.charts.view.MyLineChart;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Utils;

/**
 * The product's minute-line and K-line charts full screen in landscape, one at a time; the chart
 * last shown is kept in the preferences.
 */
public class LandscapeChartsActivity extends ChartsBaseActivity implements ChartsInterface {

    private static final String KEY_TAB = "LandscapeChartsActivity.TAB";

    private View mMinLineCharts, mKLineCharts;
    private TextView mMinLineHeader, mKLineHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.charts_activity_landscape);
        ProductQuote quote = (ProductQuote) getIntent().getSerializableExtra("KEY_QUOTE");

        ((TextView) findViewById(R.id.product_name_tv)).setText(Utils.defaultText(quote.getName(), "") + " " + quote.getCode());
        findViewById(R.id.toolbar_back_img).setOnClickListener(v -> finish());
        mMinLineCharts = findViewById(R.id.minline_charts);
        mKLineCharts = findViewById(R.id.kline_charts);
        mMinLineHeader = (TextView) findViewById(R.id.ml_header);
        mKLineHeader = (TextView) findViewById(R.id.kl_header);

        SegmentTabLayout tabs = (SegmentTabLayout) findViewById(R.id.charts_tabs);
        tabs.setTabData(getResources().getStringArray(R.array.product_graph_titles));
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        int tab = sharedPreferences.getInt(KEY_TAB, 0);
        tabs.setCurrentTab(tab);
        showTab(tab);

        new MinLineChartView(this, quote, (MyLineChart) findViewById(R.id.ml_line_chart),
                (MyBarChart) findViewById(R.id.ml_bar_chart), this);
        new KLineChartView(this, quote, (CombinedChart) findViewById(R.id.kl_combined_chart),
                (BarChart) findViewById(R.id.kl_bar_chart), this);
    }

    private void showTab(int position) {
        mMinLineCharts.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mKLineCharts.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        sharedPreferences.edit().putInt(KEY_TAB, position).apply();
    }

    @Override
    public void changeMinLineHeaderValues(MinLinePoint p) {
        mMinLineHeader.setText(p.t + "  价 " + p.price + "  幅 " + Utils.formatDoublePercent((double) p.changeRatio, true)
                + "  量 " + p.volumeOfMin);
        mMinLineHeader.setTextColor(AppUtils.genColor(p.isIncreasing() ? R.color.charts_increasing : R.color.charts_decreasing));
    }

    @Override
    public void changeKLineHeaderValues(KLinePoint p) {
        mKLineHeader.setText(p.date + "  开 " + Utils.formatDouble((double) p.open) + "  高 " + Utils.formatDouble((double) p.high)
                + "  低 " + Utils.formatDouble((double) p.low) + "  收 " + Utils.formatDouble((double) p.close)
                + "  幅 " + Utils.formatDoublePercent((double) p.changeRatio, true) + "  量 " + p.volume);
        mKLineHeader.setTextColor(AppUtils.genColor(p.changeRatioIncreasing() ? R.color.charts_increasing : R.color.charts_decreasing));
    }
}
