/*
 * Fetches order book and trade ticks for one product, addressed by exchange slug and code. The
 * parsed HqProductShowTicksResponse goes to the callback.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.network.request.BaseRequest;

import retrofit2.Call;
import retrofit2.Callback;

public class HqProductShowTicksRequest extends BaseRequest {

    private String       urlSlug;
    private String       code;

    public HqProductShowTicksRequest(String urlSlug, String code) {
        this.urlSlug = urlSlug;
        this.code = code;
    }


    public void getTicks(Callback<HqProductShowTicksResponse> callback) {
        HqApi api = getRetrofitForSimpleJson().create(HqApi.class);
        Call<HqProductShowTicksResponse> call = api.getTicks(urlSlug, code);
        // Runs asynchronously; every invocation enqueues a new Call.
        call.enqueue(callback);
    }
}
