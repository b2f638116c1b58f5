package com.obraren.droid.markets.apis;

// 行情 - 交易所
public class HqExchangeRequest {
}
