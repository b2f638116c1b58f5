/*
 * Holds one product's quote as read by Gson and is Serializable. A product is identified by its
 * URL slug plus its code, and equals, hashCode and buildQ all use that pair. Some JSON fields hold
 * percentages, and certain getters convert them to fractions. The static comparators order quotes
 * by change ratio or by turnover ratio.
 */
package com.obraren.droid.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obraren.droid.support.Logger;

import java.io.Serializable;

/**
 * 混合行情
 */
public class ProductQuote implements Serializable {

    @SerializedName("id") private long id;

    @SerializedName("title") public String title;

    @SerializedName("code") public String code;

    @SerializedName("exchange_short_title") public String exchangeShortTitle;

    @SerializedName("exchange_title") public String exchangeTitle;

    @SerializedName("url_slug") private String urlSlug;

    @SerializedName("price") @Nullable public Double price;

    @SerializedName("status") public String status;

    @SerializedName("timestamp") public Long timestamp;

    @SerializedName("open") @Nullable public Double open;

    @SerializedName("change_ratio") public Double changeRatio;

    @SerializedName("volume") @Nullable public Integer volume;

    @SerializedName("balance") @Nullable public Double balance;

    @SerializedName("turnover_ratio") private Double turnoverRatio;

    @SerializedName("market_value") private Double totalMarketValue;

    @SerializedName("start_quantity") private Integer landings;

    @SerializedName("stock_type") public Integer stockType;

    @SerializedName("high") @Nullable public Double highest;

    @SerializedName("low") @Nullable public Double lowest;

    @SerializedName("prev_close") @Nullable public Double preClose;

    @SerializedName("start_price") private Double landingsPrice;

    @SerializedName("started_on") private String landingsTime;

    @SerializedName("total_change_ratio") private Double totalGains;

    /**
     * Always joins slug, colon and code, giving the text null followed by a colon and the code
     * when the slug is missing. buildQ is the variant that refuses an incomplete pair.
     */
    public String getIdentity() {
        return urlSlug + ":" + code;
    }

    /**
     * Joins the exchange short title and the title with no separator.
     */
    public String getNameWithExchangeTitle() {
        return exchangeShortTitle + title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExchangeShortTitle() {
        return exchangeShortTitle;
    }

    public String getUrlSlug() {
        return urlSlug;
    }

    public void setUrlSlug(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getOpen() {
        return open;
    }

    public void setOpen(Double open) {
        this.open = open;
    }

    public Double getChangeRatio() {
        // Returns the stored percentage as a fraction, so 2.5 becomes 0.025; a missing ratio reads
        // as 0.
        return (changeRatio == null) ? 0d : (changeRatio / 100);
    }

    public void setChangeRatio(Double changeRatio) {
        this.changeRatio = changeRatio;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getTurnoverRatio() {
        return turnoverRatio;
    }

    public Double getDecimalTurnover() {
        // Converts the turnover percentage to a fraction as getChangeRatio does, but keeps null as
        // null instead of 0.
        return (turnoverRatio != null) ? (turnoverRatio / 100) : null;
    }

    public Double getTotalMarketValue() {
        return totalMarketValue;
    }

    public Integer getLandings() {
        return landings;
    }

    public boolean isIncreasing() {
        // Uses the raw ratio, so 0 counts as increasing and a missing ratio counts as not
        // increasing.
        return (changeRatio != null) && (changeRatio >= 0);
    }

    public
    @Nullable
    Double changePrice() {
        // Price minus previous close, so 10.5 and 10.0 give 0.5; the result is null when either
        // value is missing.
        return (price == null || preClose == null)
                ? null : (price - preClose);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            // Uses instanceof, unlike the getClass test in HqExchange, so an IndexProduct can
            // equal a plain ProductQuote with the same code and slug.
            if (o == null || !(o instanceof ProductQuote)) {
                return false;
            }
            final ProductQuote that = (ProductQuote) o;
            // Two quotes are equal when code and urlSlug both match, with null matching null; id,
            // price and all other fields are ignored.
            if (this.code != null ? !this.code.equals(that.code) : that.code != null) return false;
            if (this.urlSlug != null ? !this.urlSlug.equals(that.urlSlug) : that.urlSlug != null)
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        // Combines the same two fields as equals with the usual 31 multiplier, so equal quotes
        // share a hash.
        result = 31 * result + (urlSlug != null ? urlSlug.hashCode() : 0);
        return result;
    }


    /**
     * Returns slug:code only when both parts are non-empty; otherwise it logs the partial pair and
     * returns null.
     */
    public String buildQ() {
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(urlSlug)) {
            return urlSlug + ":" + code;
        } else {
            Logger.e("buildq", urlSlug + ":" + code);
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns whatever buildQ returns, so it gives null for a quote that lacks a slug or a
        // code.
        return buildQ();
    }

    /**
     * Compares the converted change ratios in ascending order and returns -1, 0 or 1. A missing
     * ratio counts as 0, so 1.2 against a null ratio gives 1.
     */
    public static int compareChangeRatio(ProductQuote p1, ProductQuote p2) {
        final Double cr1 = p1.getChangeRatio();
        final Double cr2 = p2.getChangeRatio();

        return cr1.equals(cr2) ? 0 : (cr1 > cr2 ? 1 : -1);
    }

    /**
     * Compares the raw turnover ratios in ascending order. There is no null handling here, so both
     * quotes must have a turnover ratio.
     */
    public static int compareTurnoverRatio(ProductQuote p1, ProductQuote p2) {
        final Double turnoverRatio1 = p1.getTurnoverRatio();
        final Double turnoverRatio2 = p2.getTurnoverRatio();

        return turnoverRatio1.equals(turnoverRatio2) ? 0 : (turnoverRatio1 > turnoverRatio2 ? 1 : -1);
    }

}
