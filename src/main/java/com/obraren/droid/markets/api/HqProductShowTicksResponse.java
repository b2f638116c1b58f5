/*
 * Gson target for the ticks call, holding both book sides, recent trades and product state.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.markets.model.QuoteAskAndBid;
import com.obraren.droid.markets.model.QuoteTransaction;

import java.util.List;

public class HqProductShowTicksResponse {
    public List<QuoteAskAndBid>     asks;
    public List<QuoteAskAndBid>     bids;
    public List<QuoteTransaction>   transactions;
    /**
     * Field names match the snake_case JSON keys, so no SerializedName is needed.
     */
    public String                   product_status;
    /**
     * Boxed, so an absent prev_close stays null rather than 0.
     */
    public Double                   prev_close;


}
