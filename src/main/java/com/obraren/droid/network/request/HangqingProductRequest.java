package com.obraren.droid.network.request;

import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.network.api.HangqingApi;

import retrofit2.Callback;

public class HangqingProductRequest extends BaseRequest {

    /**
     * Both fields are public and read at call time, so changes before the request take effect.
     */
    public String code;
    public String urlSlug;
    private HangqingApi hangqingApi;

    /**
     * urlSlug becomes the exchange part and code the code part of the exchange:code path.
     */
    public HangqingProductRequest(String urlSlug, String code) {
        this.urlSlug = urlSlug;
        this.code = code;
    }

    public void getHangqingProduct(Callback<ProductQuote> callback) {
        hangqingApi = getRetrofitForSimpleJson().create(HangqingApi.class);
        hangqingApi.getProduct(urlSlug, code).enqueue(callback);
    }

}
