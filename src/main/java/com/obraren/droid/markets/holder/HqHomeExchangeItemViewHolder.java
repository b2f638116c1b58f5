/*
 * Renders one exchange row: cover image, short title, price, turnover, volume and change ratio.
 * When the exchange is trading it styles the trading mark, and it colors price and ratio by the
 * sign of the gains. A null item leaves the row untouched.
 */
package com.obraren.droid.markets.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.support.Utils;

public class HqHomeExchangeItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.exchange_cover_view)                 SimpleDraweeView exchangeCover;
    @Bind(R.id.exchange_item_short_title)           TextView         tvShortTitle;
    @Bind(R.id.exchange_item_trading_mark)          TextView         tvTradingMark;
    @Bind(R.id.exchange_item_price)                 TextView         tvPrice;
    @Bind(R.id.exchange_item_balance)               TextView         tvBalance;
    @Bind(R.id.exchange_item_volume)                TextView         tvVolume;
    @Bind(R.id.exchange_item_change_ratio)          TextView         tvChangeRatio;

    public HqHomeExchangeItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void render(HqExchange item) {
        if (item != null) {
            // Fresco loads the image from the URI asynchronously into the drawee view.
            exchangeCover.setImageURI(item.getCoverUrl());
            tvShortTitle.setText(item.getShortTitle());
            tvPrice.setText(Utils.formatDouble(item.getPrice()));
            // balance and volume pass through localizeBigNumeric; volume is converted to a double
            // first.
            tvBalance.setText("额: " + Utils.localizeBigNumeric(item.balance));
            tvVolume.setText("量: " + Utils.localizeBigNumeric(item.volume.doubleValue()));
            // changeRatio is divided by 100 before formatting, so 2.5 becomes 0.025 passed to
            // formatDoublePercent.
            tvChangeRatio.setText(Utils.formatDoublePercent(item.changeRatio.doubleValue() / 100.0, true));

            // Only the trading case sets the mark's background, text and text color; otherwise the
            // mark keeps its current look.
            if (item.getIsTrading()) {
                tvTradingMark.setBackgroundColor(itemView.getResources().getColor(R.color
                        .customMain));
                tvTradingMark.setText("开盘");
                tvTradingMark.setTextColor(itemView.getResources().getColor(R.color.customWhite));
            }

            // Positive gains use customMain and negative gains use colorGreen. Zero gains match
            // neither branch, so the colors stay as they are.
            if (item.getGains() > 0f) {
                tvPrice.setTextColor(itemView.getResources().getColor(R.color.customMain));
                tvChangeRatio.setTextColor(itemView.getResources().getColor(R.color.customMain));
            }

            if (item.getGains() < 0f) {
                tvPrice.setTextColor(itemView.getResources().getColor(R.color.colorGreen));
                tvChangeRatio.setTextColor(itemView.getResources().getColor(R.color.colorGreen));
            }

        }
    }
}
