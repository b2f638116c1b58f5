/*
 * Static row that only wraps the inflated hq_group_loadmore_view layout; newInstance uses the
 * parent for context and layout params without attaching, and nothing is bound or rendered.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.R;

public class IndexLoadMoreViewHolder extends RecyclerView.ViewHolder {
    public static IndexLoadMoreViewHolder newInstance(ViewGroup parent) {
        return new IndexLoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hq_group_loadmore_view, parent, false));
    }

    private IndexLoadMoreViewHolder(View itemView) {
        super(itemView);
    }
}
