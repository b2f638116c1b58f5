/*
 * Renders one ask or bid row: title, formatted price and volume. The price is colored by its
 * comparison with the previous close.
 */
package com.obraren.droid.markets.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.markets.model.QuoteAskAndBid;
import com.obraren.droid.support.Utils;

public class AsksAndBidsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.title)  TextView tvTitle;
    @Bind(R.id.price)  TextView tvPrice;
    @Bind(R.id.volume) TextView tvVolume;

    public AsksAndBidsViewHolder(View itemView) {
        super(itemView);

        // Must run before render, which dereferences the bound TextViews.
        ButterKnife.bind(this, itemView);
    }

    public void render(QuoteAskAndBid item) {

        // A null field skips its setText, so the view keeps whatever text it already had.
        if (item.title != null) tvTitle.setText(item.title);
        if (item.price != null) {
            tvPrice.setText(Utils.formatDouble(item.price));
            // A result of 1 gives the increasing color and -1 the decreasing one; any other result
            // leaves the current text color.
            if (item.priceCompareToPrevClose() == 1) tvPrice.setTextColor(itemView.getResources().getColor(R
                    .color.charts_increasing));
            if (item.priceCompareToPrevClose() == -1) tvPrice.setTextColor(itemView.getResources().getColor(R
                    .color.charts_decreasing));
        }
        if (item.volume != null) tvVolume.setText(item.volume.toString());

    }
}
