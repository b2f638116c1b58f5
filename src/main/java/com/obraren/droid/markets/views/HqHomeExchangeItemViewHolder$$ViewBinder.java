/*
 * Connects HqHomeExchangeItemViewHolder's seven annotated view fields to views inside one exchange
 * row through ButterKnife. bind finds each id under source, casts it to the field's type and
 * assigns it. unbind sets the same seven fields to null. The holder's constructor triggers bind,
 * so render can rely on the fields.
 */
package com.obraren.droid.markets.views;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class HqHomeExchangeItemViewHolder$$ViewBinder<T extends HqHomeExchangeItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the id up and then casts it; the quoted field name is the description
    // reported if either step fails.
    view = finder.findRequiredView(source, R.id.exchange_cover_view, "field 'exchangeCover'");
    target.exchangeCover = finder.castView(view, R.id.exchange_cover_view, "field 'exchangeCover'");
    view = finder.findRequiredView(source, R.id.exchange_item_short_title, "field 'tvShortTitle'");
    target.tvShortTitle = finder.castView(view, R.id.exchange_item_short_title, "field 'tvShortTitle'");
    view = finder.findRequiredView(source, R.id.exchange_item_trading_mark, "field 'tvTradingMark'");
    target.tvTradingMark = finder.castView(view, R.id.exchange_item_trading_mark, "field 'tvTradingMark'");
    view = finder.findRequiredView(source, R.id.exchange_item_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.exchange_item_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.exchange_item_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.exchange_item_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.exchange_item_volume, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.exchange_item_volume, "field 'tvVolume'");
    view = finder.findRequiredView(source, R.id.exchange_item_change_ratio, "field 'tvChangeRatio'");
    target.tvChangeRatio = finder.castView(view, R.id.exchange_item_change_ratio, "field 'tvChangeRatio'");
  }

  /**
   * Clears all seven references, so bind and unbind must list the same fields.
   */
  @Override public void unbind(T target) {
    target.exchangeCover = null;
    target.tvShortTitle = null;
    target.tvTradingMark = null;
    target.tvPrice = null;
    target.tvBalance = null;
    target.tvVolume = null;
    target.tvChangeRatio = null;
  }
}
