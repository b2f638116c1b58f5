/*
 * Connects HqExchangeShowActivity's annotated view fields to the views in its layout through
 * ButterKnife's ViewBinder contract. bind looks up each of the thirteen ids in source through the
 * finder, casts the found view to the field's type and stores it on the target. unbind sets the
 * same thirteen fields back to null. bind must run before the activity touches any of these
 * fields, and the activity must not use them after unbind.
 */
package com.obraren.droid.markets.views;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class HqExchangeShowActivity$$ViewBinder<T extends HqExchangeShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, and each pair first finds the id, then casts
   * it. The quoted text names the target field and is the description reported when a lookup or
   * cast fails, so it should follow the field if the field is renamed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The last two bindings are the pull-to-refresh container and the expandable board list, which
    // the activity uses in onCreate right after binding.
    view = finder.findRequiredView(source, R.id.markets_exchange_show_srl, "field 'mContentSrl'");
    target.mContentSrl = finder.castView(view, R.id.markets_exchange_show_srl, "field 'mContentSrl'");
    view = finder.findRequiredView(source, R.id.markets_exchange_show_list, "field 'hqExpandableList'");
    target.hqExpandableList = finder.castView(view, R.id.markets_exchange_show_list, "field 'hqExpandableList'");
  }

  /**
   * Clears each reference assigned in bind so the target no longer holds the views; any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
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
