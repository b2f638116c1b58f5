/*
 * Turns each QuoteAskAndBid in a list into a row for a list widget: getView inflates the
 * ask-and-bid row layout, wraps it in an AsksAndBidsViewHolder and lets the holder fill the row
 * from the item at that position.
 */
package com.obraren.droid.markets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.markets.holder.AsksAndBidsViewHolder;
import com.obraren.droid.markets.model.QuoteAskAndBid;

import java.util.List;

public class AsksAndBidsAdapter extends ArrayAdapter<QuoteAskAndBid> {

    public AsksAndBidsAdapter(Context context, List<QuoteAskAndBid> items) {
        // A layout resource of 0 is passed because getView is overridden and inflates its own
        // layout, so ArrayAdapter's own resource is never used.
        super(context, 0, items);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        QuoteAskAndBid item = getItem(position);

        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.markets_product_show_asks_and_bids_list_item, null);

        AsksAndBidsViewHolder viewHolder = new AsksAndBidsViewHolder(rowView);
        viewHolder.render(item);

        return rowView;
    }

}
