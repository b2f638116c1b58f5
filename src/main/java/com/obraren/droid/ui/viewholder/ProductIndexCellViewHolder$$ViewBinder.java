/*
 * Connects the four TextView fields of ProductIndexCellViewHolder to views in the row by resource
 * id when ButterKnife binds the holder, and clears them again on unbind.
 */
package com.obraren.droid.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ProductIndexCellViewHolder$$ViewBinder<T extends ProductIndexCellViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with the quoted field name if the
   * id is absent from source. castView then casts the view to the field's type, so a missing id or
   * wrong view class stops binding partway.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.index_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.index_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.index_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.index_change_tv, "field 'mChangeTv'");
    target.mChangeTv = finder.castView(view, R.id.index_change_tv, "field 'mChangeTv'");
    view = finder.findRequiredView(source, R.id.index_change_precent_tv, "field 'mChangePrecent'");
    target.mChangePrecent = finder.castView(view, R.id.index_change_precent_tv, "field 'mChangePrecent'");
  }

  /**
   * Nulls every bound field so the holder keeps no view references; render would fail until the
   * holder is bound again.
   */
  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mChangeTv = null;
    target.mChangePrecent = null;
  }
}
