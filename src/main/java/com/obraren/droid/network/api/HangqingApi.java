/*
 * Declares three Retrofit GET endpoints for quote data. Each one returns a Call that the request
 * classes enqueue, and the @Path values fill the braces in the relative URL.
 */
package com.obraren.droid.network.api;

import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.network.response.HangqingExchangeResponse;
import com.obraren.droid.network.response.HangqingHomeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HangqingApi {
    @GET("/api/hq/exchanges/{exchange}")
    Call<HangqingExchangeResponse> getExchange(@Path("exchange") String exchange);

    /**
     * The two values are joined by a colon, so exchange "x" with code "1" requests /api/hq/x:1.
     */
    @GET("/api/hq/{exchange}:{code}")
    Call<ProductQuote> getProduct(@Path("exchange") String exchange, @Path("code") String code);

    @GET("/api/hq/home")
    Call<HangqingHomeResponse> getHome();
}
