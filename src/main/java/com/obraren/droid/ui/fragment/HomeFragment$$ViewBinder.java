/*
 * Wires HomeFragment's layout to the fragment: bind finds six views by id and stores them in the
 * fragment's fields, then attaches click listeners to five more ids that call the fragment's
 * navigation methods. unbind clears the six view fields again but leaves the click listeners in
 * place. The class sits in the fragment's own package so it can assign the package-private @Bind
 * fields and call the package-private @OnClick methods.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the text given as its last argument when
    // the id is missing from source, and castView converts to the field's declared type, so a
    // layout lacking any of these ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.recent_articles, "field 'recentArticlesListView'");
    target.recentArticlesListView = finder.castView(view, R.id.recent_articles, "field 'recentArticlesListView'");
    view = finder.findRequiredView(source, R.id.home_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.home_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.index_product_grid, "field 'productGridView'");
    target.productGridView = finder.castView(view, R.id.index_product_grid, "field 'productGridView'");
    view = finder.findRequiredView(source, R.id.home_swipe_refresh_layout, "field 'homeSwipeRefresh'");
    target.homeSwipeRefresh = finder.castView(view, R.id.home_swipe_refresh_layout, "field 'homeSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.home_entry_grid, "field 'entryGridView'");
    target.entryGridView = finder.castView(view, R.id.home_entry_grid, "field 'entryGridView'");
    view = finder.findRequiredView(source, R.id.home_data_grid, "field 'dataGridView'");
    target.dataGridView = finder.castView(view, R.id.home_data_grid, "field 'dataGridView'");
    view = finder.findRequiredView(source, R.id.link_to_market, "method 'routeToMarket'");
    // DebouncingOnClickListener filters quick repeat taps before calling doClick, so a fast double
    // tap does not run the target method twice; each link below follows the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeToMarket();
      }
    });
    view = finder.findRequiredView(source, R.id.link_to_data_center, "method 'jumpDataCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpDataCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.link_to_news, "method 'routeToNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeToNews();
      }
    });
    view = finder.findRequiredView(source, R.id.link_to_new_account, "method 'jumpKaihu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpKaihu();
      }
    });
    view = finder.findRequiredView(source, R.id.main_self_img, "method 'jumpSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSelf();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are released; the listeners set in bind still hold target until the
    // views themselves are discarded.
    target.recentArticlesListView = null;
    target.banner = null;
    target.productGridView = null;
    target.homeSwipeRefresh = null;
    target.entryGridView = null;
    target.dataGridView = null;
  }
}
