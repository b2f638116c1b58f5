/*
 * Fetches the product list of the single exchange whose slug is given at construction. The parsed
 * HqExchangeProductsResponse goes to the caller's callback.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.network.request.BaseRequest;

import retrofit2.Call;
import retrofit2.Callback;

public class HqExchangeProductsRequest extends BaseRequest {

    private String urlSlug;

    public HqExchangeProductsRequest(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    public void getHqExchangeProducts(Callback<HqExchangeProductsResponse> callback) {

        HqApi api = getRetrofitForSimpleJson().create(HqApi.class);
        Call<HqExchangeProductsResponse> call = api.getHqExchangeProducts(urlSlug);
        // Runs asynchronously, and the result arrives through the callback's onResponse or
        // onFailure. A new Call is built per invocation, so the method can be called again.
        call.enqueue(callback);

    }
}
