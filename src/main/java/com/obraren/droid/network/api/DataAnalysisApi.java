package com.obraren.droid.network.api;

import com.obraren.droid.network.response.DataExchangeRankResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 数据分析接口
 */
public interface DataAnalysisApi {
    /**
     * 交易所排名页面接口
     *
     * @return {@link DataExchangeRankResponse}
     */
    @GET("api/data/exchanges")
    Call<DataExchangeRankResponse> exchangeRankItems();
}
