/*
 * Retrofit interface for the Shengou endpoints: getPassedList pages through results with page and
 * page_size, and getFutureList takes no parameters. Paths resolve against the Retrofit base URL.
 */
package com.obraren.droid.network;

import com.obraren.droid.network.response.ShengouFutureListResponse;
import com.obraren.droid.network.response.ShengouListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShengouApi {

    @GET("api/shengou_items/products")
    Call<ShengouListResponse> getPassedList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("api/shengou_items")
    Call<ShengouFutureListResponse> getFutureList();
}
