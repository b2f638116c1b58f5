/*
 * Declares Retrofit endpoints that fetch raw K-line and minute-line JSON for a code as RxJava
 * observables of response bodies.
 */
package com.obraren.droid.charts.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ChartsApi {

    @GET("api/hq/{code}/kline.json")
    Observable<ResponseBody> getKLineData(@Path("code") String code);

    @GET("api/hq/{code}/minline.json")
    Observable<ResponseBody> getMinLineData(@Path("code") String code);
}
