/*
 * Fetches the market home data asynchronously. Each getHangqingHome call builds a new HangqingApi
 * from BaseRequest's simple-JSON Retrofit and enqueues getHome, which reports its result or
 * failure to the callback.
 */
package com.obraren.droid.network.request;

import com.obraren.droid.network.api.HangqingApi;
import com.obraren.droid.network.response.HangqingHomeResponse;

import retrofit2.Callback;

public class HangqingHomeRequest extends BaseRequest {

    private HangqingApi hangqingApi;

    public HangqingHomeRequest() {
    }

    public void getHangqingHome(Callback<HangqingHomeResponse> callback) {
        hangqingApi = getRetrofitForSimpleJson().create(HangqingApi.class);
        hangqingApi.getHome().enqueue(callback);
    }

}
