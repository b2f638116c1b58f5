/*
 * Renders one product quote as a horizontal row: name, exchange code and exchange short title are
 * copied as they are, price and change ratio are formatted through Utils, and two backgrounds are
 * picked from the isWhiteLine argument and the quote's direction. The views come from
 * ButterKnife.bind in the constructor.
 */
package com.obraren.droid.markets.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.Utils;

public class ProductHorizontalViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.product_name_tv)
    TextView mNameTv;
    @Bind(R.id.exchange_code_tv)
    TextView mCodeTv;
    @Bind(R.id.exchange_short_title_tv)
    TextView mComTv;
    @Bind(R.id.market_item_price_tv)
    TextView mPriceTv;
    @Bind(R.id.market_item_percent_tv)
    TextView mPrecentTv;
    @Bind(R.id.product_detail_v)
    LinearLayout productDetailV;

    public ProductHorizontalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void render(ProductQuote product, boolean isWhiteLine, boolean isViewerDrop) {
        mNameTv.setText(product.getName());
        mCodeTv.setText(product.getCode());
        mComTv.setText(product.getExchangeShortTitle());
        // Price and change ratio are only written when non-null; otherwise those views keep the
        // text they already had.
        if (product.price != null) {
            mPriceTv.setText(Utils.formatDouble(product.getPrice()));
        }
        if (product.changeRatio != null) {
            mPrecentTv.setText(Utils.formatDoublePercent(product.getChangeRatio(), true));
        }
        productDetailV.setBackgroundResource(isWhiteLine ? R.drawable.select_lightdark_white : R.drawable.select_lightdark_light);
        // The percent badge is red when isIncreasing() is true and green otherwise, and this line
        // runs even when changeRatio is null.
        mPrecentTv.setBackgroundResource(product.isIncreasing() ? R.drawable.shape_corner_red : R.drawable.shape_corner_green);
    }

}
