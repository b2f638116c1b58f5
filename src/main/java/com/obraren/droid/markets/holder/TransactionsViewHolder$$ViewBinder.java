/*
 * Wires the time, price and volume TextViews of a TransactionsViewHolder. ButterKnife.bind in the
 * holder finds this class by its name plus $$ViewBinder.
 */
package com.obraren.droid.markets.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class TransactionsViewHolder$$ViewBinder<T extends TransactionsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws with the quoted field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.volume, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.volume, "field 'tvVolume'");
  }

  /**
   * Clears all three references to release the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvPrice = null;
    target.tvVolume = null;
  }
}
