/*
 * Connects the product detail holder to its inflated layout: bind looks up each view id in source,
 * casts it to the type of the target's field and stores it there, and hooks the like label and the
 * toolbar back image to the target's like() and exit() through click listeners. unbind sets the
 * same fields back to null, so bind must run before the target touches any of them, and the fields
 * must not be used after unbind. The description string passed with each lookup only labels the
 * field or method in the error raised when a view is missing or has the wrong type.
 */
package com.obraren.droid.markets.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.obraren.droid.R;
import com.obraren.droid.charts.view.MyBarChart;
import com.obraren.droid.charts.view.MyLineChart;

/**
 * The binder is typed on T so that one binder serves any subclass of ProductDetailViewHolder. It
 * writes the target's package-visible fields directly, which is why those bound fields are not
 * private.
 */
public class ProductDetailViewHolder$$ViewBinder<T extends com.obraren.droid.markets.activity.ProductDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view the finder searches. Every lookup is required, so a layout that lacks any
   * one of these ids makes bind fail at that lookup. Fields assigned before it stay set and those
   * after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines is a lookup and then a cast. castView checks the found view against the
    // field's declared type; for example, quote_srl must be a SwipeRefreshLayout for swipeRefresh.
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.product_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.exchange_code_tv, "field 'mCodeTv'");
    target.mCodeTv = finder.castView(view, R.id.exchange_code_tv, "field 'mCodeTv'");
    view = finder.findRequiredView(source, R.id.exchange_short_title_tv, "field 'mExchangeShortTitle'");
    target.mExchangeShortTitle = finder.castView(view, R.id.exchange_short_title_tv, "field 'mExchangeShortTitle'");
    view = finder.findRequiredView(source, R.id.timestamp_tv, "field 'timestampTv'");
    target.timestampTv = finder.castView(view, R.id.timestamp_tv, "field 'timestampTv'");
    view = finder.findRequiredView(source, R.id.quote_srl, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.quote_srl, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.quote_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.quote_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.quote_change_price_tv, "field 'mIncreaseNumTv'");
    target.mIncreaseNumTv = finder.castView(view, R.id.quote_change_price_tv, "field 'mIncreaseNumTv'");
    view = finder.findRequiredView(source, R.id.quote_change_ratio_tv, "field 'mIncreasePercentTv'");
    target.mIncreasePercentTv = finder.castView(view, R.id.quote_change_ratio_tv, "field 'mIncreasePercentTv'");
    // This id serves both a field and a click handler, so the description names both. The view is
    // found once, cast into the field, and then given the listener.
    view = finder.findRequiredView(source, R.id.product_liked_tv, "field 'mLikeTv' and method 'like'");
    target.mLikeTv = finder.castView(view, R.id.product_liked_tv, "field 'mLikeTv'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. A quick double tap therefore toggles the favorite once, instead of adding the quote
    // and then removing it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.like();
      }
    });
    view = finder.findRequiredView(source, R.id.quote_detail_rcl, "field 'mProductDetailRcl'");
    target.mProductDetailRcl = finder.castView(view, R.id.quote_detail_rcl, "field 'mProductDetailRcl'");
    view = finder.findRequiredView(source, R.id.charts_tabs, "field 'chartsTabs'");
    target.chartsTabs = finder.castView(view, R.id.charts_tabs, "field 'chartsTabs'");
    // The two chart containers are bound apart from the charts inside them, because the holder
    // toggles the visibility of the containers, not of the charts.
    view = finder.findRequiredView(source, R.id.minline_charts, "field 'minlineChart'");
    target.minlineChart = finder.castView(view, R.id.minline_charts, "field 'minlineChart'");
    view = finder.findRequiredView(source, R.id.kline_charts, "field 'klineChart'");
    target.klineChart = finder.castView(view, R.id.kline_charts, "field 'klineChart'");
    // The ml_ line/bar pair and the kl_ combined/bar pair are the charts the holder hands to its
    // minute-line and K-line chart views.
    view = finder.findRequiredView(source, R.id.ml_line_chart, "field 'mlLineChart'");
    target.mlLineChart = finder.castView(view, R.id.ml_line_chart, "field 'mlLineChart'");
    view = finder.findRequiredView(source, R.id.ml_bar_chart, "field 'mlBarChart'");
    target.mlBarChart = finder.castView(view, R.id.ml_bar_chart, "field 'mlBarChart'");
    view = finder.findRequiredView(source, R.id.kl_combined_chart, "field 'klCombinedChart'");
    target.klCombinedChart = finder.castView(view, R.id.kl_combined_chart, "field 'klCombinedChart'");
    view = finder.findRequiredView(source, R.id.kl_bar_chart, "field 'klBarChart'");
    target.klBarChart = finder.castView(view, R.id.kl_bar_chart, "field 'klBarChart'");
    view = finder.findRequiredView(source, R.id.ml_time, "field 'mlTime'");
    target.mlTime = finder.castView(view, R.id.ml_time, "field 'mlTime'");
    view = finder.findRequiredView(source, R.id.ml_price, "field 'mlPrice'");
    target.mlPrice = finder.castView(view, R.id.ml_price, "field 'mlPrice'");
    view = finder.findRequiredView(source, R.id.ml_changeratio, "field 'mlChangeRatio'");
    target.mlChangeRatio = finder.castView(view, R.id.ml_changeratio, "field 'mlChangeRatio'");
    view = finder.findRequiredView(source, R.id.ml_volume, "field 'mlVolume'");
    target.mlVolume = finder.castView(view, R.id.ml_volume, "field 'mlVolume'");
    view = finder.findRequiredView(source, R.id.kl_open, "field 'klOpen'");
    target.klOpen = finder.castView(view, R.id.kl_open, "field 'klOpen'");
    view = finder.findRequiredView(source, R.id.kl_high, "field 'klHigh'");
    target.klHigh = finder.castView(view, R.id.kl_high, "field 'klHigh'");
    view = finder.findRequiredView(source, R.id.kl_volume, "field 'klVolume'");
    target.klVolume = finder.castView(view, R.id.kl_volume, "field 'klVolume'");
    view = finder.findRequiredView(source, R.id.kl_date, "field 'klDate'");
    target.klDate = finder.castView(view, R.id.kl_date, "field 'klDate'");
    view = finder.findRequiredView(source, R.id.kl_close, "field 'klClose'");
    target.klClose = finder.castView(view, R.id.kl_close, "field 'klClose'");
    view = finder.findRequiredView(source, R.id.kl_low, "field 'klLow'");
    target.klLow = finder.castView(view, R.id.kl_low, "field 'klLow'");
    view = finder.findRequiredView(source, R.id.kl_changeratio, "field 'klChangeRatio'");
    target.klChangeRatio = finder.castView(view, R.id.kl_changeratio, "field 'klChangeRatio'");
    // The ticks and info containers are bound even when the holder later hides them, so all of
    // these ids must exist in every layout used.
    view = finder.findRequiredView(source, R.id.quote_ticks_container, "field 'ticksContainer'");
    target.ticksContainer = finder.castView(view, R.id.quote_ticks_container, "field 'ticksContainer'");
    view = finder.findRequiredView(source, R.id.quote_ticks_tabs, "field 'ticksTabs'");
    target.ticksTabs = finder.castView(view, R.id.quote_ticks_tabs, "field 'ticksTabs'");
    view = finder.findRequiredView(source, R.id.quote_ticks_viewpager, "field 'ticksPager'");
    target.ticksPager = finder.castView(view, R.id.quote_ticks_viewpager, "field 'ticksPager'");
    view = finder.findRequiredView(source, R.id.info_tab_container, "field 'infoContainer'");
    target.infoContainer = finder.castView(view, R.id.info_tab_container, "field 'infoContainer'");
    view = finder.findRequiredView(source, R.id.info_tabs, "field 'infoTabs'");
    target.infoTabs = finder.castView(view, R.id.info_tabs, "field 'infoTabs'");
    view = finder.findRequiredView(source, R.id.info_tab_viewpager, "field 'infoTabPage'");
    target.infoTabPage = finder.castView(view, R.id.info_tab_viewpager, "field 'infoTabPage'");
    // The back image is looked up only to attach a listener. It is kept in no field, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.toolbar_back_img, "method 'exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
  }

  /**
   * Releases the target's view references by nulling every field that bind assigned, in the same
   * order. After this, any dereference of those fields on target throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mCodeTv = null;
    target.mExchangeShortTitle = null;
    target.timestampTv = null;
    target.swipeRefresh = null;
    target.mPriceTv = null;
    target.mIncreaseNumTv = null;
    target.mIncreasePercentTv = null;
    target.mLikeTv = null;
    target.mProductDetailRcl = null;
    target.chartsTabs = null;
    target.minlineChart = null;
    target.klineChart = null;
    target.mlLineChart = null;
    target.mlBarChart = null;
    target.klCombinedChart = null;
    target.klBarChart = null;
    target.mlTime = null;
    target.mlPrice = null;
    target.mlChangeRatio = null;
    target.mlVolume = null;
    target.klOpen = null;
    target.klHigh = null;
    target.klVolume = null;
    target.klDate = null;
    target.klClose = null;
    target.klLow = null;
    target.klChangeRatio = null;
    target.ticksContainer = null;
    target.ticksTabs = null;
    target.ticksPager = null;
    target.infoContainer = null;
    target.infoTabs = null;
    target.infoTabPage = null;
  }
}
