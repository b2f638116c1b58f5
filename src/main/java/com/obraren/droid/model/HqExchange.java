/*
 * Describes one exchange together with its market summary figures; Gson deserializes it and it is
 * Serializable. Identity is the URL slug alone: equals and hashCode ignore every other field.
 * getDefault builds the 综合 entry, whose slug is null.
 */
package com.obraren.droid.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HqExchange implements Serializable {

    /**
     * Stored as a primitive long, so an absent id key leaves 0 rather than null.
     */
    @SerializedName("id") private long id;

    @SerializedName("title") private String title;

    @SerializedName("short_title") private String shortTitle;

    @SerializedName("is_trading") private Boolean isTrading;

    @SerializedName("price") private Double price;

    @SerializedName("url_slug") private String urlSlug;

    @SerializedName("cover_url") private String coverUrl;

    @SerializedName("ta") private Integer ta;

    @SerializedName("gains") private Double gains;

    @SerializedName("tm") private Double tm;

    @SerializedName("portfolio_logo_url") public String portfolioLogoUrl;

    @SerializedName("raise_products_count") public Integer raiseProductsCount;

    @SerializedName("reduce_products_count") public Integer reduceProductsCount;

    @SerializedName("draw_products_count") public Integer drawProductsCount;

    @SerializedName("volume") public Integer volume;

    @SerializedName("in_fundflow") public Double inFundflow;

    @SerializedName("out_fundflow") public Double outFundflow;

    @SerializedName("balance") public Double balance;

    @SerializedName("fundflow") public Double fundflow;

    @SerializedName("market_value") public Double marketValue;

    @SerializedName("change_ratio") public Double changeRatio;

    @SerializedName("suggested_type") public Integer suggestedType;

    @SerializedName("suggested_title") public String suggestedTitle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        // Falls back to title when shortTitle is null or empty, so a response without short_title
        // still gives a label.
        return TextUtils.isEmpty(shortTitle) ? title : shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public Boolean getIsTrading() {
        return isTrading;
    }

    public void setIsTrading(Boolean isTrading) {
        this.isTrading = isTrading;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getUrlSlug() {
        return urlSlug;
    }

    public void setUrlSlug(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Integer getTa() {
        return ta;
    }

    public void setTa(Integer ta) {
        this.ta = ta;
    }

    public Double getGains() {
        return gains;
    }

    public void setGains(Double gains) {
        this.gains = gains;
    }

    public Double getTm() {
        return tm;
    }

    public void setTm(Double tm) {
        this.tm = tm;
    }

    /**
     * Builds a placeholder exchange with id -1, title and short title 综合, and a null slug. Because
     * equality uses only the slug, it equals any other exchange whose slug is null.
     */
    public static HqExchange getDefault() {
        HqExchange exchange = new HqExchange();
        exchange.setId(-1);
        exchange.setTitle("综合");
        exchange.setShortTitle("综合");
        exchange.setUrlSlug(null);

        return exchange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance never equals an instance of a subclass, even when
        // the slugs match.
        if (o == null || getClass() != o.getClass()) return false;

        HqExchange market = (HqExchange) o;

        // Only urlSlug decides equality, so two entries with the same slug but different ids or
        // titles are equal and collapse into one as Set members or Map keys.
        return urlSlug != null ? urlSlug.equals(market.urlSlug) : market.urlSlug == null;

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the slug, giving 0 when the slug is null.
        return urlSlug != null ? urlSlug.hashCode() : 0;
    }
}
