/*
 * Turns one ProductDetail into a fixed list of label/value rows for a RecyclerView, with one
 * ProductDetailItemViewHolder per row. The screen holder creates the adapter empty. Whenever fresh
 * data arrives, it calls injectProductDetail and then notifyDataSetChanged, and the list is
 * rebuilt from scratch each time.
 */
package com.obraren.droid.ui.activity.productdetail;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.NameValuePair;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailItemAdapter extends RecyclerView.Adapter<ProductDetailItemViewHolder> {

    /**
     * Rows in display order. It stays null until the first non-null product is injected, and
     * getItemCount treats null as an empty list.
     */
    List<NameValuePair> mDatas;

    public ProductDetailItemAdapter(ProductDetail productDetail) {
        injectProductDetail(productDetail);

    }

    /**
     * Replaces the list with twelve new rows, each label read from string resources, while a null
     * product returns early and keeps the current rows. Nothing is redrawn until the caller
     * notifies the adapter.
     */
    public void injectProductDetail(ProductDetail productDetail) {
        if (productDetail == null) {
            return;
        }

        mDatas = new ArrayList<>();

        // Numeric values pass "-" (or "-%" for percentages) as the second formatting argument, the
        // same text written directly when the market value is null.
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_today_open_hint), Utils.formatDouble(productDetail.getOpen(), "-")));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_yesterday_hint), Utils.formatDouble(productDetail.getYesterdayPrice(), "-")));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_highest_hint), Utils.formatDouble(productDetail.getHighest(), "-")));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_lowest_hint), Utils.formatDouble(productDetail.getLowest(), "-")));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_transcation_volumnes_hint), productDetail.getTransactionVolumes()));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_transaction_money_hint), Utils.formatDouble(productDetail.getTransactionMoney(), "-")));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_turnover_rate_hint), Utils.formatDoublePercent(productDetail.getDecimalTurnover(), "-%")));

        // Market value is shown divided by 10000.0, so 25,000,000 is formatted as 2500.0. A null
        // value gets a plain "-" instead of unboxing null.
        if (productDetail.getTotalMarketValue() != null) {
            mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_total_market_value_hint), Utils.formatDouble(productDetail.getTotalMarketValue().doubleValue() / 10000.0, "-")));
        } else {
            mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_total_market_value_hint), "-"));
        }
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_landins_hint), productDetail.getLandings()));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_landings_time_hint), Utils.defaultText(productDetail.getLandingsTime(), "-")));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_landings_price_hint), Utils.formatDouble(productDetail.getLandingsPrice(), "-")));
        mDatas.add(new NameValuePair(Application.genString(R.string.product_detail_cumulative_increase_hint), Utils.formatDoublePercent(productDetail.getTotalGains(), "-%")));

    }

    @Override
    public ProductDetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProductDetailItemViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(ProductDetailItemViewHolder holder, int position) {
        // The position indexes mDatas directly; RecyclerView only asks for positions below
        // getItemCount, so the list is non-null here.
        holder.render(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
