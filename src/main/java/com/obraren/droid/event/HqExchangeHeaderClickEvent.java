/*
 * Event object holding one HqExchange, set at construction and read back through getExchange;
 * there is no setter.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.HqExchange;

public class HqExchangeHeaderClickEvent {

    HqExchange exchange;

    public HqExchange getExchange() {
        return exchange;
    }

    public HqExchangeHeaderClickEvent(HqExchange exchange) {
        this.exchange = exchange;
    }
}
