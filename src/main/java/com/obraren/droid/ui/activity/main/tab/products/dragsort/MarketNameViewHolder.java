/*
 * Provides the cell for one exchange in the arrange grids. newInstance inflates the cell layout
 * without attaching it, the constructor binds its views, and render shows the short title and
 * attaches listeners. The exchange is set as the tag of both views, so the click listeners can
 * read it back.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.widget.ItemTouchHelperViewHolder;

public class MarketNameViewHolder extends RecyclerView.ViewHolder implements
        ItemTouchHelperViewHolder {

    @Bind(R.id.market_item_name_tv)
    TextView mNameTv;
    @Bind(R.id.market_item_delete_v)
    View mDeleteV;
    /**
     * Exchange last passed to render.
     */
    HqExchange mMarket;

    public static MarketNameViewHolder newInstance(ViewGroup parent) {
        return new MarketNameViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.exchange_arrange_cell, parent, false));
    }

    public MarketNameViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null deleteClickListener makes the delete view INVISIBLE rather than GONE, so it still
     * takes up its space in the cell.
     */
    public void render(HqExchange market, View.OnClickListener onClickListener,
            View.OnClickListener deleteClickListener) {
        mMarket = market;
        mNameTv.setText(market.getShortTitle());
        mNameTv.setTag(market);
        mNameTv.setOnClickListener(onClickListener);
        // 删除按钮
        if (deleteClickListener != null) {
            mDeleteV.setVisibility(View.VISIBLE);
        } else {
            mDeleteV.setVisibility(View.INVISIBLE);
        }
        // The listener is set even when null, which clears any listener a recycled holder carried
        // from a top-grid row.
        mDeleteV.setOnClickListener(deleteClickListener);
        mDeleteV.setTag(market);

    }

    /**
     * The drag selection and clear callbacks are empty, so a cell looks the same while dragged.
     */
    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }
}
