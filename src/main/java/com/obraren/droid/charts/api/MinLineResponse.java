/*
 * Parses a minute-line JSON reply into MinLinePoints and derives a price range that is symmetric
 * around the previous close. The constructor reads quote.preclose, stock_type and the optional
 * periods t0 to t3 before calling parseMinLineData, because that pass needs preClose for every
 * point's change. getMin, getMax and the percent getters all read permaxmin, which has its final
 * value only once parsing is done.
 */
package com.obraren.droid.charts.api;

import android.util.SparseArray;

import com.obraren.droid.charts.model.MinLinePoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MinLineResponse {
    public List<MinLinePoint> mlPoints = new ArrayList();
    public int t0 = 0;
    public int t1 = 0;
    public int t2 = 0;
    public int t3 = 0;
    public int stockType = 0;
    public float volmax;
    public float preClose;
    public float permaxmin;
    private SparseArray<String> xValuesLabel = new SparseArray();

    public MinLineResponse(JSONObject json) {
        JSONObject quote = json.optJSONObject("quote");
        JSONObject minsJson = json.optJSONObject("mins");
        String fieldsString = minsJson.optString("fields");
        JSONArray mins = minsJson.optJSONArray("data");
        JSONObject periods = json.optJSONObject("periods");
        stockType = json.optInt("stock_type");
        preClose = (float) quote.optDouble("preclose");
        // Without a periods object, t0 to t3 stay at 0.
        if (periods != null) {
            t0 = periods.optInt("t0");
            t1 = periods.optInt("t1");
            t2 = periods.optInt("t2");
            t3 = periods.optInt("t3");
        }
        parseMinLineData(mins, fieldsString);
    }

    public void parseMinLineData(JSONArray mins, String formatString) {
        MinLinePoint mlPoint, prePoint;
        for (int i = 0; i < mins.length(); i++) {

            mlPoint = new MinLinePoint(mins.optString(i), formatString);
            // The code treats volume as a running total: the first row keeps its own value, and
            // later rows take the difference from the previous row, so totals of 100 then 250 give
            // 100 and 150.
            if (i == 0) {
                mlPoint.volumeOfMin = mlPoint.volume;
            } else {
                prePoint = new MinLinePoint(mins.optString(i - 1), formatString);
                mlPoint.volumeOfMin = mlPoint.volume - prePoint.volume;
            }
            // average is balance divided by the row's volume; a zero volume leaves it at 0.
            if (mlPoint.volume != 0) {
                mlPoint.average = mlPoint.balance / mlPoint.volume;
            }
            // With a zero preClose, changePrice and changeRatio stay at 0.
            if (preClose != 0)
            {
                mlPoint.changePrice = mlPoint.price - preClose;
                mlPoint.changeRatio = (mlPoint.price - preClose) / preClose;

            }


            // permaxmin keeps the largest absolute move away from preClose, which is why getMin
            // and getMax sit the same distance below and above it.
            if (Math.abs(mlPoint.changePrice) > permaxmin)
                permaxmin = Math.abs(mlPoint.changePrice);

            volmax = Math.max(mlPoint.volumeOfMin, volmax);
            mlPoints.add(mlPoint);
        }
        // If no price moved, or there were no rows, the range falls back to 2% of preClose: a
        // preClose of 10 gives 0.2, so getMin is 9.8, getMax is 10.2 and the percent range is plus
        // or minus 0.02.
        if (permaxmin == 0)
            permaxmin = preClose * 0.02f;

    }

    public float getMin() {
        return preClose - permaxmin;
    }

    public float getMax() {
        return preClose + permaxmin;
    }

    public float getPercentMax() {
        return permaxmin / preClose;
    }

    public float getPercentMin() {
        return -getPercentMax();
    }
}
