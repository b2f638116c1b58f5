/*
 * Holder for a separator row whose text view comes from the header layout. newInstance inflates
 * that layout against the parent without attaching it, and the constructor binds mSaparator.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.ui.widget.ItemTouchHelperViewHolder;

public class MarketSaparatorViewHolder extends RecyclerView.ViewHolder implements
        ItemTouchHelperViewHolder {

    @Bind(R.id.market_saparator_tv)
    TextView mSaparator;

    public static MarketSaparatorViewHolder newInstance(ViewGroup parent) {
        return new MarketSaparatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.hq_header_view, parent, false));
    }

    public MarketSaparatorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both drag callbacks are empty, so the row shows no change while dragged or dropped.
     */
    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }
}
