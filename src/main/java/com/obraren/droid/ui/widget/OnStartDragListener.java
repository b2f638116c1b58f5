package com.obraren.droid.ui.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Callback through which a list row asks its owner to begin dragging that row.
 */
public interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
