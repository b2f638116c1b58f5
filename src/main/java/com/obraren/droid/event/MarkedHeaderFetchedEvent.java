/*
 * Event object holding an HqExchange list; getMarketList returns that same list, not a copy.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.HqExchange;

import java.util.List;

public class MarkedHeaderFetchedEvent {

    List<HqExchange> marketList;

    public List<HqExchange> getMarketList() {
        return marketList;
    }

    public MarkedHeaderFetchedEvent(List<HqExchange> marketList) {
        this.marketList = marketList;
    }
}
