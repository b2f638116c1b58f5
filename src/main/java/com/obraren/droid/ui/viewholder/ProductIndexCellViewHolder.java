/*
 * Shows one index product as a RecyclerView row. newInstance inflates the product_index_cell
 * layout, and the constructor binds the four text fields through ButterKnife and attaches the
 * caller's click listener to the whole row. render fills the fields from an IndexProduct and
 * stores it as the row's tag, so the shared listener can read which product was clicked from the
 * view it receives.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.model.IndexProduct;
import com.obraren.droid.support.Utils;

public class ProductIndexCellViewHolder extends RecyclerView.ViewHolder {

    public static ProductIndexCellViewHolder newInstance(ViewGroup parent, View.OnClickListener onClickListener) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new ProductIndexCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_index_cell, parent, false), onClickListener);
    }

    public ProductIndexCellViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(onClickListener);
    }

    @Bind(R.id.index_name_tv) TextView mNameTv;
    @Bind(R.id.index_price_tv) TextView mPriceTv;
    @Bind(R.id.index_change_tv) TextView mChangeTv;
    @Bind(R.id.index_change_precent_tv) TextView mChangePrecent;

    public void render(IndexProduct indexProduct) {
        if (indexProduct != null) {
            // The tag is set before the text is filled, so the click listener can fetch this
            // product from the clicked view.
            itemView.setTag(indexProduct);
            itemView.setVisibility(View.VISIBLE);

            mNameTv.setText(indexProduct.getName());
            mPriceTv.setText(Utils.formatDouble(indexProduct.getPrice()));
            mChangeTv.setText(Utils.formatDouble(indexProduct.getIncreaseNum()));
            mChangePrecent.setText(Utils.formatDoublePercent(indexProduct.getPrecent(), true));

            // A rising product uses customMain and any other uses colorGreen, and that one color
            // goes to the price, change and percent texts alike.
            int color = indexProduct.isIncreasing() ? Application.genColor(R.color.customMain) : Application.genColor(R.color.colorGreen);
            mPriceTv.setTextColor(color);
            mChangeTv.setTextColor(color);
            mChangePrecent.setTextColor(color);
        } else {
            // A null product hides the row but keeps its layout space; the tag still holds the
            // previously rendered product.
            itemView.setVisibility(View.INVISIBLE);
        }
    }
}
