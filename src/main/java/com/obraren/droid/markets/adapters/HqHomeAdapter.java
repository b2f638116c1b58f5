/*
 * Feeds a list of HqExchange items into list rows: for each position getView inflates the
 * exchange-item layout, wraps it in an HqHomeExchangeItemViewHolder and lets that holder fill the
 * row from the item.
 */
package com.obraren.droid.markets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.markets.views.HqHomeExchangeItemViewHolder;
import com.obraren.droid.model.HqExchange;

import java.util.List;

// 行情首页交易所
public class HqHomeAdapter extends ArrayAdapter<HqExchange> {

    public HqHomeAdapter(Context context, List<HqExchange> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        HqExchange item = getItem(position);
        // A new row is inflated on every call and convertView is not reused; the null root leaves
        // the row unattached so the list can add it itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.markets_home_exchange_item, null);
        HqHomeExchangeItemViewHolder viewHolder = new HqHomeExchangeItemViewHolder(view);
        viewHolder.render(item);

        return view;
    }
}
