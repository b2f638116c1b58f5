/*
 * Holds two fixed full URLs for K-line and minute-line JSON of one instrument.
 */
package com.obraren.droid.charts.config;

public interface ChartsConstant {

    interface Urls {
        String KLINE_URL = "https://quotes.example/api/hq/hbcybk:000001/kline.json";
        String MINLINE_URL = "https://quotes.example/api/hq/hbcybk:000001/minline.json";
    }
}
