/*
 * Shows the ProductQuote list passed to the constructor as table rows. getView inflates a product
 * row per position, binds it with ProductHorizontalViewHolder and renders the quote there.
 */
package com.obraren.droid.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.markets.activity.ProductHorizontalViewHolder;
import com.obraren.droid.model.ProductQuote;

import java.util.List;

public class HqSavedProductListAdapter extends ArrayAdapter<ProductQuote> {

    public HqSavedProductListAdapter(Context context, List<ProductQuote> savedProducts) {
        super(context, 0, savedProducts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductQuote product = getItem(position);

        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.product_table_row, null);

        ProductHorizontalViewHolder holder = new ProductHorizontalViewHolder(rowView);
        // Uses the same render flags (false, true) as the exchange-products adapter, so both lists
        // draw their rows alike.
        holder.render(product, false, true);
        return rowView;
    }
}
