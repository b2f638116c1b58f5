/*
 * Connects a row view's two TextViews to the row holder's fields. bind looks each one up by id,
 * failing if it is missing, and casts it to the field type. unbind sets both fields back to null.
 */
package com.obraren.droid.ui.activity.productdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ProductDetailItemViewHolder$$ViewBinder<T extends com.obraren.droid.ui.activity.productdetail.ProductDetailItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_detail_item_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.product_detail_item_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.product_detail_item_value_tv, "field 'mValueTv'");
    target.mValueTv = finder.castView(view, R.id.product_detail_item_value_tv, "field 'mValueTv'");
  }

  @Override
  public void unbind(T target) {
    target.mNameTv = null;
    target.mValueTv = null;
  }
}
