/*
 * Gson target for an exchange's board response. It groups the saved products, the exchange indexes
 * and three rank lists (descending, ascending and by turnover), all as lists of ProductQuote. No
 * field has a default, so a key missing from the JSON leaves its field null and every getter can
 * return null. Setters store the caller's list reference.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HqExchangeBoardList {

    @SerializedName("saved_list")
    private List<ProductQuote> savedProducts;

    @SerializedName("exchange_indexes")
    private List<ProductQuote> exchangeIndexs;

    @SerializedName("desc_rank_list")
    private List<ProductQuote> descRanks;

    @SerializedName("asc_rank_list")
    private List<ProductQuote> ascRanks;

    @SerializedName("turnover_rank_list")
    private List<ProductQuote> turnoverRanks;


    /**
     * The public no-argument constructor lets Gson and the HqCompositeBoardList subclass create
     * instances.
     */
    public HqExchangeBoardList() {
    }

    public List<ProductQuote> getSavedProducts() {
        return savedProducts;
    }

    public void setSavedProducts(List<ProductQuote> products) {
        this.savedProducts = products;
    }

    public List<ProductQuote> getExchangeIndexs() {
        return exchangeIndexs;
    }

    public void setExchangeIndexs(List<ProductQuote> exchangeIndexs) {
        this.exchangeIndexs = exchangeIndexs;
    }

    public List<ProductQuote> getDescRanks() {
        return descRanks;
    }

    public void setDescRanks(List<ProductQuote> descRanks) {
        this.descRanks = descRanks;
    }

    public List<ProductQuote> getAscRanks() {
        return ascRanks;
    }

    public void setAscRanks(List<ProductQuote> ascRanks) {
        this.ascRanks = ascRanks;
    }

    public List<ProductQuote> getTurnoverRanks() {
        return turnoverRanks;
    }

    public void setTurnoverRanks(List<ProductQuote> turnoverRanks) {
        this.turnoverRanks = turnoverRanks;
    }
}
