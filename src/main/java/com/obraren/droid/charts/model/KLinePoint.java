/*
 * Holds one daily candle parsed from a pipe-separated row. KLineResponse fills in preClose and
 * changeRatio afterwards, and the comparison helpers read that preClose, so they only give
 * meaningful results once it is set.
 */
package com.obraren.droid.charts.model;

import com.obraren.droid.R;

import java.util.Arrays;
import java.util.List;

public class KLinePoint {
    public String date;
    public float close;
    public float open;
    public float high;
    public float low;
    public int volume;
    public float balance;
    public float preClose;
    public float changeRatio;
    public int volumeColor;

    public KLinePoint(String jsonString, String formatString) {
        // Columns are found by name in the pipe-separated format string, so the row order can
        // vary; a name missing from the format gives index -1 and the lookup throws, as does a
        // non-numeric value.
        List<String> formats = Arrays.asList(formatString.split("\\|"));
        List<String> fields = Arrays.asList(jsonString.split("\\|"));
        date = fields.get(formats.indexOf("date"));
        close = Float.parseFloat(fields.get(formats.indexOf("close")));
        open = Float.parseFloat(fields.get(formats.indexOf("open")));
        high = Float.parseFloat(fields.get(formats.indexOf("high")));
        low = Float.parseFloat(fields.get(formats.indexOf("low")));
        volume = Integer.parseInt(fields.get(formats.indexOf("volume")));
        balance = Float.parseFloat(fields.get(formats.indexOf("balance")));
        // Stores a color resource id rather than a color value; a flat candle, where close equals
        // open, counts as increasing.
        volumeColor = close >= open ? R.color.charts_increasing : R.color.charts_decreasing;
    }

    public boolean openIncreasing() {
        return open > preClose;
    }

    public boolean closeIncreasing() {
        return close > preClose;
    }

    public boolean highIncreasing() {
        return high > preClose;
    }

    public boolean lowIncreasing() {
        return low > preClose;
    }

    public boolean changeRatioIncreasing() {
        return changeRatio >= 0;
    }
}
