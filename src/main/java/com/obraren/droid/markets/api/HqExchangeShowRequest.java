/*
 * Fetches one exchange's page, made of the exchange itself plus its products, for the slug given
 * at construction. The result is delivered to the caller's callback.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.network.request.BaseRequest;

import retrofit2.Call;
import retrofit2.Callback;

public class HqExchangeShowRequest extends BaseRequest {

    private String urlSlug;

    public HqExchangeShowRequest(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    public void getExchangePage201608(Callback<HqExchangeShowResponse> callback) {

        HqApi api = getRetrofitForSimpleJson().create(HqApi.class);
        Call<HqExchangeShowResponse> call = api.getExchangePage201608(urlSlug);
        // Asynchronous, so the callback must handle both onResponse and onFailure. Each call
        // enqueues a fresh Call.
        call.enqueue(callback);

    }
}
