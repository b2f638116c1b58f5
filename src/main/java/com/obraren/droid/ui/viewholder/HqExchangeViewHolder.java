/*
 * Exchange header cell for a RecyclerView. It shows an exchange's short title and marks it
 * selected when checked. On click it posts an HqExchangeHeaderClickEvent for the last rendered
 * exchange on the default EventBus.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.event.HqExchangeHeaderClickEvent;
import com.obraren.droid.model.HqExchange;

import de.greenrobot.event.EventBus;

public class HqExchangeViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.index_header_tv)
    TextView mHeaderTv;
    /**
     * Set by render; until the first render, a click posts an event carrying null.
     */
    HqExchange exchange;

    public static HqExchangeViewHolder newInstance(ViewGroup parent) {
        return new HqExchangeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exchange_head_cell, parent, false));
    }

    private HqExchangeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new HqExchangeHeaderClickEvent(exchange));
            }
        });
    }

    public void render(HqExchange exchange, boolean isChecked) {
        this.exchange = exchange;
        mHeaderTv.setText(exchange.getShortTitle());
        // The selected state is reset on every render, so a recycled holder never keeps the
        // previous exchange's highlight.
        mHeaderTv.setSelected(isChecked);
    }
}
