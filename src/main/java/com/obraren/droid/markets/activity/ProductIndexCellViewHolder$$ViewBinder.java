/*
 * Finds the four TextViews of a ProductIndexCellViewHolder (index name, price, change and change
 * percent) by ID in the cell view and stores them in its fields; unbind sets each back to null.
 */
package com.obraren.droid.markets.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ProductIndexCellViewHolder$$ViewBinder<T extends com.obraren.droid.markets.activity.ProductIndexCellViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID makes findRequiredView throw, naming the field from the quoted description, so
    // the cell layout must carry all four views.
    view = finder.findRequiredView(source, R.id.index_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.index_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.index_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.index_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.index_change_tv, "field 'mChangeTv'");
    target.mChangeTv = finder.castView(view, R.id.index_change_tv, "field 'mChangeTv'");
    view = finder.findRequiredView(source, R.id.index_change_precent_tv, "field 'mChangePrecent'");
    target.mChangePrecent = finder.castView(view, R.id.index_change_precent_tv, "field 'mChangePrecent'");
  }

  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mChangeTv = null;
    target.mChangePrecent = null;
  }
}
