/*
 * Looks up the six views a ProductHorizontalViewHolder shows (name, exchange code, exchange short
 * title, price, change percent and the row container) and stores each in the matching field;
 * unbind nulls them all so the holder keeps no view references.
 */
package com.obraren.droid.markets.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ProductHorizontalViewHolder$$ViewBinder<T extends com.obraren.droid.markets.activity.ProductHorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its ID is missing from the row layout, so the layout must
    // hold all six views; the quoted text only names the field in that error message.
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.product_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.exchange_code_tv, "field 'mCodeTv'");
    target.mCodeTv = finder.castView(view, R.id.exchange_code_tv, "field 'mCodeTv'");
    view = finder.findRequiredView(source, R.id.exchange_short_title_tv, "field 'mComTv'");
    target.mComTv = finder.castView(view, R.id.exchange_short_title_tv, "field 'mComTv'");
    view = finder.findRequiredView(source, R.id.market_item_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.market_item_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.market_item_percent_tv, "field 'mPrecentTv'");
    target.mPrecentTv = finder.castView(view, R.id.market_item_percent_tv, "field 'mPrecentTv'");
    view = finder.findRequiredView(source, R.id.product_detail_v, "field 'productDetailV'");
    // The cast stores this view in a LinearLayout field, so the view with this ID must be a
    // LinearLayout.
    target.productDetailV = finder.castView(view, R.id.product_detail_v, "field 'productDetailV'");
  }

  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mCodeTv = null;
    target.mComTv = null;
    target.mPriceTv = null;
    target.mPrecentTv = null;
    target.productDetailV = null;
  }
}
