/*
 * Displays one ShengouItem as a RecyclerView row. The constructor binds six TextViews once, and
 * render fills them from the item each time the row is shown or reused.
 */
package com.obraren.droid.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.support.Utils;

public class ShengouFutureListItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.shengou_item_title) TextView tvTitle;
    @Bind(R.id.shengou_item_code) TextView tvCode;
    @Bind(R.id.shengou_item_exchange_title) TextView tvExchangeTitle;
    @Bind(R.id.shengou_item_price) TextView tvPrice;
    @Bind(R.id.shengou_item_shengou_quantity) TextView tvQuantity;
    @Bind(R.id.shengou_item_trade_date) TextView tvTradeDate;

    public ShengouFutureListItemViewHolder(View view) {
        super(view);
        // Runs the matching ViewBinder, which assigns the @Bind fields; until this call they are
        // null.
        ButterKnife.bind(this, view);
    }

    public void render(ShengouItem shengouItem) {
        tvTitle.setText(shengouItem.title);
        tvCode.setText(shengouItem.code);
        tvExchangeTitle.setText(shengouItem.exchange_short_title);
        tvPrice.setText(Utils.formatDouble(shengouItem.price));
        // Converted to a String first because TextView.setText(int) would treat the number as a
        // string resource id.
        tvQuantity.setText(Integer.toString(shengouItem.shengou_quantity));
        tvTradeDate.setText(shengouItem.trade_date);
    }

}
