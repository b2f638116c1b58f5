/*
 * Holds the four link strings of a product's links object, mapped from the JSON keys tline, kline,
 * fundflow and volumns; Serializable so it can travel with the ProductDetail that contains it.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductLinks implements Serializable {
    /**
     * The JSON key tline is stored as timeline; the others keep their key names.
     */
    @SerializedName("tline")
    private String timeline;
    @SerializedName("kline")
    private String kline;
    @SerializedName("fundflow")
    private String fundflow;
    @SerializedName("volumns")
    private String volumns;

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getKline() {
        return kline;
    }

    public void setKline(String kline) {
        this.kline = kline;
    }

    public String getFundflow() {
        return fundflow;
    }

    public void setFundflow(String fundflow) {
        this.fundflow = fundflow;
    }

    public String getVolumns() {
        return volumns;
    }

    public void setVolumns(String volumns) {
        this.volumns = volumns;
    }

    /**
     * Lists all four values; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ProductLinks{" +
                "timeline='" + timeline + '\'' +
                ", kline='" + kline + '\'' +
                ", fundflow='" + fundflow + '\'' +
                ", volumns='" + volumns + '\'' +
                '}';
    }
}
