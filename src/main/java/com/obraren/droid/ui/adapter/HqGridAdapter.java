/*
 * Feeds a list of ProductQuote to a grid and hands the rendering of each cell to
 * ProductIndexCellViewHolder. A recycled view is reused when one is passed in, and
 * product_index_cell is inflated only when it is null.
 */
package com.obraren.droid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.ui.viewholder.ProductIndexCellViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HqGridAdapter extends BaseAdapter {

    /**
     * The constructor overwrites this with the caller's list, and the adapter keeps that same
     * reference.
     */
    private List<ProductQuote> products = new ArrayList<>();
    LayoutInflater inflater;

    public HqGridAdapter(LayoutInflater inflater,List<ProductQuote> products) {
        super();
        this.products = products;
        this.inflater = inflater;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProductQuote p = (ProductQuote) getItem(i);
        View cell = view;
        if (view == null) {
            cell = inflater.inflate(R.layout.product_index_cell, null);
        }
        // A new holder is built on every call, even for a reused cell, so its view lookups run
        // again each time.
        ProductIndexCellViewHolder holder = new ProductIndexCellViewHolder(cell);
        holder.render(p);
        return cell;
    }



    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when items shift.
        return i;
    }



    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }
}
