/*
 * Gson target for the exchange products call; a missing key leaves products null.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.model.ProductQuote;

import java.util.List;

public class HqExchangeProductsResponse {
    public List<ProductQuote> products;
}
