/*
 * Parses one pipe-separated day row into candle fields. It finds each column's position in a
 * matching pipe-separated header, so columns may come in any order. KLineResponse fills preClose
 * and changeRatio afterwards, and the comparison methods read them.
 */
package com.obraren.droid.charts.models;

import com.obraren.droid.R;

import java.util.Arrays;
import java.util.List;

public class KLinePoint {
    public String date;
    public int volume;
    public float preClose;
    public float open;
    public float close;
    public float high;
    public float low;
    public float balance;
    public int volumeColor;
    public float changeRatio;

    public KLinePoint(String jsonString, String formatString) {
        // split takes a regex, hence the escaped pipe. A header that lacks a named column gives
        // index -1 and fields.get throws; a non-numeric value makes parseFloat or parseInt throw.
        List<String> formats = Arrays.asList(formatString.split("\\|"));
        List<String> fields = Arrays.asList(jsonString.split("\\|"));

        date = fields.get(formats.indexOf("date"));
        close = Float.parseFloat(fields.get(formats.indexOf("close")));
        open = Float.parseFloat(fields.get(formats.indexOf("open")));
        high = Float.parseFloat(fields.get(formats.indexOf("high")));
        low = Float.parseFloat(fields.get(formats.indexOf("low")));
        volume = Integer.parseInt(fields.get(formats.indexOf("volume")));
        balance = Float.parseFloat(fields.get(formats.indexOf("balance")));
        // This stores a colour resource id, not a colour value; a flat day, with close equal to
        // open, counts as increasing.
        volumeColor = close>=open ? R.color.charts_increasing : R.color.charts_decreasing;
    }

    public boolean openIncreasing(){
        return open>preClose;
    }

    public boolean closeIncreasing(){
        return close>preClose;
    }

    public boolean highIncreasing(){
        return high>preClose;
    }

    public boolean lowIncreasing(){
        return low>preClose;
    }

    /**
     * A zero change counts as increasing, unlike the strict comparisons above.
     */
    public boolean changeRatioIncreasing(){
        return changeRatio>=0 ? true : false;
    }
}
