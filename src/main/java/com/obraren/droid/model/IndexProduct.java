/*
 * A ProductQuote built from title, exchange short title, price and change ratio, whose shown name
 * can switch to the exchange short title.
 */
package com.obraren.droid.model;

public class IndexProduct extends ProductQuote {

    /**
     * Package-private and false by default, so getName returns the title unless code in this
     * package sets it.
     */
    boolean showComInsteadOfName = false;

    public IndexProduct(String title, String exchangeShortTitle, Double price, Double changeRatio) {
        this.title = title;
        this.exchangeShortTitle = exchangeShortTitle;
        this.price = price;
        this.changeRatio = changeRatio;
    }

    @Override
    public String getName() {
        return showComInsteadOfName ? getExchangeShortTitle() : super.getName();
    }

}
