/*
 * Gives each item mSpace below it, and mSpace to its right unless it is in the last column. The
 * column is the adapter position modulo the column count: with 3 columns, position 5 is column 2
 * and gets no right space.
 */
package com.obraren.droid.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a space between the columns and below each row of a grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mColumns;

    public SpaceItemDecoration(int spacePx, int columns) {
        mSpace = spacePx;
        mColumns = columns;
    }

    public int getColumns() {
        return mColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % mColumns;
        outRect.set(0, 0, column == mColumns - 1 ? 0 : mSpace, mSpace);
    }
}
