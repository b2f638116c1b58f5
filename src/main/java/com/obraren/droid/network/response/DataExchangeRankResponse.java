package com.obraren.droid.network.response;

import com.obraren.droid.model.ExchangeRankItem;

import java.util.List;

/**
 * 交易所排名响应
 */
public class DataExchangeRankResponse {

    /**
     * 交易所排名
     */
    public List<ExchangeRankItem> exchanges;
}
