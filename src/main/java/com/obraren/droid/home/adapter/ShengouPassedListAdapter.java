/*
 * Shows ShengouItem entries as list rows and hands each row's drawing to
 * ShengouPassedListItemViewHolder.render.
 */
package com.obraren.droid.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.home.activity.ShengouPassedListItemViewHolder;
import com.obraren.droid.model.ShengouItem;

import java.util.List;

public class ShengouPassedListAdapter extends ArrayAdapter<ShengouItem> {

    public ShengouPassedListAdapter(Context context, List<ShengouItem> shengouItems) {
        // The layout id 0 is never used, because getView is overridden and inflates its own
        // layout.
        super(context, 0, shengouItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShengouItem shengouItem = getItem(position);
        // Each call inflates a new row and builds a new holder; convertView is not read.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.shengou_passed_list_item, null);
        ShengouPassedListItemViewHolder viewHolder = new ShengouPassedListItemViewHolder(rootView);
        viewHolder.render(shengouItem);
        return rootView;
    }
}
