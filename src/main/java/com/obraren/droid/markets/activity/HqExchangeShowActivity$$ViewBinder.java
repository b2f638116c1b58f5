/*
 * Binds each view field of HqExchangeShowActivity to its view in the activity's layout and clears
 * those fields again. bind looks up every id in the given source, casts the view to the field's
 * declared type and assigns it. unbind sets the same thirteen fields back to null so the activity
 * no longer holds its views. The field list in both methods has to match the @Bind annotations on
 * the activity.
 */
package com.obraren.droid.markets.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;

/**
 * Implements the ButterKnife.ViewBinder contract. The type bound T lets one binder serve
 * HqExchangeShowActivity and its subclasses, since it only touches fields declared there.
 */
public class HqExchangeShowActivity$$ViewBinder<T extends HqExchangeShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each pair of lines finds the view by id, then
    // casts and stores it. The quoted field description is passed along so a failed lookup or cast
    // can name the field it was meant for.
    View view;
    view = finder.findRequiredView(source, R.id.portfolio_image, "field 'portfolioImage'");
    target.portfolioImage = finder.castView(view, R.id.portfolio_image, "field 'portfolioImage'");
    view = finder.findRequiredView(source, R.id.suggested_title, "field 'tvSuggestedTitle'");
    target.tvSuggestedTitle = finder.castView(view, R.id.suggested_title, "field 'tvSuggestedTitle'");
    view = finder.findRequiredView(source, R.id.raise_products_count, "field 'tvRaiseProductsCount'");
    target.tvRaiseProductsCount = finder.castView(view, R.id.raise_products_count, "field 'tvRaiseProductsCount'");
    view = finder.findRequiredView(source, R.id.volume, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.volume, "field 'tvVolume'");
    view = finder.findRequiredView(source, R.id.in_fundflow, "field 'tvInFundflow'");
    target.tvInFundflow = finder.castView(view, R.id.in_fundflow, "field 'tvInFundflow'");
    view = finder.findRequiredView(source, R.id.draw_products_count, "field 'tvDrawProductsCount'");
    target.tvDrawProductsCount = finder.castView(view, R.id.draw_products_count, "field 'tvDrawProductsCount'");
    view = finder.findRequiredView(source, R.id.balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.out_fundflow, "field 'tvOutFundflow'");
    target.tvOutFundflow = finder.castView(view, R.id.out_fundflow, "field 'tvOutFundflow'");
    view = finder.findRequiredView(source, R.id.reduce_products_count, "field 'tvReduceProductsCount'");
    target.tvReduceProductsCount = finder.castView(view, R.id.reduce_products_count, "field 'tvReduceProductsCount'");
    view = finder.findRequiredView(source, R.id.market_value, "field 'tvMarketValue'");
    target.tvMarketValue = finder.castView(view, R.id.market_value, "field 'tvMarketValue'");
    view = finder.findRequiredView(source, R.id.fundflow, "field 'tvFundflow'");
    target.tvFundflow = finder.castView(view, R.id.fundflow, "field 'tvFundflow'");
    // The refresh layout and the expandable list are bound last. The activity's refresh setup and
    // list adapter both depend on these two fields being set.
    view = finder.findRequiredView(source, R.id.markets_exchange_show_srl, "field 'mContentSrl'");
    target.mContentSrl = finder.castView(view, R.id.markets_exchange_show_srl, "field 'mContentSrl'");
    view = finder.findRequiredView(source, R.id.markets_exchange_show_list, "field 'hqExpandableList'");
    target.hqExpandableList = finder.castView(view, R.id.markets_exchange_show_list, "field 'hqExpandableList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the references to the activity's views, so any use of these fields
    // after unbind sees null.
    target.portfolioImage = null;
    target.tvSuggestedTitle = null;
    target.tvRaiseProductsCount = null;
    target.tvVolume = null;
    target.tvInFundflow = null;
    target.tvDrawProductsCount = null;
    target.tvBalance = null;
    target.tvOutFundflow = null;
    target.tvReduceProductsCount = null;
    target.tvMarketValue = null;
    target.tvFundflow = null;
    target.mContentSrl = null;
    target.hqExpandableList = null;
  }
}
