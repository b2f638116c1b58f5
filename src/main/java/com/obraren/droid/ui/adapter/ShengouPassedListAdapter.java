/*
 * Shows ShengouItem entries as list rows. Each row is inflated from shengou_passed_list_item and
 * filled in by ShengouPassedListItemViewHolder.
 */
package com.obraren.droid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.model.ShengouItem;
import com.obraren.droid.ui.viewholder.ShengouPassedListItemViewHolder;

import java.util.List;

public class ShengouPassedListAdapter extends ArrayAdapter<ShengouItem> {
    public ShengouPassedListAdapter(Context context, List<ShengouItem> items) {
        // Resource id 0 is passed because getView supplies its own layout, so ArrayAdapter never
        // inflates one itself.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ShengouItem item = getItem(position);

        // A new row is inflated on every call, and convertView is ignored.
        View listItem = LayoutInflater.from(getContext()).inflate(R.layout.shengou_passed_list_item, null);

        ShengouPassedListItemViewHolder holder = new ShengouPassedListItemViewHolder(listItem);
        holder.render(item);

        return listItem;
    }
}
