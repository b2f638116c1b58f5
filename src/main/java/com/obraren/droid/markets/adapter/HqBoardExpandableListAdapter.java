/*
 * Feeds an expandable list with market boards: each HqBoard is a group whose header shows the
 * board's name, and its products become that group's children. The first group is handled
 * differently. It reports a single child, a grid of all that board's products built by
 * configGridChild, and its header gets an extra label that opens the exchange's product list.
 * Every other group shows one table row per product through configListChild. Taps on grid cells
 * and on that header label both go through ActivityJumper, using the inflater's context.
 */
package com.obraren.droid.markets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.markets.activity.ProductHorizontalViewHolder;
import com.obraren.droid.markets.model.HqBoard;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.widget.HqGridView;

import java.util.List;

public class HqBoardExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used by every view builder here; its context also starts the activity jumps.
     */
    LayoutInflater inflater;
    List<HqBoard> hqBoardList;
    /**
     * The exchange handed to the product-list jump from the first group's header label.
     */
    private HqExchange exchange;

    public HqBoardExpandableListAdapter(LayoutInflater inflater, List<HqBoard> hqBoardList, HqExchange exchange) {
        this.inflater = inflater;
        this.hqBoardList = hqBoardList;
        this.exchange = exchange;
    }

    @Override
    public int getGroupCount() {
        return hqBoardList.size();
    }

    @Override
    public HqBoard getGroup(int groupPosition) {
        return hqBoardList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.markets_exchange_show_list_header, null);
        }
        TextView titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        String headerTitle = getGroup(groupPosition).getName();
        titleTv.setText(headerTitle);

        // Only the first group's header gets the extra label, its click handler and its visibility
        // change.
        if (groupPosition == 0) {
            TextView moreTv = (TextView) convertView.findViewById(R.id.more_tv);
            moreTv.setText("查看更多");
            moreTv.setOnClickListener(v -> {
                ActivityJumper.jumpExchangeProducts(inflater.getContext(), exchange);
            });
            moreTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 reports exactly one child because its whole product list is shown in a single
        // grid. For example, a first board with 8 products counts 1, while a later board with 8
        // products counts 8.
        return groupPosition == 0 ? 1 : hqBoardList.get(groupPosition).getProducts().size();
    }

    @Override
    public ProductQuote getChild(int groupPosition, int childPosition) {
        return hqBoardList.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // For group 0, childPosition is ignored and the whole product list goes into the grid. For
        // other groups, the product at childPosition is rendered as a table row.
        return groupPosition == 0
                ? configGridChild(hqBoardList.get(groupPosition).getProducts())
                : configListChild(convertView, getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    private View configGridChild(List<ProductQuote> products) {
        View convertView = inflater.inflate(R.layout.product_grid_view, null);
        HqGridView gridView = (HqGridView) convertView.findViewById(R.id.hq_grid_view);
        HqGridAdapter adapter = new HqGridAdapter(inflater, products);
        gridView.setAdapter(adapter);

        // The click position indexes the same products list given to HqGridAdapter, so tapping
        // cell n opens the detail of product n.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            ProductQuote product = products.get(position);
            ActivityJumper.jumpProductDetail(inflater.getContext(), product);
        });
        return convertView;
    }

    private View configListChild(View convertView, ProductQuote product) {
        // Each call inflates a new row in place of the passed convertView. The render flags here
        // (true, false) are the reverse of those used by the exchange-products and saved-products
        // adapters.
        convertView = inflater.inflate(R.layout.product_table_row, null);
        ProductHorizontalViewHolder holder = new ProductHorizontalViewHolder(convertView);
        holder.render(product, true, false);
        return convertView;
    }
}
