/*
 * Binds NewsFragment's pager and tabs fields to the required views with ids pager and tabs,
 * failing when either view is absent. unbind sets both fields back to null.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.tabs = null;
  }
}
