/*
 * Wires the product detail layout to ProductDetailViewHolder. bind finds each required view by id,
 * stores it in the matching holder field, and attaches click listeners that call the holder's
 * exit, like and jumpDesc methods. It runs from ButterKnife.bind in the holder's constructor, so
 * every field is set before the holder's setup code reads it. unbind releases the stored views
 * again.
 */
package com.obraren.droid.ui.activity.productdetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.obraren.droid.R;
import com.obraren.droid.ui.widget.LongPressedWebView;
import com.obraren.droid.ui.widget.MotionEventScrollView;

public class ProductDetailViewHolder$$ViewBinder<T extends com.obraren.droid.ui.activity.productdetail.ProductDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.toolbar_back_img, "field 'mBackV' and method 'exit'");
    // The back button field is declared as plain View, so it is stored without a cast.
    target.mBackV = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.market_item_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.market_item_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.market_item_code_tv, "field 'mCodeTv'");
    target.mCodeTv = finder.castView(view, R.id.market_item_code_tv, "field 'mCodeTv'");
    view = finder.findRequiredView(source, R.id.market_item_com_tv, "field 'mExchangeShortTitle'");
    target.mExchangeShortTitle = finder.castView(view, R.id.market_item_com_tv, "field 'mExchangeShortTitle'");
    view = finder.findRequiredView(source, R.id.product_detail_srl, "field 'mProductDetailSrl'");
    target.mProductDetailSrl = finder.castView(view, R.id.product_detail_srl, "field 'mProductDetailSrl'");
    view = finder.findRequiredView(source, R.id.product_detail_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.product_detail_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.product_detail_increase_num_tv, "field 'mIncreaseNumTv'");
    target.mIncreaseNumTv = finder.castView(view, R.id.product_detail_increase_num_tv, "field 'mIncreaseNumTv'");
    view = finder.findRequiredView(source, R.id.product_detail_increase_percent_tv, "field 'mIncreasePercentTv'");
    target.mIncreasePercentTv = finder.castView(view, R.id.product_detail_increase_percent_tv, "field 'mIncreasePercentTv'");
    // The like view is both a field and a click target; besides this debounce, the holder disables
    // the view itself while a request runs.
    view = finder.findRequiredView(source, R.id.product_liked_tv, "field 'mLikeTv' and method 'like'");
    target.mLikeTv = finder.castView(view, R.id.product_liked_tv, "field 'mLikeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.like();
      }
    });
    view = finder.findRequiredView(source, R.id.product_detail_rcl, "field 'mProductDetailRcl'");
    target.mProductDetailRcl = finder.castView(view, R.id.product_detail_rcl, "field 'mProductDetailRcl'");
    view = finder.findRequiredView(source, R.id.product_detail_graph_title_stl, "field 'mProductDetailGraphTitleStl'");
    target.mProductDetailGraphTitleStl = finder.castView(view, R.id.product_detail_graph_title_stl, "field 'mProductDetailGraphTitleStl'");
    view = finder.findRequiredView(source, R.id.product_detail_graph_wv, "field 'mGraphWv'");
    target.mGraphWv = finder.castView(view, R.id.product_detail_graph_wv, "field 'mGraphWv'");
    view = finder.findRequiredView(source, R.id.product_detail_fundflow_wv, "field 'productDetailFundflowWv'");
    target.productDetailFundflowWv = finder.castView(view, R.id.product_detail_fundflow_wv, "field 'productDetailFundflowWv'");
    view = finder.findRequiredView(source, R.id.product_detail_volumns_wv, "field 'productDetailVolumnsWv'");
    target.productDetailVolumnsWv = finder.castView(view, R.id.product_detail_volumns_wv, "field 'productDetailVolumnsWv'");
    view = finder.findRequiredView(source, R.id.product_detail_sv, "field 'productDetailSv'");
    target.productDetailSv = finder.castView(view, R.id.product_detail_sv, "field 'productDetailSv'");
    // The description view is bound only for its click, so it has no field, and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.product_detail_desc_v, "method 'jumpDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jumpDesc();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBackV = null;
    target.mNameTv = null;
    target.mCodeTv = null;
    target.mExchangeShortTitle = null;
    target.mProductDetailSrl = null;
    target.mPriceTv = null;
    target.mIncreaseNumTv = null;
    target.mIncreasePercentTv = null;
    target.mLikeTv = null;
    target.mProductDetailRcl = null;
    target.mProductDetailGraphTitleStl = null;
    target.mGraphWv = null;
    target.productDetailFundflowWv = null;
    target.productDetailVolumnsWv = null;
    target.productDetailSv = null;
  }
}
