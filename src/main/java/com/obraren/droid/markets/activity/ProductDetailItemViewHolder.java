/*
 * Row holder that shows one name/value pair as two text fields: newInstance inflates the row
 * layout, the constructor binds the two TextViews, and render copies the pair's name and value
 * into them.
 */
package com.obraren.droid.markets.activity;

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

    @Bind(R.id.quote_label_tv)
    TextView mNameTv;

    @Bind(R.id.quote_value_tv)
    TextView mValueTv;

    public ProductDetailItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflates against parent with attachToRoot false, so the row gets the parent's layout params
     * while the RecyclerView stays in charge of adding it.
     */
    public static ProductDetailItemViewHolder newInstance(ViewGroup parent) {
        return new ProductDetailItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.product_detail_item_view, parent, false)
        );
    }

    public void render(NameValuePair pair) {
        mNameTv.setText(pair.getName());
        mValueTv.setText(pair.getValue());
    }
}
