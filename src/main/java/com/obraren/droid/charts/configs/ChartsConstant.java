/*
 * Holds two fixed quote URLs for the kline and minline JSON of a single hard-coded code.
 */
package com.obraren.droid.charts.configs;

public interface ChartsConstant {
    public interface Urls {
        String KLINE_URL = "https://quotes.example/api/hq/hbcybk:000001/kline.json";
        String MINLINE_URL = "https://quotes.example/api/hq/hbcybk:000001/minline.json";
    }
}
