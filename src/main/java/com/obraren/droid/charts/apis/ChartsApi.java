/*
 * Declares Retrofit GET calls that put a quote code in the path and return the raw kline or
 * minline body, unparsed, as an Observable.
 */
package com.obraren.droid.charts.apis;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ChartsApi {
    @GET("api/hq/{code}/kline.json")
    Observable<ResponseBody> getKLineData(@Path("code") String code);
    @GET("api/hq/{code}/minline.json")
    Observable<ResponseBody> getMinLineData(@Path("code") String q);
}
