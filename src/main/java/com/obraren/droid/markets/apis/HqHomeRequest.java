/*
 * Fetches the market home exchange list: getExchangesList builds an HqApi from the base request's
 * simple-JSON Retrofit and enqueues the call, so the callback runs asynchronously.
 */
package com.obraren.droid.markets.apis;

import com.obraren.droid.model.HqExchange;
import com.obraren.droid.network.request.BaseRequest;

import java.util.List;

import retrofit2.Callback;

// 行情 - 首页
public class HqHomeRequest extends BaseRequest {

    private HqApi hqApi;

    public HqHomeRequest() {
        super();
    }

    public void getExchangesList(Callback<List<HqExchange>> callback) {
        // The API object is created again on every call and stored in hqApi.
        hqApi = getRetrofitForSimpleJson().create(HqApi.class);
        hqApi.getHqHomeExchangesList()
                .enqueue(callback);
    }
}
