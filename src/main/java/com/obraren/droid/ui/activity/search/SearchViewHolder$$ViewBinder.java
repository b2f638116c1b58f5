/*
 * Connects a SearchViewHolder to its layout for ButterKnife. bind looks up each required view by
 * id, casts it into the matching holder field and makes a click on the cancel view call exit.
 * unbind nulls the same five fields. The holder's code reads these fields, so bind has to run
 * first. If an id is missing, findRequiredView fails, and the quoted text names the field in the
 * error.
 */
package com.obraren.droid.ui.activity.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class SearchViewHolder$$ViewBinder<T extends com.obraren.droid.ui.activity.search.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_content_et, "field 'searchContentEt'");
    target.searchContentEt = finder.castView(view, R.id.search_content_et, "field 'searchContentEt'");
    view = finder.findRequiredView(source, R.id.search_cancel_v, "field 'searchCancelV' and method 'exit'");
    target.searchCancelV = finder.castView(view, R.id.search_cancel_v, "field 'searchCancelV'");
    // A DebouncingOnClickListener suppresses a quick burst of taps, so a double tap on cancel
    // calls exit once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.search_toolbar, "field 'searchToolbar'");
    target.searchToolbar = finder.castView(view, R.id.search_toolbar, "field 'searchToolbar'");
    view = finder.findRequiredView(source, R.id.search_content_rcv, "field 'searchContentRcv'");
    target.searchContentRcv = finder.castView(view, R.id.search_content_rcv, "field 'searchContentRcv'");
    view = finder.findRequiredView(source, R.id.search_content_srl, "field 'searchContentSrl'");
    target.searchContentSrl = finder.castView(view, R.id.search_content_srl, "field 'searchContentSrl'");
  }

  /**
   * This only drops the view references. The click listener attached in bind stays on the cancel
   * view itself.
   */
  @Override public void unbind(T target) {
    target.searchContentEt = null;
    target.searchCancelV = null;
    target.searchToolbar = null;
    target.searchContentRcv = null;
    target.searchContentSrl = null;
  }
}
