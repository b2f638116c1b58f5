/*
 * Gson target pairing one exchange with its products; either field stays null if its key is
 * absent.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductQuote;

import java.util.List;

public class HqExchangeShowResponse {
    public HqExchange exchange;
    public List<ProductQuote> products;
}
