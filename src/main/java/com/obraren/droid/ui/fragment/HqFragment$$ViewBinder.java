/*
 * Connects HqFragment's view fields and click methods to views found by id in a source object, and
 * clears those fields again on unbind. bind looks up each view with the Finder and casts it to the
 * field's type where the field is narrower than View. It also attaches debounced click listeners
 * that call editMarkets, jumpSearch and jumpSelf on the fragment. unbind nulls the same seven
 * fields that bind fills.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class HqFragment$$ViewBinder<T extends com.obraren.droid.ui.fragment.HqFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from the source, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.main_header_tab, "field 'mHeaderTl'");
    target.mHeaderTl = finder.castView(view, R.id.main_header_tab, "field 'mHeaderTl'");
    view = finder.findRequiredView(source, R.id.market_header_ll, "field 'hqHeader'");
    // hqHeader is declared as a plain View, so the found view is assigned without a cast.
    target.hqHeader = view;
    view = finder.findRequiredView(source, R.id.market_header_rcv, "field 'mHeaderRcv'");
    target.mHeaderRcv = finder.castView(view, R.id.market_header_rcv, "field 'mHeaderRcv'");
    view = finder.findRequiredView(source, R.id.market_content_v, "field 'mMarketContentV'");
    target.mMarketContentV = finder.castView(view, R.id.market_content_v, "field 'mMarketContentV'");
    // A single lookup serves both the field and the click method, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.market_edit_v, "field 'mMarketEditV' and method 'editMarkets'");
    target.mMarketEditV = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not run editMarkets
    // twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editMarkets();
        }
      });
    view = finder.findRequiredView(source, R.id.market_content_srl, "field 'mContentSrl'");
    target.mContentSrl = finder.castView(view, R.id.market_content_srl, "field 'mContentSrl'");
    view = finder.findRequiredView(source, R.id.market_content_rcv, "field 'mContentRcv'");
    target.mContentRcv = finder.castView(view, R.id.market_content_rcv, "field 'mContentRcv'");
    // The search and self images are bound only for their click methods, so no field stores them
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.main_search_img, "method 'jumpSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.main_self_img, "method 'jumpSelf'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpSelf();
        }
      });
  }

  /**
   * Only fields are nulled here; the click listeners stay attached to the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mHeaderTl = null;
    target.hqHeader = null;
    target.mHeaderRcv = null;
    target.mMarketContentV = null;
    target.mMarketEditV = null;
    target.mContentSrl = null;
    target.mContentRcv = null;
  }
}
