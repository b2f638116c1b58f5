/*
 * Connects TabFeedsFragment's pager and tab-strip fields to their views: bind finds each required
 * view by id and casts it into its field, pager first and then tabs, and unbind sets both fields
 * back to null.
 */
package com.obraren.droid.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.droid.R;

public class TabFeedsFragment$$ViewBinder<T extends TabFeedsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
  }

  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.mTabs = null;
  }
}
