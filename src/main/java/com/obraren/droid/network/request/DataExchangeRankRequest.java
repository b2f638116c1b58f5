/*
 * Builds a DataAnalysisApi client from the shared Retrofit setup and queues the exchange ranking
 * call, passing the result to the caller's callback.
 */
package com.obraren.droid.network.request;

import com.obraren.droid.network.api.DataAnalysisApi;
import com.obraren.droid.network.response.DataExchangeRankResponse;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 交易所排名请求
 */
public class DataExchangeRankRequest extends BaseRequest {

    private DataAnalysisApi dataAnalysisApi;

    /**
     * A new proxy is created on every call and stored in the field, so the field holds only the
     * most recent one.
     */
    public void getExchangeRankItems(Callback<DataExchangeRankResponse> cb) {
        dataAnalysisApi = getRetrofitForSimpleJson()
                .create(DataAnalysisApi.class);
        Call<DataExchangeRankResponse> call = dataAnalysisApi.exchangeRankItems();
        call.enqueue(cb);
    }
}
