/*
 * Fetches one exchange's data asynchronously. The slug given to the constructor becomes the
 * exchange path value. Each getHangqingExchange call builds a new API from BaseRequest's
 * simple-JSON Retrofit and enqueues the request, which reports its result or failure to the
 * callback.
 */
package com.obraren.droid.network.request;

import com.obraren.droid.network.api.HangqingApi;
import com.obraren.droid.network.response.HangqingExchangeResponse;

import retrofit2.Callback;

public class HangqingExchangeRequest extends BaseRequest {

    private HangqingApi hangqingApi;
    private String urlSlug;

    public HangqingExchangeRequest(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    public void getHangqingExchange(Callback<HangqingExchangeResponse> callback) {
        hangqingApi = getRetrofitForSimpleJson().create(HangqingApi.class);
        hangqingApi.getExchange(urlSlug).enqueue(callback);
    }

}
