/*
 * Holds the six text views of a passed shengou list row and fills them from a ShengouItem. The
 * price is formatted as a number, and the gains are shown as a percentage only when a cached value
 * exists.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.model.ShengouItem;
import com.obraren.droid.support.Utils;

public class ShengouPassedListItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are package-private, not private, because the generated binder in the same
     * package assigns them directly.
     */
    @Bind(R.id.shengou_item_title)
    TextView tvTitle;
    @Bind(R.id.shengou_item_code)
    TextView tvCode;
    @Bind(R.id.shengou_item_exchange_title)
    TextView tvExchangeTitle;
    @Bind(R.id.shengou_item_price)
    TextView tvPrice;
    @Bind(R.id.shengou_item_trade_date)
    TextView tvTradeDate;
    @Bind(R.id.shengou_item_gains)
    TextView tvGains;

    public ShengouPassedListItemViewHolder(View itemView) {
        super(itemView);
        // Binding happens in the constructor, so render can be called right after construction.
        ButterKnife.bind(this, itemView);
    }

    public void render(ShengouItem item) {
        tvTitle.setText(item.title);
        tvCode.setText(item.code);
        tvExchangeTitle.setText(item.exchange_short_title);
        tvPrice.setText(Utils.formatDouble(item.price));
        tvTradeDate.setText(item.trade_date);

        // When cached_total_gains is null, tvGains keeps its current text. The adapter inflates a
        // fresh row each time, so that is the layout's default text.
        if (item.cached_total_gains != null)
            tvGains.setText(Utils.formatDoublePercent(item.cached_total_gains, true));
    }
}
