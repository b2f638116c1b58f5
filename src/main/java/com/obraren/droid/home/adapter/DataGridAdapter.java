/*
 * Feeds a grid through an ArrayAdapter, each cell showing one item's icon and title. mockDataItems
 * gives a starting list of four entries whose links share one data host. The adapter displays
 * whatever list it was constructed with.
 */
package com.obraren.droid.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.home.model.DataItem;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home data grid: one icon and title per data-centre page.
 */
public class DataGridAdapter extends ArrayAdapter<DataItem> {
    private static final String DATA_URL = "https://api.tradeapp.example/mobile/data/";

    public DataGridAdapter(Context context, List<DataItem> items) {
        super(context, 0, items);
    }

    /**
     * The entries shown until the home response brings its own; the list is mutable, as the
     * adapter clears and refills it.
     */
    public static List<DataItem> mockDataItems() {
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, and clear or add on it
        // would throw UnsupportedOperationException.
        return new ArrayList<>(Arrays.asList(
                new DataItem("成交数据", DATA_URL + "deals"),
                new DataItem("资金流向", DATA_URL + "fundflow"),
                new DataItem("交易所排行", DATA_URL + "exchanges"),
                new DataItem("涨跌排行", DATA_URL + "gains")));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is passed in; only a null convertView inflates a new
        // layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_data_grid_item, parent, false);
        }
        DataItem item = getItem(position);
        // The mock items set no icon, so item.icon is null for them.
        Utils.showImage(item.icon, (SimpleDraweeView) convertView.findViewById(R.id.data_grid_item_icon));
        ((TextView) convertView.findViewById(R.id.data_grid_item_title)).setText(item.title);
        return convertView;
    }
}
