package com.obraren.droid.network.response;

import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;

import java.util.List;

/**
 * 行情页的交易所响应
 */
public class HangqingExchangeResponse {
	/* 交易所 */
	public HqExchange exchange;
	/* 交易所指数列表 */
	public List<ProductQuote> exchange_indexes;
	/* 成交额排名 */
	public List<ProductQuote> turnover_rank_list;
	/* 涨幅排名 */
	public List<ProductQuote> asc_rank_list;
	/* 跌幅排名 */
	public List<ProductQuote> desc_rank_list;
}
