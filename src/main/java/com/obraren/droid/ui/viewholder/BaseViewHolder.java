/*
 * A RecyclerView holder base that binds a subclass's ButterKnife fields to the item view when it
 * is constructed. It also keeps a flag that clear() sets and isCleaned() reports.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    boolean cleaned = false;

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void clear() {
        cleaned = true;
    }

    public boolean isCleaned() {
        return cleaned;
    }
}
