/*
 * Shows a product quote screen: header values, a detail grid, switchable minute-line and K-line
 * charts and, for some products, ticks and info pagers. The constructor binds the views, stores
 * the starting quote, sets up the widgets, renders that quote and then requests a fresh one. Each
 * successful response re-renders the screen and replaces the shared quote field. The favorite
 * toggle and its label read and write one list stored in Hawk under "FAV_PRODUCT_KEY". The chart
 * views call back through ChartsInterface to fill the header rows above each chart. Leaving the
 * screen and building the pagers cast the view's context to Activity and FragmentActivity.
 */
package com.obraren.droid.markets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.orhanobut.hawk.Hawk;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.charts.activity.LandscapeChartsActivity;
import com.obraren.droid.charts.config.ChartsInterface;
import com.obraren.droid.charts.model.KLinePoint;
import com.obraren.droid.charts.model.MinLinePoint;
import com.obraren.droid.charts.view.KLineChartView;
import com.obraren.droid.charts.view.MinLineChartView;
import com.obraren.droid.charts.view.MyBarChart;
import com.obraren.droid.charts.view.MyLineChart;
import com.obraren.droid.markets.adapter.HqProductShowInfoAdapter;
import com.obraren.droid.markets.adapter.HqProductShowTicksAdapter;
import com.obraren.droid.markets.adapter.ProductDetailItemAdapter;
import com.obraren.droid.markets.api.HqProductShowRequest;
import com.obraren.droid.markets.utils.MarketsUtils;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.PhotoLayoutManage;
import com.obraren.droid.ui.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情ViewHolder
 */
public class ProductDetailViewHolder extends BaseViewHolder implements ChartsInterface {
  /**
   * The column count is passed, together with the 1dp spacing, to the item decoration that the
   * grid's layout manager also receives.
   */
  private static final int GRID_COLUMNS = 3;
  @Bind(R.id.product_name_tv)         TextView mNameTv;
  @Bind(R.id.exchange_code_tv)        TextView mCodeTv;
  @Bind(R.id.exchange_short_title_tv) TextView mExchangeShortTitle;
  @Bind(R.id.timestamp_tv)            TextView timestampTv;
  /**
   * The spinner turns on when each request starts and off on both response and failure. Pulling it
   * down runs callForData again.
   */
  @Bind(R.id.quote_srl)               SwipeRefreshLayout swipeRefresh;
  @Bind(R.id.quote_price_tv)          TextView mPriceTv;
  @Bind(R.id.quote_change_price_tv)   TextView mIncreaseNumTv;
  @Bind(R.id.quote_change_ratio_tv)   TextView mIncreasePercentTv;
  /**
   * This label doubles as the favorite toggle; refreshLike sets its text and left icon.
   */
  @Bind(R.id.product_liked_tv)        TextView mLikeTv;
  @Bind(R.id.quote_detail_rcl)        RecyclerView mProductDetailRcl;


  //chart views
  @Bind(R.id.charts_tabs)          SegmentTabLayout chartsTabs;
  /**
   * Only one of these two containers is visible at a time, and the chart tabs switch between them.
   */
  @Bind(R.id.minline_charts)       LinearLayout minlineChart;
  @Bind(R.id.kline_charts)         LinearLayout klineChart;
  @Bind(R.id.ml_line_chart)        MyLineChart mlLineChart;
  @Bind(R.id.ml_bar_chart)         MyBarChart mlBarChart;
  @Bind(R.id.kl_combined_chart)    CombinedChart klCombinedChart;
  @Bind(R.id.kl_bar_chart)         BarChart klBarChart;
  @Bind(R.id.ml_time)              TextView mlTime;
  @Bind(R.id.ml_price)             TextView mlPrice;
  @Bind(R.id.ml_changeratio)       TextView mlChangeRatio;
  @Bind(R.id.ml_volume)            TextView mlVolume;
  @Bind(R.id.kl_open)              TextView klOpen;
  @Bind(R.id.kl_high)              TextView klHigh;
  @Bind(R.id.kl_volume)            TextView klVolume;
  @Bind(R.id.kl_date)              TextView klDate;
  @Bind(R.id.kl_close)             TextView klClose;
  @Bind(R.id.kl_low)               TextView klLow;
  @Bind(R.id.kl_changeratio)       TextView klChangeRatio;

