/*
 * Backs the grid inside the first board group. getCount, getItem and getItemId all read the
 * product list given to the constructor, and getView fills a product index cell for each position
 * through ProductIndexCellViewHolder.
 */
package com.obraren.droid.markets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obraren.droid.R;
import com.obraren.droid.markets.activity.ProductIndexCellViewHolder;
import com.obraren.droid.model.ProductQuote;

import java.util.ArrayList;
import java.util.List;

public class HqGridAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list by plain assignment. The
     * grid therefore reads that same list object each time it asks.
     */
    private List<ProductQuote> products = new ArrayList<>();
    LayoutInflater inflater;

    public HqGridAdapter(LayoutInflater inflater, List<ProductQuote> products) {
        this.products = products;
        this.inflater = inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns Object, so the cast is needed here.
        ProductQuote product = (ProductQuote) getItem(position);

        // A cell is inflated only when no recycled convertView is given; either way it renders
        // this position's product.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_index_cell, null);
        }
        ProductIndexCellViewHolder holder = new ProductIndexCellViewHolder(convertView);
        holder.render(product);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

}
