/*
 * Fills the six TextView fields of a ShengouPassedListItemViewHolder from the views of its item
 * layout, and clears them again on unbind. bind looks up each view by id through the Finder and
 * casts it to the field's type; the description string names the field for the error raised when a
 * view is missing. The holder's fields are package-private, which is why this class lives in the
 * same package.
 */
package com.obraren.droid.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ShengouPassedListItemViewHolder$$ViewBinder<T extends ShengouPassedListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks the id, so every
    // one of these six ids must exist in the item layout.
    view = finder.findRequiredView(source, R.id.shengou_item_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.shengou_item_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.shengou_item_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.shengou_item_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.shengou_item_exchange_title, "field 'tvExchangeTitle'");
    target.tvExchangeTitle = finder.castView(view, R.id.shengou_item_exchange_title, "field 'tvExchangeTitle'");
    view = finder.findRequiredView(source, R.id.shengou_item_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.shengou_item_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.shengou_item_trade_date, "field 'tvTradeDate'");
    target.tvTradeDate = finder.castView(view, R.id.shengou_item_trade_date, "field 'tvTradeDate'");
    view = finder.findRequiredView(source, R.id.shengou_item_gains, "field 'tvGains'");
    target.tvGains = finder.castView(view, R.id.shengou_item_gains, "field 'tvGains'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the item's views once it is unbound.
    target.tvTitle = null;
    target.tvCode = null;
    target.tvExchangeTitle = null;
    target.tvPrice = null;
    target.tvTradeDate = null;
    target.tvGains = null;
  }
}
