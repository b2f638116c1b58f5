/*
 * Places every adapter item in one pass, in as many columns as the shared SpaceItemDecoration
 * reports, with no scrolling and no recycling by position. Auto-measure lets the RecyclerView take
 * the height of the rows laid out.
 */
package com.obraren.droid.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out in a grid of equal columns, as many as the decoration has, row under row;
 * the RecyclerView wraps the grid's height.
 */
public class PhotoLayoutManage extends RecyclerView.LayoutManager {

    private final SpaceItemDecoration mDecoration;

    public PhotoLayoutManage(Context context, SpaceItemDecoration decoration) {
        mDecoration = decoration;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Taken from the decoration so that layout and spacing agree on columns; it must be at
        // least 1, since it divides below.
        int columns = mDecoration.getColumns();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Reports all but one column's share as already used, leaving one column for the
            // child. For example, width 300 with 3 columns passes 300 - 100 = 200, so 100 remains.
            measureChildWithMargins(child, width - width / columns, 0);
            // Each new row moves down by the previous row's tallest item. For i = 0, rowHeight is
            // still 0, so row one starts at the top padding.
            if (i % columns == 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            // Multiplying before dividing keeps the offset exact. For example, i = 4 with 3
            // columns and width 300 gives 1 * 300 / 3 = 100.
            int left = getPaddingLeft() + i % columns * width / columns;
            layoutDecoratedWithMargins(child, left, top,
                    left + getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(child));
        }
    }
}
