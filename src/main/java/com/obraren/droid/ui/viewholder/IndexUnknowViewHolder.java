/*
 * Row wrapping the hq_group_unknow_view layout, with two factories that differ only in how the
 * view is inflated.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.R;

public class IndexUnknowViewHolder extends RecyclerView.ViewHolder {
    public static IndexUnknowViewHolder newInstance(ViewGroup parent) {
        return new IndexUnknowViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hq_group_unknow_view, parent, false));
    }

    /**
     * Inflates with a null root, so the layout's own root layout_ attributes are dropped and
     * default params apply; newInstance keeps those attributes by passing parent.
     */
    public static IndexUnknowViewHolder newInstanceNot(ViewGroup parent) {
        return new IndexUnknowViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hq_group_unknow_view, null));
    }

    private IndexUnknowViewHolder(View itemView) {
        super(itemView);
    }
}
