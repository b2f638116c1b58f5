/*
 * Fills grid cells from a list of ProductQuote, showing each product's title, price, absolute
 * change and percent change. getView reuses the recycled cell it is given and inflates a new one
 * only when none is supplied. The three numeric fields are colored by the sign of the change
 * ratio: red when positive, green when negative and gray when it is exactly zero.
 */
package com.obraren.droid.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
    /**
     * The empty list is only a default, because the constructor replaces it with the caller's
     * list. The adapter keeps that reference, so edits to the caller's list show up after
     * notifyDataSetChanged.
     */
    private List<ProductQuote> products = new ArrayList<ProductQuote>();
    private Context context;

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    public HomeGridAdapter(Context context, List<ProductQuote> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_product_grid_cell, null);
        }
        // The cell caches no holder, so the four views are looked up again on every call,
        // including for recycled cells.
        final TextView title = (TextView) convertView.findViewById(R.id.product_grid_cell_title);
        TextView price = (TextView) convertView.findViewById(R.id.product_grid_cell_price);
        TextView margin = (TextView) convertView.findViewById(R.id.product_grid_cell_margin);
        TextView percentage = (TextView) convertView.findViewById(R.id.product_grid_cell_percentage);

        final ProductQuote product = (ProductQuote) getItem(position);
        // A single line with an end ellipsis keeps long names from wrapping and changing the cell
        // height.
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(product.getNameWithExchangeTitle());
        price.setText(Utils.formatDouble(product.getPrice()));
        margin.setText(Utils.formatDouble(product.getIncreaseNum()));
        percentage.setText(Utils.formatDoublePercent(product.getChangeRatio()));

        // The colors are resolved from resources on every call, not cached.
        int upColor = context.getResources().getColor(android.R.color.holo_red_dark);
        int downColor = context.getResources().getColor(android.R.color.holo_green_dark);
        int equalColor =  context.getResources().getColor(android.R.color.darker_gray);
        // color
        if (product.getChangeRatio() > 0) {
            price.setTextColor(upColor);
            margin.setTextColor(upColor);
            percentage.setTextColor(upColor);
        } else if (product.getChangeRatio() < 0) {
            price.setTextColor(downColor);
            margin.setTextColor(downColor);
            percentage.setTextColor(downColor);
        } else {
            price.setTextColor(equalColor);
            margin.setTextColor(equalColor);
            percentage.setTextColor(equalColor);
        }

        return convertView;
    }
}
