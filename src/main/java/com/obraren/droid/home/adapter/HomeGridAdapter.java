/*
 * Binds a list of ProductQuote objects to grid cells that show name, price, change amount and
 * change percentage. getView reuses a recycled cell when it is given one and fills the cell's four
 * text views from the quote at that position. It then colors the three numeric fields by the sign
 * of the quote's changeRatio.
 */
package com.obraren.droid.home.adapter;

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
    private Context context;
    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * are what getCount and getView see.
     */
    private List<ProductQuote> products = new ArrayList<>();

    public HomeGridAdapter(Context context, List<ProductQuote> products) {
        this.context = context;
        this.products = products;
    }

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
        // Position doubles as the id, so ids do not stay with an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_product_grid_cell, null);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.product_grid_cell_title);
        TextView priceView = (TextView) convertView.findViewById(R.id.product_grid_cell_price);
        TextView marginView = (TextView) convertView.findViewById(R.id.product_grid_cell_margin);
        TextView percentageView = (TextView) convertView.findViewById(R.id.product_grid_cell_percentage);

        ProductQuote product = (ProductQuote) getItem(position);

        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(product.getNameWithExchangeTitle());
        priceView.setText(Utils.formatDouble(product.price));
        marginView.setText(Utils.formatDouble(product.changePrice()));
        percentageView.setText(Utils.formatDoublePercent(product.getChangeRatio(), true));

        // 红色涨，绿色跌，灰色无变化
        int redColor = context.getResources().getColor(android.R.color.holo_red_dark);
        int greenColor = context.getResources().getColor(android.R.color.holo_green_dark);
        int grayColor = context.getResources().getColor(android.R.color.darker_gray);

        // Gray stays when changeRatio is null or exactly 0. Otherwise a positive ratio such as
        // 0.02 picks red and a negative one such as -0.01 picks green.
        int changedColor = grayColor;
        if (product.changeRatio != null && product.changeRatio != 0) {
            changedColor = product.changeRatio > 0 ? redColor : greenColor;
        }

        // Colors are set on every call, not only when the cell is inflated, so a recycled cell
        // never keeps the color of the quote it showed before.
        priceView.setTextColor(changedColor);
        marginView.setTextColor(changedColor);
        percentageView.setTextColor(changedColor);

        return convertView;
    }
}
