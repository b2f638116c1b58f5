/*
 * Holds one label/value row of the detail list. newInstance inflates the row layout, the
 * constructor binds its two TextViews, and render copies a pair's name and value into them.
 */
package com.obraren.droid.ui.activity.productdetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.support.NameValuePair;

public class ProductDetailItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.product_detail_item_name_tv) TextView mNameTv ;
    @Bind(R.id.product_detail_item_value_tv) TextView mValueTv ;

    public ProductDetailItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static ProductDetailItemViewHolder newInstance(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's params resolve against it.
        return new ProductDetailItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_item_view, parent, false));
    }

    public void render(NameValuePair pair) {
        mNameTv.setText(pair.getName());
        mValueTv.setText(pair.getValue());
    }
}
