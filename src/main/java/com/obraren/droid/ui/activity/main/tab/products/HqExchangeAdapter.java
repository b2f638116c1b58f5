/*
 * Holds the exchange tab list, which starts as a copy of the data server's saved tab exchanges,
 * and needRedraw resyncs it when that saved list changes. Rows render as selected by reference
 * identity with mSelectedExchange, so the selection has to be an object from the current list.
 */
package com.obraren.droid.ui.activity.main.tab.products;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obraren.droid.data.DataBus;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.viewholder.HqExchangeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip of exchanges; mSelectedExchange is the selected tab.
 */
public class HqExchangeAdapter extends RecyclerView.Adapter<HqExchangeViewHolder> {

    private HqExchange mSelectedExchange = null;
    List<HqExchange> exchanges = new ArrayList<>();

    public HqExchangeAdapter() {
        // A copy, so later changes to the saved list show only after needRedraw.
        exchanges.addAll(DataBus.genDataServer().getTabledExchanges());
        if (exchanges != null && !exchanges.isEmpty()) {
            mSelectedExchange = exchanges.get(0);
        }
    }

    public HqExchange getFirst() {
        return mSelectedExchange != null ? mSelectedExchange : exchanges.get(0);
    }


    public HqExchange getSelectedExchange() {
        return mSelectedExchange;
    }

    public void setDatas(List<HqExchange> exchanges) {
        // Copies the list and selects the argument's first element, which is the same object as
        // the copy's first, so the identity check in onBindViewHolder still matches.
        this.exchanges = new ArrayList<>();
        this.exchanges.addAll(exchanges);
        if (exchanges != null && !exchanges.isEmpty()) {
            check(exchanges.get(0));
        }
        notifyDataSetChanged();
    }


    public void check(HqExchange exchange) {
        mSelectedExchange = exchange;
        // Rebinds every row, because both the old and the new selected tab change their look.
        notifyDataSetChanged();
    }


    @Override
    public HqExchangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HqExchangeViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(HqExchangeViewHolder holder, int position) {
        holder.render(exchanges.get(position), exchanges.get(position) == mSelectedExchange);
    }

    @Override
    public int getItemCount() {
        return exchanges == null ? 0 : exchanges.size();
    }

    // 判断是否需要重绘
    public boolean needRedraw() {
        // Compares ids position by position; a different count or any differing id counts as a
        // change, and then the saved list itself is adopted, not a copy, and its first tab is
        // selected.
        List<HqExchange> tabledMarkets = DataBus.genDataServer().getTabledExchanges();
        boolean needRedraw = false;
        if (tabledMarkets.size() == exchanges.size()) {
            for (int x = 0; x < tabledMarkets.size(); x++) {
                if (tabledMarkets.get(x).getId() != exchanges.get(x).getId()) {
                    needRedraw = true;
                    break;
                }
            }
        } else {
            needRedraw = true;// 数量不一致肯定需要重绘
        }

        if (needRedraw) {
            exchanges = tabledMarkets;
            check(exchanges.get(0));
            return true;
        } else {
            return false;
        }
    }
}
