/*
 * Supplies a pager with one page per tab in the given list, building each page's fragment from the
 * class stored on its tab.
 */
package com.obraren.droid.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obraren.droid.ui.widget.TabItem;

import java.util.List;

public class MainFragmentAdapter extends
    FragmentPagerAdapter {

  private List<TabItem> tabs;

  public MainFragmentAdapter(FragmentManager fm, List<TabItem> tabs) {
    super(fm);
    this.tabs = tabs;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = null;

    try {
      // Makes a new instance with the class's no-argument constructor on every call; if that
      // fails, the trace is printed and null is returned.
      fragment = tabs.get(position).tagFragmentClz.newInstance();
    } catch (java.lang.InstantiationException | IllegalAccessException e) {
      e.printStackTrace();
    }

    return fragment;
  }

  @Override
  public int getCount() {
    return tabs.size();
  }
}
