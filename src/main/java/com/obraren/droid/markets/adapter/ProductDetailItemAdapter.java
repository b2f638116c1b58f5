/*
 * Turns one ProductQuote into a list of label/value pairs for a RecyclerView. injectProductDetail
 * builds the pairs from the quote, getItemCount reports how many exist, and onBindViewHolder hands
 * the pair at each position to a ProductDetailItemViewHolder. Labels come from string resources
 * through AppUtils, and numbers are formatted through Utils.
 */
package com.obraren.droid.markets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obraren.droid.R;
import com.obraren.droid.markets.activity.ProductDetailItemViewHolder;
import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.AppUtils;
import com.obraren.droid.support.NameValuePair;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailItemAdapter extends RecyclerView.Adapter<ProductDetailItemViewHolder> {

    /**
     * Stays null until a non-null quote is injected; getItemCount treats null as zero rows.
     */
    List<NameValuePair> items;

    public ProductDetailItemAdapter(ProductQuote detail) {
        injectProductDetail(detail);
    }

    public void injectProductDetail(ProductQuote quote) {
        // A null quote leaves the previous items in place, or leaves them null if none were ever
        // set.
        if (quote == null) return;
        // A fresh list replaces the old one, so each call yields exactly nine pairs, in the order
        // they are added below.
        this.items = new ArrayList<>();
        // Double values pass "--" as the fallback text to Utils.formatDouble.
        this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_today_open_hint),Utils.formatDouble(quote.open, "--")));
        this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_highest_hint),Utils.formatDouble(quote.highest, "--")));

        this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_transcation_volumnes_hint),quote.volume));

        this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_yesterday_hint),Utils.formatDouble(quote.preClose, "--")));
        this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_lowest_hint),Utils.formatDouble(quote.lowest, "--")));
        this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_transaction_money_hint),Utils.localizeBigNumeric(quote.balance)));

        this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_turnover_rate_hint),Utils.formatDoublePercent(quote.getDecimalTurnover(), "--")));

        this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_landins_hint),quote.getLandings()));

        if (quote.getTotalMarketValue() != null) {
            // The total market value is divided by 10000 before formatting. For example, 2,500,000
            // becomes 250.0.
            this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_total_market_value_hint),Utils.formatDouble(quote.getTotalMarketValue().doubleValue() / 10000.0, "--")));
        } else {
            // Without a total market value the row still appears with "--" as its value, which
            // keeps the count at nine.
            this.items.add(new NameValuePair(AppUtils.genString(R.string.product_detail_total_market_value_hint),"--"));
        }

    }

    @Override
    public ProductDetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProductDetailItemViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(ProductDetailItemViewHolder holder, int position) {
        // Only called for positions below getItemCount, so items is non-null here.
        holder.render(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
