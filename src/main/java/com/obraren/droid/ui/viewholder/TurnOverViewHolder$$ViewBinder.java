/*
 * Connects TurnOverViewHolder's seven fields to views in the table row by resource id during
 * ButterKnife binding: six TextViews, including the more button, and the LinearLayout detail area.
 * unbind drops the references again.
 */
package com.obraren.droid.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class TurnOverViewHolder$$ViewBinder<T extends TurnOverViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. findRequiredView fails with the quoted field name when an id is
   * missing, and castView needs the view to match the declared field type, so the layout must hold
   * every id with the right view class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.market_item_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.market_item_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.market_item_code_tv, "field 'mCodeTv'");
    target.mCodeTv = finder.castView(view, R.id.market_item_code_tv, "field 'mCodeTv'");
    view = finder.findRequiredView(source, R.id.market_item_com_tv, "field 'mComTv'");
    target.mComTv = finder.castView(view, R.id.market_item_com_tv, "field 'mComTv'");
    view = finder.findRequiredView(source, R.id.market_item_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.market_item_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.market_item_percent_tv, "field 'mPrecentTv'");
    target.mPrecentTv = finder.castView(view, R.id.market_item_percent_tv, "field 'mPrecentTv'");
    // The more button and the detail area get their click listeners only after this binding, in
    // the holder's constructor.
    view = finder.findRequiredView(source, R.id.product_item_more_tv, "field 'productItemMoreTv'");
    target.productItemMoreTv = finder.castView(view, R.id.product_item_more_tv, "field 'productItemMoreTv'");
    view = finder.findRequiredView(source, R.id.product_detail_v, "field 'productDetailV'");
    target.productDetailV = finder.castView(view, R.id.product_detail_v, "field 'productDetailV'");
  }

  /**
   * After these fields are cleared, the holder cannot render until it is bound again.
   */
  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mCodeTv = null;
    target.mComTv = null;
    target.mPriceTv = null;
    target.mPrecentTv = null;
    target.productItemMoreTv = null;
    target.productDetailV = null;
  }
}
