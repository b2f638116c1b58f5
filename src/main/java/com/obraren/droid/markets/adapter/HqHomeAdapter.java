/*
 * Builds one row per HqExchange for a list. getView inflates the exchange item layout, hands it to
 * HqHomeExchangeItemViewHolder and renders the exchange at that position.
 */
package com.obraren.droid.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.markets.holder.HqHomeExchangeItemViewHolder;
import com.obraren.droid.model.HqExchange;

import java.util.List;

public class HqHomeAdapter extends ArrayAdapter<HqExchange> {

    public HqHomeAdapter(Context context, List<HqExchange> items) {
        super(context, 0, items);
    }
    public View getView(int position, View convertView, ViewGroup parent) {

        HqExchange item = getItem(position);

        // Each call inflates its own row, and getView does not read convertView.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.markets_home_exchange_item, null);

        HqHomeExchangeItemViewHolder viewHolder = new HqHomeExchangeItemViewHolder(rowView);

        viewHolder.render(item);

        return rowView;
    }
}
