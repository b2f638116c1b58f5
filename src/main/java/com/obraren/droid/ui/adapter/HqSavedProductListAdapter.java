/*
 * Shows saved ProductQuote entries as list rows. Every row is inflated fresh from
 * product_table_row and then filled in by ProductHorizontalViewHolder.
 */
package com.obraren.droid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.ui.viewholder.ProductHorizontalViewHolder;

import java.util.List;

public class HqSavedProductListAdapter extends ArrayAdapter<ProductQuote> {

    public HqSavedProductListAdapter(Context context, List<ProductQuote> savedProducts) {
        // Resource id 0 is passed because getView is overridden, so ArrayAdapter's built-in
        // inflation is never used.
        super(context, 0, savedProducts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ProductQuote p = getItem(position);
        View listItem;
            // convertView is not used, so each call produces a new row view.
            listItem = LayoutInflater.from(getContext()).inflate(R.layout.product_table_row, null);

        ProductHorizontalViewHolder holder = new ProductHorizontalViewHolder(listItem);
        holder.render(p, false, true);

        return listItem;
    }

}
