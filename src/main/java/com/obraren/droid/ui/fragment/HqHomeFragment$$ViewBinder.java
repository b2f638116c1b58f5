/*
 * Binds a HqHomeFragment's four view fields to views found by resource id and routes taps on the
 * search image to jumpSearch. bind looks up each required view in source, casts it to the field's
 * type and stores it on the target.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class HqHomeFragment$$ViewBinder<T extends HqHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.markets_home_header_tab, "field 'headerTab'");
    target.headerTab = finder.castView(view, R.id.markets_home_header_tab, "field 'headerTab'");
    view = finder.findRequiredView(source, R.id.markets_home_srl, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.markets_home_srl, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.markets_home_exchanges_list, "field 'exchangeListView'");
    target.exchangeListView = finder.castView(view, R.id.markets_home_exchanges_list, "field 'exchangeListView'");
    view = finder.findRequiredView(source, R.id.markets_home_saved_list, "field 'hqSavedList'");
    target.hqSavedList = finder.castView(view, R.id.markets_home_saved_list, "field 'hqSavedList'");
    view = finder.findRequiredView(source, R.id.main_search_img, "method 'jumpSearch'");
    // The debouncing listener forwards the click to jumpSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jumpSearch();
      }
    });
  }

  /**
   * Only the four field references are cleared; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.headerTab = null;
    target.swipeRefresh = null;
    target.exchangeListView = null;
    target.hqSavedList = null;
  }
}