  /**
   * The ticks and info sections are hidden when stockType is positive. Otherwise initCompoment
   * gives their pagers adapters.
   */
  @Bind(R.id.quote_ticks_container) LinearLayout ticksContainer;
  @Bind(R.id.quote_ticks_tabs)  SlidingTabLayout ticksTabs;
  @Bind(R.id.quote_ticks_viewpager) ViewPager ticksPager;

  @Bind(R.id.info_tab_container) LinearLayout infoContainer;
  @Bind(R.id.info_tabs)         SlidingTabLayout infoTabs;
  @Bind(R.id.info_tab_viewpager)    ViewPager infoTabPage;

  private ProductDetailItemAdapter mProductDetailItemAdapter;
  private MinLineChartView mMinLineChart;
  private KLineChartView mKLineChart;
  /**
   * renderValue replaces this field with each non-null response body, so it holds the latest quote
   * shown. like() toggles this object in the favorites list.
   */
  public ProductQuote quote;

  /**
   * Inflates the layout with no parent view, so the root is not attached anywhere until the caller
   * places itemView.
   */
  public static ProductDetailViewHolder newInstance(Context context, ProductQuote quote) {
    View view = LayoutInflater.from(context).inflate(
        R.layout.markets_activity_product_show, null);
    return new ProductDetailViewHolder(context, view, quote);
  }

  /**
   * The order matters. Fields are bound first. quote is set before initCompoment reads stockType.
   * initCompoment creates the adapter that renderValue fills. callForData needs swipeRefresh
   * bound. The chart views come last and receive this as their ChartsInterface.
   */
  public ProductDetailViewHolder(final Context context, View itemView, final ProductQuote quote) {
    super(itemView);
    ButterKnife.bind(this,itemView);
    this.quote = quote;
    initCompoment();
    renderValue(quote);
    callForData();

    mMinLineChart = new MinLineChartView(context, quote, mlLineChart, mlBarChart, this);
    mKLineChart = new KLineChartView(context, quote, klCombinedChart, klBarChart, this);

    MyLineChart lineChart = mMinLineChart.lineChart;
    lineChart.setTouchEnabled(true);
    // The lambda captures the constructor's quote parameter, so the landscape screen gets the
    // first quote passed in, even after refreshes have replaced this.quote.
    lineChart.setOnClickListener(v -> {
      Intent intent = new Intent(context, LandscapeChartsActivity.class);
      intent.putExtra("KEY_QUOTE", quote);
      context.startActivity(intent);
    });


    CombinedChart combinedChart = mKLineChart.combinedChart;
    combinedChart.setTouchEnabled(true);
    combinedChart.setOnClickListener(v -> {
      Intent intent = new Intent(context, LandscapeChartsActivity.class);
      intent.putExtra("KEY_QUOTE", quote);
      context.startActivity(intent);
    });
  }

  @Override
  public void clear() {
  }

  /**
   * The view's context must be an Activity; the cast throws otherwise.
   */
  @OnClick(R.id.toolbar_back_img)
  public void exit() {
    ((Activity) itemView.getContext()).finish();
  }

  /**
   * Reads the stored list, or an empty one, and removes the quote if an equal one is present,
   * otherwise appends it. It then updates the label to the new state and writes the whole list
   * back. Membership uses ProductQuote.equals: a quote already saved shows the unlike hint, and
   * one tap removes it and switches the label to the like hint.
   */
  @OnClick(R.id.product_liked_tv)
  public void like(){
    List<ProductQuote> productsList = Hawk.get("FAV_PRODUCT_KEY", new ArrayList<>());
    if(productsList.contains(quote)){
      productsList.remove(quote);
      refreshLike(false);
    }else{
      productsList.add(quote);
      refreshLike(true);
    }
    Hawk.put("FAV_PRODUCT_KEY",productsList);
  }

  /**
   * Sets up the grid, pull-to-refresh, the chart tabs and, depending on stockType, the pagers. It
   * reads quote, so it must run after quote is set.
   */
  public void initCompoment(){
    SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtils.dp2pixel(1), GRID_COLUMNS);

    PhotoLayoutManage layoutManager = new PhotoLayoutManage(itemView.getContext(), spaceItemDecoration);
    mProductDetailRcl.setLayoutManager(layoutManager);
    mProductDetailRcl.setAdapter(mProductDetailItemAdapter = new ProductDetailItemAdapter(null));
    mProductDetailRcl.addItemDecoration(spaceItemDecoration);
    mProductDetailRcl.setItemAnimator(new DefaultItemAnimator());

