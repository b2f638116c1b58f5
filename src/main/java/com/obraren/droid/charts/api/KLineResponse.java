/*
 * Turns a K-line JSON reply into chart-ready lists, making one KLinePoint from each pipe-separated
 * row of days.data and reading the column order from days.fields. The constructor pulls out that
 * array and format string and hands them to parseKLineData. In the same pass, parseKLineData fills
 * the per-index volume colors, the date labels keyed by index and the running maximum volume.
 */
package com.obraren.droid.charts.api;

import android.util.SparseArray;

import com.obraren.droid.charts.model.KLinePoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KLineResponse {
    public List<KLinePoint> klPoints = new ArrayList();
    public SparseArray<String> xValuesLabel = new SparseArray();
    public List<Integer> volumeColors = new ArrayList();
    public float volmax;

    public KLineResponse(JSONObject json) {
        JSONObject daysJson = json.optJSONObject("days");
        String fieldsString = daysJson.optString("fields");
        JSONArray days = daysJson.optJSONArray("data");
        parseKLineData(days, fieldsString);
    }

    public void parseKLineData(JSONArray days, String formatString) {
        KLinePoint klPoint;
        KLinePoint preKlPoint;
        for (int index = 0; index < days.length(); index++) {
            klPoint = new KLinePoint(days.optString(index), formatString);
            // The first row has no previous day, so its own open serves as the prior close; each
            // later row re-parses the previous row to take its close.
            if (index == 0) {
                klPoint.preClose = klPoint.open;
            } else {
                preKlPoint = new KLinePoint(days.optString(index - 1), formatString);
                klPoint.preClose = preKlPoint.close;
            }
            // A zero prior close leaves changeRatio at 0; otherwise a prior close of 10 and a
            // close of 11 give (11 - 10) / 10 = 0.1.
            if (klPoint.preClose != 0) {
                klPoint.changeRatio = (klPoint.close - klPoint.preClose) / klPoint.preClose;
            }
            klPoints.add(klPoint);

            volumeColors.add(klPoint.volumeColor);
            // volmax starts at 0, so an empty reply leaves it 0.
            volmax = Math.max(klPoint.volume, volmax);
            xValuesLabel.put(index, klPoint.date);
        }
    }

    public SparseArray<String> getXValuesLabel() {
        return xValuesLabel;
    }
}
