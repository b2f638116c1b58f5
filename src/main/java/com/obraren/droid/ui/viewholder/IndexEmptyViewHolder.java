/*
 * Placeholder row with no data or behavior: newInstance inflates hq_group_empty_view with the
 * parent's context and layout params but without attaching it.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.R;

public class IndexEmptyViewHolder extends RecyclerView.ViewHolder {
    public static IndexEmptyViewHolder newInstance(ViewGroup parent) {
        return new IndexEmptyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hq_group_empty_view, parent, false));
    }

    private IndexEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
