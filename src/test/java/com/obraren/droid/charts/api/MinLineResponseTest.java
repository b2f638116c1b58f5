/*
 * Checks that MinLineResponse reads minute rows by the field order the response names, both with
 * and without the trading-period timestamps. It also checks the per-minute volume, average price
 * and change ratio, and the chart range, derived from those rows. The test JSON uses single quotes
 * and bare keys, which org.json accepts.
 */
package com.obraren.droid.charts.api;

import com.obraren.droid.charts.model.MinLinePoint;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MinLineResponseTest {

    /** A minute line around a previous close of 10, its columns in another order than the server's. */
    private static MinLineResponse parse(String periods, String rows) throws Exception {
        // Rows and periods are spliced in as raw JSON text, so a periods string must begin with
        // its own comma.
        return new MinLineResponse(new JSONObject("{quote:{preclose:10},stock_type:0,"
                + "mins:{fields:'t|ts|volume|price|balance',data:[" + rows + "]}" + periods + "}"));
    }

    @Test
    public void minutesParseByFieldNameWithAndWithoutPeriods() throws Exception {
        String rows = "'09:30|1470965400|1200|10.10|12120','09:31|1470965460|1500|9.70|15030'";
        MinLineResponse day = parse(",periods:{t0:1470965400,t1:1470972600,t2:1470978000,t3:1470985200}", rows);
        assertEquals("1470965400 1470972600 1470978000 1470985200", day.t0 + " " + day.t1 + " " + day.t2 + " " + day.t3);
        MinLinePoint first = day.mlPoints.get(0), second = day.mlPoints.get(1);
        assertEquals("09:31", second.t);
        assertEquals(9.7f, second.price, 1e-6f);
        // Volumes are running totals: each minute's own is the rise from the minute before.
        assertEquals(1200, first.volumeOfMin);
        assertEquals(300, second.volumeOfMin);
        // The average is the running balance over the running volume: 15030 / 1500 = 10.02.
        assertEquals(15030f / 1500, second.average, 1e-6f);
        // The change ratio is the move from the close of 10 over that close: (9.70 - 10) / 10 =
        // -0.03.
        assertEquals(-0.03f, second.changeRatio, 1e-6f);
        // The range is the previous close plus and minus the farthest move, 0.3.
        assertEquals(9.7f, day.getMin(), 1e-5f);
        assertEquals(10.3f, day.getMax(), 1e-5f);
        assertEquals(0.03f, day.getPercentMax(), 1e-6f);
        assertEquals(-0.03f, day.getPercentMin(), 1e-6f);

        MinLineResponse bare = parse("", rows);
        // With no periods object, all four timestamps stay 0.
        assertEquals("0 0 0 0", bare.t0 + " " + bare.t1 + " " + bare.t2 + " " + bare.t3);
        assertEquals(2, bare.mlPoints.size());
        assertEquals(300, bare.mlPoints.get(1).volumeOfMin);
    }

    @Test
    public void aDayWithoutMovesSpansTwoPercent() throws Exception {
        // Both prices equal the close of 10, so the range falls back to plus and minus 2%: 9.8 to
        // 10.2.
        MinLineResponse flat = parse("", "'09:30|1470965400|0|10.00|0','09:31|1470965460|0|10.00|0'");
        assertEquals(9.8f, flat.getMin(), 1e-5f);
        assertEquals(10.2f, flat.getMax(), 1e-5f);
        assertEquals(-0.02f, flat.getPercentMin(), 1e-6f);
        assertEquals(0.02f, flat.getPercentMax(), 1e-6f);
        // Zero volume yields an average of exactly 0, not NaN.
        assertEquals(0f, flat.mlPoints.get(1).average, 0f);
    }
}
