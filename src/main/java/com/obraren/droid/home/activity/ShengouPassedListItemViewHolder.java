/*
 * Renders one ShengouItem into a list row. ButterKnife binds the six TextViews in the constructor,
 * through the matching ViewBinder, and render then writes the item's title, code, exchange, price,
 * trade date and gains into them.
 */
package com.obraren.droid.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.model.ShengouItem;
import com.obraren.droid.support.Utils;

public class ShengouPassedListItemViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.shengou_item_title) TextView tvTitle;
	@Bind(R.id.shengou_item_code) TextView tvCode;
	@Bind(R.id.shengou_item_exchange_title) TextView tvExchangeTitle;
	@Bind(R.id.shengou_item_price) TextView tvPrice;
	@Bind(R.id.shengou_item_trade_date) TextView tvTradeDate;
	@Bind(R.id.shengou_item_gains) TextView tvGains;

	public ShengouPassedListItemViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public void render(ShengouItem item) {
		tvTitle.setText(item.title);
		tvCode.setText(item.code);
		tvExchangeTitle.setText(item.exchange_short_title);

		// The price is a double formatted through Utils rather than passed to setText raw.
		tvPrice.setText(Utils.formatDouble(item.price));

		tvTradeDate.setText(item.trade_date);

		// When gains are null the view is left untouched, so a recycled holder keeps the gains
		// text of the item it showed before.
		if (item.cached_total_gains != null) {
			tvGains.setText(Utils.formatDoublePercent(item.cached_total_gains, true));
		}
	}
}
