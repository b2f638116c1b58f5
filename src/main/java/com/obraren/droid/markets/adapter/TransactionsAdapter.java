/*
 * Renders a list of QuoteTransaction values. getView inflates the transaction row layout for each
 * position, wraps it in a TransactionsViewHolder and lets the holder fill the row from the item.
 */
package com.obraren.droid.markets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.markets.holder.TransactionsViewHolder;
import com.obraren.droid.markets.model.QuoteTransaction;

import java.util.List;

public class TransactionsAdapter extends ArrayAdapter<QuoteTransaction> {

    public TransactionsAdapter(Context context, List<QuoteTransaction> items) {
        // A resource id of 0 is passed to ArrayAdapter because getView inflates its own layout.
        super(context, 0, items);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        QuoteTransaction item = getItem(position);

        // Every call inflates a new row, and convertView is not read.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.markets_product_show_transactions_list_item, null);

        TransactionsViewHolder viewHolder = new TransactionsViewHolder(rowView);
        viewHolder.render(item);

        return rowView;
    }

}
