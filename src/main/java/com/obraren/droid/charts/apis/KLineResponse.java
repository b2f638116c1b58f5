/*
 * Turns a kline JSON object into a list of KLinePoints, plus the peak volume, date labels keyed by
 * index and a volume colour resource per point. The constructor reads days.fields, a
 * pipe-separated header naming each column, and days.data, one pipe-separated row per day. It
 * passes both to parseKLineData, which fills all four results in one pass.
 */
package com.obraren.droid.charts.apis;

import android.util.SparseArray;

import com.obraren.droid.charts.models.KLinePoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KLineResponse {
    public List<KLinePoint> klPoints;
    public float volmax;
    public SparseArray<String> xValuesLabel;
    public List<Integer> volumeColors;

    public KLineResponse(JSONObject json) {
        klPoints = new ArrayList<>();
        xValuesLabel = new SparseArray<>();
        volumeColors = new ArrayList<>();
        JSONObject daysJson = json.optJSONObject("days");
        String fieldsString = daysJson.optString("fields");
        JSONArray days = daysJson.optJSONArray("data");
        parseKLineData(days, fieldsString);
    }

    public void parseKLineData(JSONArray days, String formatString) {
        for (int i = 0; i < days.length(); i++) {
            KLinePoint klPoint = new KLinePoint(days.optString(i), formatString);
            // The first day has no earlier close, so its own open stands in; every later day
            // reparses the previous row to take its close. Example: closes 10 then 11 give the
            // second point changeRatio (11-10)/10 = 0.1.
            if (i == 0) {
                klPoint.preClose = klPoint.open;
            } else {
                KLinePoint preKlPoint = new KLinePoint(days.optString(i - 1), formatString);
                klPoint.preClose = preKlPoint.close;
            }
            // A zero previous close leaves changeRatio at its default 0 instead of dividing by
            // zero.
            if (klPoint.preClose != 0) {
                klPoint.changeRatio = (klPoint.close - klPoint.preClose) / klPoint.preClose;
            }
            klPoints.add(klPoint);
            volumeColors.add(klPoint.volumeColor);
            // volmax starts at 0 and is never reset, so a second call to parseKLineData keeps the
            // earlier maximum and appends to the existing lists.
            if (klPoint.volume >volmax) {
                volmax = klPoint.volume;
            }
            xValuesLabel.put(i, klPoint.date);
        }
    }

    //String代表横轴标签
    public SparseArray<String> getXValuesLabel(){
        return xValuesLabel;
    }
}
