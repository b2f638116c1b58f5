/*
 * Shows one index quote in a cell: name with exchange title, price, absolute change and change
 * percent, with the last three coloured by the direction of the change. A null quote hides the
 * cell but keeps its space.
 */
package com.obraren.droid.markets.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.Utils;

public class ProductIndexCellViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.index_name_tv)
    TextView mNameTv;

    @Bind(R.id.index_price_tv)
    TextView mPriceTv;

    @Bind(R.id.index_change_tv)
    TextView mChangeTv;

    @Bind(R.id.index_change_precent_tv)
    TextView mChangePrecent;

    public ProductIndexCellViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void render(ProductQuote quote) {
        if (quote != null) {
            // Set visible again because a recycled cell may have been made invisible by an earlier
            // null quote.
            itemView.setVisibility(View.VISIBLE);
            mNameTv.setText(quote.getNameWithExchangeTitle());
            mPriceTv.setText(Utils.formatDouble(quote.price));
            mChangeTv.setText(Utils.formatDouble(quote.changePrice(), true));
            mChangePrecent.setText(Utils.formatDoublePercent(quote.getChangeRatio(), true));

            int color;
            // A non-null, non-zero change ratio gives customMain when isIncreasing() and
            // colorGreen otherwise; a ratio of 0.0 or null gives darker_gray whatever
            // isIncreasing() says.
            if (quote.changeRatio != null && quote.changeRatio.doubleValue() != 0) {
                if (quote.isIncreasing()) {
                    color = AppUtils.genColor(R.color.customMain);
                } else {
                    color = AppUtils.genColor(R.color.colorGreen);
                }
            } else {
                color = AppUtils.genColor(android.R.color.darker_gray);
            }
            mPriceTv.setTextColor(color);
            mChangeTv.setTextColor(color);
            mChangePrecent.setTextColor(color);
        } else {
            // INVISIBLE rather than GONE keeps the cell's size, so neighbouring cells do not
            // shift.
            itemView.setVisibility(View.INVISIBLE);
        }
    }
}
