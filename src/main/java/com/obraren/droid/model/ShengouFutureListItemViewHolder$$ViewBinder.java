/*
 * Wires the six TextView fields of ShengouFutureListItemViewHolder to views in an inflated item
 * layout and releases them again. bind runs once per holder through ButterKnife.bind, and unbind
 * clears the same six fields.
 */
package com.obraren.droid.model;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

// Generated code from Butter Knife. Do not modify!
public class ShengouFutureListItemViewHolder$$ViewBinder<T extends ShengouFutureListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and the view is then cast to the field's TextView type.
   * findRequiredView fails, quoting the field name, when the layout lacks the id, so every id here
   * must exist in the item layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shengou_item_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.shengou_item_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.shengou_item_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.shengou_item_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.shengou_item_exchange_title, "field 'tvExchangeTitle'");
    target.tvExchangeTitle = finder.castView(view, R.id.shengou_item_exchange_title, "field 'tvExchangeTitle'");
    view = finder.findRequiredView(source, R.id.shengou_item_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.shengou_item_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.shengou_item_shengou_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.shengou_item_shengou_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.shengou_item_trade_date, "field 'tvTradeDate'");
    target.tvTradeDate = finder.castView(view, R.id.shengou_item_trade_date, "field 'tvTradeDate'");
  }

  /**
   * Nulls each field bound above so the holder no longer references the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCode = null;
    target.tvExchangeTitle = null;
    target.tvPrice = null;
    target.tvQuantity = null;
    target.tvTradeDate = null;
  }
}
