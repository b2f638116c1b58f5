/*
 * Holds the parsed home response as public lists of ranked quotes, index quotes and exchanges. Any
 * list the parser leaves unset stays null.
 */
package com.obraren.droid.network.response;

import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;

import java.util.List;

public class HangqingHomeResponse {

    public List<ProductQuote> asc_rank_list;
    public List<ProductQuote> desc_rank_list;
    public List<ProductQuote> exchange_indexes;
    public List<HqExchange> exchanges;
    public List<ProductQuote> turnover_rank_list;
}
