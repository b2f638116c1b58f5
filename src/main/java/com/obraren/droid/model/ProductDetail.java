/*
 * Quote and listing data for one product, filled by Gson from the JSON keys named in the
 * SerializedName annotations, and Serializable so it can be stored or passed whole. Most numbers
 * are boxed so absent JSON values stay null, while some getters unbox or rescale them: percentages
 * arrive multiplied by 100 and are divided back. Two products are equal when their code and
 * urlSlug match, and the same pair forms the key built by buildQ, which toString also returns.
 */
package com.obraren.droid.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obraren.droid.support.Logger;

import java.io.Serializable;

public class ProductDetail implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("exchange_short_title")
    private String exchangeShortTitle;
    @SerializedName("exchange_title")
    private String exchangeTitle;
    @SerializedName("url_slug")
    private String urlSlug;
    @SerializedName("price")
    private Double price;
    @SerializedName("open")
    private Double open;
    @SerializedName("gains")
    private Double precent;
    @SerializedName("yesterday")
    private Double yesterdayPrice;//昨收
    @SerializedName("high")
    private Double highest;
    @SerializedName("low")
    private Double lowest;
    @SerializedName("ta")
    private Integer transactionVolumes;// 成交量
    @SerializedName("tm")
    private Double transactionMoney;// 成交额
    @SerializedName("turnover")
    private Double turnoverRate; //turnover_rate 换手率
    @SerializedName("market_value")
    private Double totalMarketValue; //total_market_value 总市值
    @SerializedName("start_quantity")
    private Integer landings;//上架
    @SerializedName("started_on")
    private String landingsTime;//上市时间
    @SerializedName("start_price")
    private Double landingsPrice;//上市价格
    @SerializedName("total_gains")
    private Double totalGains;//total_gains     初始收益
    @SerializedName("links")
    private ProductLinks links;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setExchangeShortTitle(String title) {
        this.exchangeShortTitle = title;
    }

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public String getUrlSlug() {
        return urlSlug;
    }

    public void setUrlSlug(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    /**
     * Unboxes the stored Double, so a product parsed without a price throws NullPointerException
     * here; getOpen behaves the same way.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    /**
     * The gains field holds a percentage; dividing by 100 gives a fraction, e.g. 2.5 becomes
     * 0.025. A null field throws on unboxing.
     */
    public double getPrecent() {
        return precent / 100;
    }

    public void setPrecent(double precent) {
        this.precent = precent;
    }

    public Double getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(Double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public Double getHighest() {
        return highest;
    }

    public void setHighest(Double highest) {
        this.highest = highest;
    }

    public Double getLowest() {
        return lowest;
    }

    public void setLowest(Double lowest) {
        this.lowest = lowest;
    }

    public Integer getTransactionVolumes() {
        return transactionVolumes;
    }

    public void setTransactionVolumes(Integer transactionVolumes) {
        this.transactionVolumes = transactionVolumes;
    }

    public Double getTransactionMoney() {
        return transactionMoney;
    }

    public void setTransactionMoney(Double transactionMoney) {
        this.transactionMoney = transactionMoney;
    }

    public Double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(Double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    /**
     * @return 换手率
     */
    public Double getDecimalTurnover() {
        // Same scaling as getPrecent, e.g. 1.2 gives 0.012, but returns null when no turnover was
        // received.
        return turnoverRate != null ? turnoverRate/100 : null;
    }

    public Double getTotalMarketValue() {
        return totalMarketValue;
    }

    public void setTotalMarketValue(Double totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public Integer getLandings() {
        return landings;
    }

    public void setLandings(Integer landings) {
        this.landings = landings;
    }

    public String getLandingsTime() {
        return landingsTime;
    }

    public void setLandingsTime(String landingsTime) {
        this.landingsTime = landingsTime;
    }

    public Double getLandingsPrice() {
        return landingsPrice;
    }

    public void setLandingsPrice(Double landingsPrice) {
        this.landingsPrice = landingsPrice;
    }

    public Double getTotalGains() {
        return totalGains;
    }

    /**
     * Stores the value divided by 100, e.g. 12 is kept as 0.12; Gson writes fields directly, so a
     * value parsed from JSON keeps its raw scale and the getter returns it unchanged.
     */
    public void setTotalGains(Double totalGains) {
        this.totalGains = totalGains / 100;
    }


    public ProductLinks getLinks() {
        return links;
    }

    public void setLinks(ProductLinks links) {
        this.links = links;
    }

    /**
     * Zero gains count as increasing; a null gains value throws on unboxing.
     */
    public boolean isIncreasing() {
        return precent >= 0;
    }

    /**
     * Prefers the exact change from yesterday's close, e.g. price 10.5 and close 10 give 0.5.
     * Without a close it estimates from the gains fraction, e.g. price 10 and gains 5 give 10 ×
     * 0.05 = 0.5. With neither it returns 0, and a null price throws in the first two cases.
     */
    public double getIncreaseNum() {
        if (yesterdayPrice != null) {
            return price - yesterdayPrice;
        } else if (precent != null) {
            return price * getPrecent();
        }

        return 0;
    }

    /**
     * Identity is code plus urlSlug only, so two snapshots of one product with different prices
     * compare equal; hashCode below uses the same two fields to keep the equals contract.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof ProductDetail)) return false;

        ProductDetail that = (ProductDetail) o;

        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        return !(urlSlug != null ? !urlSlug.equals(that.urlSlug) : that.urlSlug != null);

    }

    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (urlSlug != null ? urlSlug.hashCode() : 0);
        return result;
    }

    /**
     * Returns urlSlug and code joined by a colon, e.g. slug x and code 1 give x:1; if either is
     * null or empty it logs both and returns null.
     */
    public String buildQ() {
        String q = null;
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(urlSlug)) {
            q = urlSlug+":"+code;
        } else {
            Logger.e("buildq", urlSlug + ":" + code);
        }
        return q;
    }

    /**
     * Returns buildQ's result, so it may return null and log an error for an incomplete product.
     */
    @Override
    public String toString() {
        return buildQ();
    }
}
