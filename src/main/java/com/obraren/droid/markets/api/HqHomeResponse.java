/*
 * Gson target for the exchange list; exchanges is null when the key is missing.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.model.HqExchange;

import java.util.List;

public class HqHomeResponse {
    public List<HqExchange> exchanges;
}
