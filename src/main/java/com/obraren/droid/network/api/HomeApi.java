/*
 * Retrofit endpoint that fetches the home page JSON as a HomeResponse.
 */
package com.obraren.droid.network.api;

import com.obraren.droid.network.response.HomeResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HomeApi {

    @GET("api/home/page.json")
    Call<HomeResponse> getHome();
}
