/*
 * Holds a named board of product quotes. The constructor is private, so newInstance is the only
 * way to build one, and it sets the name and the quote list in one step.
 */
package com.obraren.droid.markets.model;

import com.obraren.droid.model.ProductQuote;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情大盘
 */
public class HqBoard {

    private String name;

    /**
     * Starts as an empty list, so getProducts returns a list before any setter runs; setProducts
     * replaces it with the caller's list reference.
     */
    private List<ProductQuote> products = new ArrayList<>();

    private HqBoard() {

    }


    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductQuote> getProducts() {
        return this.products;
    }

    public void setProducts(List<ProductQuote> products) {
        this.products = products;
    }


    public static HqBoard newInstance(String name, int type, List<ProductQuote> products) {
        HqBoard quoteBoard = new HqBoard();
        quoteBoard.setName(name);
        quoteBoard.setProducts(products);
        return quoteBoard;
    }

}
