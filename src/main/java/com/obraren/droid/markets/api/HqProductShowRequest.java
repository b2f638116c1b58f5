/*
 * Fetches one product quote, addressed by exchange slug and product code, and delivers the
 * ProductQuote to the callback. Both values are public fields, so they can change between calls.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.network.request.BaseRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class HqProductShowRequest extends BaseRequest {

    public String        urlSlug;
    public String        code;
    private HqApi        api;

    public HqProductShowRequest(String urlSlug, String code) {
        this.urlSlug = urlSlug;
        this.code = code;
    }


    public void getProduct(Callback<ProductQuote> callback) {
        Retrofit retrofit = getRetrofitForSimpleJson();
        api = retrofit.create(HqApi.class);
        // Reads urlSlug and code at call time, so edits to the public fields affect the next
        // request. A Retrofit Call can run only once, which is why each call builds a new one.
        Call<ProductQuote> call = api.getProduct(urlSlug, code);
        call.enqueue(callback);
    }
}
