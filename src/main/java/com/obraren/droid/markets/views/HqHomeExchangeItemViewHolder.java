/*
 * Holds one exchange row's views and fills them from an HqExchange. The constructor binds the
 * views, then render writes the cover, title, price, turnover, volume and change ratio, and marks
 * the row as open when trading. Colors follow the gain: a positive gain uses the main color, a
 * negative one green, and zero leaves the layout's colors.
 */
package com.obraren.droid.markets.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.support.Utils;

// 行情首页交易所
public class HqHomeExchangeItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.exchange_cover_view)
    SimpleDraweeView exchangeCover;
    @Bind(R.id.exchange_item_short_title)
    TextView tvShortTitle;
    @Bind(R.id.exchange_item_trading_mark)
    TextView tvTradingMark;
    @Bind(R.id.exchange_item_price)
    TextView tvPrice;
    @Bind(R.id.exchange_item_balance)
    TextView tvBalance;
    @Bind(R.id.exchange_item_volume)
    TextView tvVolume;
    @Bind(R.id.exchange_item_change_ratio)
    TextView tvChangeRatio;

    public HqHomeExchangeItemViewHolder(View view) {
        super(view);
        // Binding here ensures every field is set before render can be called.
        ButterKnife.bind(this, view);
    }

    public void render(HqExchange item) {
        // A null item leaves the row exactly as it was inflated.
        if (item == null)
            return;

        exchangeCover.setImageURI(item.getCoverUrl());
        tvShortTitle.setText(item.getShortTitle());
        tvPrice.setText(Utils.formatDouble(item.getPrice()));
        tvBalance.setText("额: " + Utils.localizeBigNumeric(item.getTm()));
        tvVolume.setText("量: " + Utils.localizeBigNumeric(item.getTa().doubleValue()));
        // Gains are divided by 100 before formatting, so a gain of 2.5 is passed as 0.025.
        tvChangeRatio.setText(Utils.formatDoublePercent(item.getGains() / 100.0, true));

        // Only the trading case is styled; a row that is not trading keeps the layout's mark text
        // and colors.
        if (item.getIsTrading()) {
            tvTradingMark.setBackgroundColor(itemView.getResources().getColor(R.color.customMain));
            tvTradingMark.setText("开盘");
            tvTradingMark.setTextColor(itemView.getResources().getColor(R.color.customWhite));
        }
        if (item.getGains() > 0){
            tvPrice.setTextColor(itemView.getResources().getColor(R.color.customMain));
            tvChangeRatio.setTextColor(itemView.getResources().getColor(R.color.customMain));
        }
        if (item.getGains() < 0){
            tvPrice.setTextColor(itemView.getResources().getColor(R.color.colorGreen));
            tvChangeRatio.setTextColor(itemView.getResources().getColor(R.color.colorGreen));
        }
    }
}