    Utils.formatSrl(swipeRefresh);
    swipeRefresh.setOnRefreshListener(this::callForData);

    chartsTabs.setTabData(Application.getInstance().getResources().getStringArray(R.array.product_graph_titles));
    chartsTabs.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Position 0 shows the minute chart and position 1 the K-line chart. Any other position
        // leaves visibility unchanged.
        switch (position) {
          case 0:
            showMinLineChart();
            break;
          case 1:
            showKLineChart();
            break;
        }
      }

      @Override
      public void onTabReselect(int position) {

      }
    });

    // A null stockType takes the pager branch, which needs the context to be a FragmentActivity
    // for its fragment manager.
    if (quote.stockType != null && quote.stockType > 0) {
      ticksContainer.setVisibility(View.GONE);
      infoContainer.setVisibility(View.GONE);
    } else {
      FragmentManager fragmentManager = ((FragmentActivity) itemView.getContext()).getSupportFragmentManager();
      ticksPager.setAdapter(new HqProductShowTicksAdapter(quote, itemView.getContext(), fragmentManager));
      ticksTabs.setViewPager(ticksPager);
      infoTabPage.setAdapter(new HqProductShowInfoAdapter(quote, fragmentManager));
      infoTabs.setViewPager(infoTabPage);
    }
  }

  /**
   * Uses the url slug and code of whatever this.quote holds at call time. After a refresh, the
   * next request therefore uses the updated quote's values.
   */
  final void callForData() {
    String urlSlug = quote.getUrlSlug();
    String code = quote.getCode();
    setRefreshing(true);
    new HqProductShowRequest(urlSlug, code).getProduct(new Callback<ProductQuote>() {
      @Override
      public void onResponse(Call<ProductQuote> call, Response<ProductQuote> response) {
        setRefreshing(false);
        ProductQuote product = response.body();
        // A response without a body, as Retrofit gives for an error status, only stops the spinner
        // and leaves the screen as it was.
        if (product != null) {
          renderValue(product);
        }
      }

      @Override
      public void onFailure(Call<ProductQuote> call, Throwable t) {
        setRefreshing(false);
        Log.d(getClass().getSimpleName(), Log.getStackTraceString(t));
      }
    });
  }

  private void showMinLineChart() {
    minlineChart.setVisibility(View.VISIBLE);
    klineChart.setVisibility(View.GONE);
  }

  private void showKLineChart() {
    klineChart.setVisibility(View.VISIBLE);
    minlineChart.setVisibility(View.GONE);
  }

  /**
   * true means the quote is already a favorite: the label offers removal and the icon is cleared.
   * false means it is not: the label offers adding, and the icon gets bounds equal to its minimum
   * size, because setCompoundDrawables draws nothing without bounds.
   */
  public void refreshLike(boolean isMine){
    if (isMine) {
      mLikeTv.setText(R.string.product_action_unlike_hint);
      mLikeTv.setCompoundDrawables(null, null, null, null);
    } else {
      mLikeTv.setText(R.string.product_action_like_hint);
      Drawable drawable = Application.getInstance().getResources().getDrawable(R.drawable.yellow_cross);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      mLikeTv.setCompoundDrawables(drawable, null, null, null);
    }
  }

  /**
   * Always stores the given quote as current, but fills the screen only when its title is
   * non-null. A quote without a title replaces this.quote while nothing on screen changes.
   */
  private void renderValue(@NonNull ProductQuote quote) {
    this.quote = quote;
    if(this.quote.title != null){
      mNameTv.setText(quote.getName());
      mCodeTv.setText(quote.getCode());
      mExchangeShortTitle.setText(quote.getExchangeShortTitle());
      if (quote.timestamp != null)
        timestampTv.setText(MarketsUtils.formatQuoteTime(quote.timestamp) + "(北京)");
      mPriceTv.setText(Utils.formatDouble(quote.price));
      mIncreaseNumTv.setText(Utils.formatDouble(quote.changePrice(), true));
      mIncreasePercentTv.setText(Utils.formatDoublePercent(quote.getChangeRatio(), true));

      // Long prices shrink the header text. A formatted price of 9 or more characters, such as
      // "12345.678", switches all three values to the little sizes; "123.45" keeps the normal
      // sizes.
      String price = Utils.formatDouble(quote.price);
      if(!TextUtils.isEmpty(price) && price.length() >= 9 ){
        mPriceTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.little_price));
        mIncreaseNumTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.little_desc));
        mIncreasePercentTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.little_desc));
      }else{
        mPriceTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.normal_price));
        mIncreaseNumTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.normal_desc));
        mIncreasePercentTv.setTextSize(Application.getInstance().getResources().getDimension(R.dimen.normal_desc));
      }

      refreshLike(isMine(quote));

      // A missing or zero change ratio gives gray. Otherwise isIncreasing picks customMain or
      // colorGreen, and that one color is applied to the price and both change fields.
      int color;
      if (quote.changeRatio == null || quote.changeRatio == 0) {
        color = AppUtils.genColor(android.R.color.darker_gray);
      } else {
        if (quote.isIncreasing()) {
          color = AppUtils.genColor(R.color.customMain);
        } else {
          color = AppUtils.genColor(R.color.colorGreen);
        }
      }

      mPriceTv.setTextColor(color);
      mIncreaseNumTv.setTextColor(color);
      mIncreasePercentTv.setTextColor(color);

      // The grid adapter receives the new quote and is redrawn in full.
      mProductDetailItemAdapter.injectProductDetail(quote);
      mProductDetailItemAdapter.notifyDataSetChanged();

      // Every render, including each refresh, moves the chart tab strip back to the first tab.
      chartsTabs.setCurrentTab(0);
    }
  }

  /**
   * Reads the stored favorites list again on each call; equals decides membership.
   */
  public boolean isMine(@NonNull ProductQuote productDetail){
    List<ProductQuote> productsList = Hawk.get("FAV_PRODUCT_KEY", new ArrayList<>());
    return productsList.contains(productDetail);
  }

  @Override
  public void changeMinLineHeaderValues(MinLinePoint minLinePoint) {
    if (minLinePoint != null) {
      String color = minLinePoint.isIncreasing() ? "#CA0D00" : "#407505";
      mlTime.setText(minLinePoint.t);
      mlPrice.setText(Html.fromHtml("价 " + "<font color=\"" + color + "\">" + minLinePoint.price + "</font>"));
      mlChangeRatio.setText(Html.fromHtml("幅 " + "<font color=\"" + color + "\">" + Utils.formatDoublePercent((double) minLinePoint.changeRatio, true) + "</font>"));
      mlVolume.setText("量 " + minLinePoint.volumeOfMin);
    }
  }

  @Override
  public void changeKLineHeaderValues(KLinePoint klPoint) {
    if (klPoint != null) {
      String openColor = klPoint.openIncreasing() ? "#CA0D00" : "#407505";
      String highColor = klPoint.highIncreasing() ? "#CA0D00" : "#407505";
      String closeColor = klPoint.closeIncreasing() ? "#CA0D00" : "#407505";
      String lowColor = klPoint.lowIncreasing() ? "#CA0D00" : "#407505";
      String changeRatioColor = klPoint.changeRatioIncreasing() ? "#CA0D00" : "#407505";

      klOpen.setText(Html.fromHtml("开 " + "<font color=\"" + openColor + "\">" + Utils.formatDouble((double) klPoint.open) + "</font>"));
      klHigh.setText(Html.fromHtml("高 " + "<font color=\"" + highColor + "\">" + Utils.formatDouble((double) klPoint.high) + "</font>"));
      klVolume.setText("量 " + klPoint.volume);
      klDate.setText(klPoint.date);
      klClose.setText(Html.fromHtml("收 " + "<font color=\"" + closeColor + "\">" + Utils.formatDouble((double) klPoint.close) + "</font>"));
      klLow.setText(Html.fromHtml("低 " + "<font color=\"" + lowColor + "\">" + Utils.formatDouble((double) klPoint.low) + "</font>"));
      klChangeRatio.setText(Html.fromHtml("幅 " + "<font color=\"" + changeRatioColor + "\">" + Utils.formatDoublePercent((double) klPoint.changeRatio, true) + "</font>"));

    }
  }

  /**
   * Both request callbacks call this to stop the spinner, and callForData calls it to start it.
   */
  public void setRefreshing(boolean refreshing){
    swipeRefresh.setRefreshing(refreshing);
  }
}
