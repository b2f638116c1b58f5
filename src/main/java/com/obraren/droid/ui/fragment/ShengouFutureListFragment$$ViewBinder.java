/*
 * Binds ShengouFutureListFragment's expandable list field to the required view with id
 * shengou_future_expandable_list, failing when that view is absent. unbind sets the field back to
 * null.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ShengouFutureListFragment$$ViewBinder<T extends ShengouFutureListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shengou_future_expandable_list, "field 'shengouFutureExpandableList'");
    target.shengouFutureExpandableList = finder.castView(view, R.id.shengou_future_expandable_list, "field 'shengouFutureExpandableList'");
  }

  @Override public void unbind(T target) {
    target.shengouFutureExpandableList = null;
  }
}
