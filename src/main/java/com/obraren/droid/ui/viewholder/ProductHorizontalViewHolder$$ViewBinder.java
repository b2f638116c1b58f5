/*
 * Binds the seven views of a product table row to a ProductHorizontalViewHolder: five header text
 * views (name, code, exchange, price and percent), the action TextView, and the LinearLayout
 * detail container. Each view is required by id and cast to its field's type. A layout where an id
 * is missing, or names a view of another type, fails at bind time. unbind nulls all seven.
 */
package com.obraren.droid.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ProductHorizontalViewHolder$$ViewBinder<T extends ProductHorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.product_item_more_tv, "field 'productItemMoreTv'");
    target.productItemMoreTv = finder.castView(view, R.id.product_item_more_tv, "field 'productItemMoreTv'");
    // The view with product_detail_v must be a LinearLayout; castView fails if the id names a
    // different view type.
    view = finder.findRequiredView(source, R.id.product_detail_v, "field 'productDetailV'");
    target.productDetailV = finder.castView(view, R.id.product_detail_v, "field 'productDetailV'");
  }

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
