/*
 * Copies the label and value TextViews of a ProductDetailItemViewHolder out of its item view and
 * clears them again on unbind; ButterKnife.bind finds this class by the holder's class name plus
 * $$ViewBinder.
 */
package com.obraren.droid.markets.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ProductDetailItemViewHolder$$ViewBinder<T extends com.obraren.droid.markets.activity.ProductDetailItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this ID, and the quoted text only names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.quote_label_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.quote_label_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.quote_value_tv, "field 'mValueTv'");
    target.mValueTv = finder.castView(view, R.id.quote_value_tv, "field 'mValueTv'");
  }

  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mValueTv = null;
  }
}
