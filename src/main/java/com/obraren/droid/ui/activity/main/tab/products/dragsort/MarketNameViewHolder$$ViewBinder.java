/*
 * Binds a MarketNameViewHolder's name TextView and delete view from its item layout by id, and
 * unbind sets both back to null.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class MarketNameViewHolder$$ViewBinder<T extends MarketNameViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.market_item_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.market_item_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.market_item_delete_v, "field 'mDeleteV'");
    // The delete view is stored as a plain View, so it needs no cast.
    target.mDeleteV = view;
  }

  @Override
  public void unbind(T target) {
    target.mNameTv = null;
    target.mDeleteV = null;
  }
}
