/*
 * Holds one minute sample parsed from a pipe-separated row. Only ts, t, price, volume and balance
 * come from the row; MinLineResponse later sets volumeOfMin, average and the change fields.
 */
package com.obraren.droid.charts.model;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

public class MinLinePoint {
    public int volume = 1;
    public float changeRatio;
    public float balance;
    public float average;
    public float avprice = Float.NaN;
    public float changePrice;
    public String time;
    public int color = Color.BLACK;
    public int ts;
    public String t;
    public int volumeOfMin;
    public float price;
    public float per;
    public float total;
    public float cha;
    public float cjprice;
    public float cjnum;


    public MinLinePoint(String jsonString, String formatString) {
        List<String> formats = Arrays.asList(formatString.split("\\|"));
        List<String> fields = Arrays.asList(jsonString.split("\\|"));
        // Each column is located by name in the format string; a name missing from the format
        // yields -1, and the field lookup then throws.
        int tsIndex = formats.indexOf("ts");
        int tIndex = formats.indexOf("t");
        int priceIndex= formats.indexOf("price");
        int volumeIndex = formats.indexOf("volume");
        int balanceIndex = formats.indexOf("balance");
        ts = Integer.parseInt(fields.get(tsIndex));
        t = fields.get(tIndex);
        price = Float.parseFloat(fields.get(priceIndex));
        volume = Integer.parseInt(fields.get(volumeIndex));
        balance = Float.parseFloat(fields.get(balanceIndex));
    }

    /**
     * A zero change counts as increasing, and that includes the default 0 before MinLineResponse
     * assigns a value.
     */
    public boolean isIncreasing() {
        return changeRatio >= 0;
    }
}
