/*
 * Parses a minute-line JSON object into MinLinePoints and the bounds that a price axis centred on
 * the previous close needs. The constructor reads quote.preclose, stock_type, the optional periods
 * t0 to t3, and the mins header and rows. parseMinLineData then derives each minute's own volume,
 * its average price and its change from preClose, and tracks the largest absolute change and the
 * largest per-minute volume. getMin, getMax and the percent getters place the axis at preClose
 * plus or minus permaxmin.
 */
package com.obraren.droid.charts.apis;

import android.util.SparseArray;

import com.obraren.droid.charts.models.MinLinePoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MinLineResponse {

    public List<MinLinePoint> mlPoints;
    public float preClose;
    public float permaxmin;
    public float volmax;
    public int t0 = 0;
    public int t1 = 0;
    public int t2 = 0;
    public int t3 = 0;
    public int stockType = 0;
    private SparseArray<String> xValuesLabel;

    public MinLineResponse(JSONObject json) {
        mlPoints = new ArrayList<>();
        xValuesLabel = new SparseArray<>();
        JSONObject quote = json.optJSONObject("quote");
        JSONObject minsJson = json.optJSONObject("mins");
        String fieldsString = minsJson.optString("fields");
        JSONArray mins = minsJson.optJSONArray("data");
        JSONObject periods = json.optJSONObject("periods");
        stockType = json.optInt("stock_type");
        // preClose is set before parseMinLineData runs, since every point's change is measured
        // against it.
        preClose = (float) quote.optDouble("preclose");
        if (periods != null) {
            t0 = periods.optInt("t0");
            t1 = periods.optInt("t1");
            t2 = periods.optInt("t2");
            t3 = periods.optInt("t3");
        }
        parseMinLineData(mins, fieldsString);
    }

    public void parseMinLineData(JSONArray mins, String formatString) {
        for (int i = 0; i < mins.length(); i++) {
            MinLinePoint mlPoint = new MinLinePoint(mins.optString(i), formatString);
            // Row volumes are treated as running totals: each minute's own volume is its
            // difference from the previous row, so totals 100, 250, 260 give 100, 150, 10. The
            // first row keeps its whole total.
            if (i == 0) {
                mlPoint.volumeOfMin = mlPoint.volume;
            } else {
                MinLinePoint prePoint = new MinLinePoint(mins.optString(i - 1), formatString);
                mlPoint.volumeOfMin = mlPoint.volume - prePoint.volume;
            }
            // balance divided by the running volume gives the average price so far; a zero volume
            // leaves average at 0.
            if (mlPoint.volume!=0){
                mlPoint.average = mlPoint.balance / mlPoint.volume;
            }
            if(preClose!=0){
                mlPoint.changePrice = mlPoint.price - preClose;
                mlPoint.changeRatio = (mlPoint.price - preClose) / preClose;
            }
            if (Math.abs(mlPoint.changePrice) > permaxmin) {
                permaxmin = Math.abs(mlPoint.changePrice);
            }
            if (mlPoint.volumeOfMin>volmax) {
                volmax = mlPoint.volumeOfMin;
            }
            mlPoints.add(mlPoint);
        }
        //处理无法提供涨跌幅数据的产品
        if(permaxmin==0){
            // With no price movement, or with preClose 0, the range falls back to 2% of preClose;
            // a preClose of 50 gives a band from 49 to 51.
            permaxmin = preClose*0.02f;
        }
    }

    public float getMin() {
        return preClose - permaxmin;
    }

    public float getMax() {
        return preClose + permaxmin;
    }

    /**
     * Example: preClose 50 and permaxmin 1 give 0.02, so getPercentMin returns -0.02.
     */
    public float getPercentMax(){
        return permaxmin/preClose;
    }

    public float getPercentMin(){
        return -getPercentMax();
    }
}
