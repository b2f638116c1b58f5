/*
 * Fetches the home page data asynchronously. Each getHome call creates a HomeApi proxy from the
 * shared Retrofit setup, enqueues the request and reports to the given callback.
 */
package com.obraren.droid.network.request;

import com.obraren.droid.network.api.HomeApi;
import com.obraren.droid.network.response.HomeResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class HomeRequest extends BaseRequest {

    private HomeApi homeApi;

    public void getHome(Callback<HomeResponse> callback){
        homeApi = getRetrofitForSimpleJson()
                .create(HomeApi.class);
        Call<HomeResponse> call = homeApi.getHome();
        call.enqueue(callback);
    }
}
