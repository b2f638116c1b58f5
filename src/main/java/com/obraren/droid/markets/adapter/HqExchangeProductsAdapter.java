/*
 * Adapts a list of ProductQuote values to table rows. Each getView call inflates a fresh product
 * row, wraps it in a ProductHorizontalViewHolder and renders the item at that position.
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

public class HqExchangeProductsAdapter extends ArrayAdapter<ProductQuote> {


    public HqExchangeProductsAdapter(Context context, List<ProductQuote> items) {
        super(context, 0, items);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ProductQuote item = getItem(position);

        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.product_table_row, null);

        ProductHorizontalViewHolder holder = new ProductHorizontalViewHolder(rowView);
        // Renders with flags (false, true), the same as the saved-products list and the opposite
        // of the board list's rows.
        holder.render(item, false, true);

        return rowView;
    }
}
