/*
 * Binds the six TextView fields of ShengouPassedListItemViewHolder to views found in the source
 * view, and sets them back to null on unbind. ButterKnife runs bind when the holder's constructor
 * calls ButterKnife.bind(this, itemView), finding this class by its name.
 */
package com.obraren.droid.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

/**
 * Because T may be any subclass of the holder, the same binder also fills in subclasses.
 */
public class ShengouPassedListItemViewHolder$$ViewBinder<T extends ShengouPassedListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source view, and the string names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.shengou_item_title, "field 'tvTitle'");
    // castView casts the found view to the field's TextView type and reports the same field
    // description if the cast fails.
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

  /**
   * Each bound field is set to null, so the target no longer holds references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCode = null;
    target.tvExchangeTitle = null;
    target.tvPrice = null;
    target.tvTradeDate = null;
    target.tvGains = null;
  }
}
