/*
 * Parses one pipe-separated minute row, locating ts, t, price, volume and balance through a
 * pipe-separated header so column order does not matter. MinLineResponse later fills volumeOfMin,
 * average, changePrice and changeRatio; the constructor sets no other field.
 */
package com.obraren.droid.charts.models;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

public class MinLinePoint {
    public int ts;
    public String t;
    public float price;
    /**
     * The constructor always overwrites this initial 1 with the row's value, or throws.
     */
    public int volume = 1;
    public float avprice = Float.NaN;
    public int color = Color.BLACK;
    public float average;

    /**
     * 该分钟成交量
     */
    public int volumeOfMin;

    /**
     * 成交额 成交数据自带
     */
    public float balance;
    public float cjprice;
    public float cjnum;
    public float changePrice;
    public float changeRatio;
    public String time;
    public float cha;
    public float per;
    public float total;

    public MinLinePoint(String jsonString, String formatString) {
        List<String> formats = Arrays.asList(formatString.split("\\|"));
        List<String> fields = Arrays.asList(jsonString.split("\\|"));

        // Any name missing from the header gives -1, and the matching fields.get call throws.
        int tsIndex = formats.indexOf("ts");
        int tIndex = formats.indexOf("t");
        int priceIndex = formats.indexOf("price");
        int volumeIndex = formats.indexOf("volume");
        int balanceIndex = formats.indexOf("balance");

        ts = Integer.parseInt(fields.get(tsIndex));
        t = fields.get(tIndex);
        price = Float.parseFloat(fields.get(priceIndex));
        volume = Integer.parseInt(fields.get(volumeIndex));
        balance = Float.parseFloat(fields.get(balanceIndex));
    }

    /**
     * A zero change counts as increasing.
     */
    public boolean isIncreasing() {
        return (changeRatio >= 0) ? true : false;
    }

}
