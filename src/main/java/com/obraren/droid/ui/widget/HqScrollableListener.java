/*
 * Enables the refresh layout only when item 0 is first and its top sits at or below the list's top
 * padding, or when the list has no children. As soon as the top row scrolls up, pulling is
 * disabled, so a pull gesture scrolls the list instead.
 */
package com.obraren.droid.ui.widget;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

/**
 * Lets the pull to refresh start only while the list shows its top.
 */
public class HqScrollableListener implements AbsListView.OnScrollListener {

    private final SwipeRefreshLayout mSwipeRefresh;

    public HqScrollableListener(SwipeRefreshLayout swipeRefresh, AbsListView list) {
        mSwipeRefresh = swipeRefresh;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mSwipeRefresh.setEnabled(firstVisibleItem == 0
                && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop()));
    }
}
