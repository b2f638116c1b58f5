/*
 * Binds the separator holder's text view by id, casts it to TextView, and unbind sets it back to
 * null.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class MarketSaparatorViewHolder$$ViewBinder<T extends MarketSaparatorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.market_saparator_tv, "field 'mSaparator'");
    target.mSaparator = finder.castView(view, R.id.market_saparator_tv, "field 'mSaparator'");
  }

  @Override
  public void unbind(T target) {
    target.mSaparator = null;
  }
}
