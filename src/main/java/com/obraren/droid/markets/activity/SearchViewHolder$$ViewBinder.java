/*
 * Wires a SearchViewHolder to its layout: the search text field, cancel button, toolbar, result
 * ListView and swipe-refresh container are found by ID into its fields, and a click on the cancel
 * button calls target.exit(). unbind nulls the fields again.
 */
package com.obraren.droid.markets.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class SearchViewHolder$$ViewBinder<T extends com.obraren.droid.markets.activity.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_content_et, "field 'searchContentEt'");
    target.searchContentEt = finder.castView(view, R.id.search_content_et, "field 'searchContentEt'");
    // One lookup serves both the field and the click handler, which is why the error description
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.search_cancel_v, "field 'searchCancelV' and method 'exit'");
    target.searchCancelV = finder.castView(view, R.id.search_cancel_v, "field 'searchCancelV'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap calls exit() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.exit();
        }
      });
    view = finder.findRequiredView(source, R.id.search_toolbar, "field 'searchToolbar'");
    target.searchToolbar = finder.castView(view, R.id.search_toolbar, "field 'searchToolbar'");
    // The view under search_content_rcv is cast to ListView, so the layout must hold a ListView
    // with that ID.
    view = finder.findRequiredView(source, R.id.search_content_rcv, "field 'lvSearchContent'");
    target.lvSearchContent = finder.castView(view, R.id.search_content_rcv, "field 'lvSearchContent'");
    view = finder.findRequiredView(source, R.id.search_content_srl, "field 'searchContentSrl'");
    target.searchContentSrl = finder.castView(view, R.id.search_content_srl, "field 'searchContentSrl'");
  }

  @Override public void unbind(T target) {
    target.searchContentEt = null;
    target.searchCancelV = null;
    target.searchToolbar = null;
    target.lvSearchContent = null;
    target.searchContentSrl = null;
  }
}
