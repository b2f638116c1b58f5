/*
 * Wires a DragSortGrid to its inflated layout for ButterKnife. bind looks up the top and bottom
 * views and the two RecyclerViews by id and stores them in the grid's fields, then routes clicks
 * on the close view to aniamtionRemove. unbind clears the four fields.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class DragSortGrid$$ViewBinder<T extends DragSortGrid> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method the lookup serves.
    view = finder.findRequiredView(source, R.id.markets_top_v, "field 'mTopV'");
    target.mTopV = view;
    view = finder.findRequiredView(source, R.id.markets_bottom_v, "field 'mBottomV'");
    target.mBottomV = view;
    view = finder.findRequiredView(source, R.id.markets_use_rcv, "field 'mUseRcv'");
    target.mUseRcv = finder.castView(view, R.id.markets_use_rcv, "field 'mUseRcv'");
    view = finder.findRequiredView(source, R.id.markets_unused_rcv, "field 'mUnuseRcv'");
    target.mUnuseRcv = finder.castView(view, R.id.markets_unused_rcv, "field 'mUnuseRcv'");
    // The close view is looked up only to attach the listener and is kept in no field, so unbind
    // leaves its listener in place.
    view = finder.findRequiredView(source, R.id.markets_close_v, "method 'aniamtionRemove'");
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aniamtionRemove();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTopV = null;
    target.mBottomV = null;
    target.mUseRcv = null;
    target.mUnuseRcv = null;
  }
}
