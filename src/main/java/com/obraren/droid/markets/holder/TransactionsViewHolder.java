/*
 * Shows one trade row: formatted tick time, price and volume.
 */
package com.obraren.droid.markets.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.markets.model.QuoteTransaction;
import com.obraren.droid.markets.utils.MarketsUtils;

public class TransactionsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.time)   TextView tvTime;
    @Bind(R.id.price)  TextView tvPrice;
    @Bind(R.id.volume) TextView tvVolume;

    public TransactionsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The item must be non-null, but each of its fields is checked, and a null field leaves its
     * view's current text.
     */
    public void render(@NonNull QuoteTransaction item) {
        // The time goes through MarketsUtils.formatTickTime, while price and volume are shown with
        // plain toString.
        if (item.business_time != null) tvTime.setText(MarketsUtils.formatTickTime
                (item.business_time));
        if (item.price != null) tvPrice.setText(item.price.toString());
        if (item.volume != null) tvVolume.setText(item.volume.toString());
    }
}
