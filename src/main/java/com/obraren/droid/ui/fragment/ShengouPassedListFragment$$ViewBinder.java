/*
 * Connects ShengouPassedListFragment's list field to its layout: bind finds the required ListView
 * by its id and casts it into the field, and unbind sets that field back to null.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class ShengouPassedListFragment$$ViewBinder<T extends ShengouPassedListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shengou_passed_list, "field 'shengouPassedList'");
    target.shengouPassedList = finder.castView(view, R.id.shengou_passed_list, "field 'shengouPassedList'");
  }

  @Override
  public void unbind(T target) {
    target.shengouPassedList = null;
  }
}
