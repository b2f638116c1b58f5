/*
 * Holds one board's name, display index, a shown flag that starts true, and an untyped product
 * list. Instances come only from newInstance, and products stays null until setProducts is called.
 */
package com.obraren.droid.ui.activity.main.tab.products.data;

import java.util.List;

public class HqBoard {

    // board name
    private String name;
    //  for display
    private int index;
    //  mark for showing product list or hide
    private boolean isShown = true;
    // the products list in this board
    private List<Object> products;

    private HqBoard() {
    }

    public String getName() {

        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public boolean isShown() {
        return this.isShown;
    }

    public void setShown(final boolean shown) {
        this.isShown = shown;
    }

    public List<Object> getProducts() {
        return this.products;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getProducts.
     */
    public void setProducts(final List<Object> product) {
        this.products = product;
    }

    /**
     * Uses the private constructor and sets only name and index, leaving isShown true and products
     * null.
     */
    public static HqBoard newInstance(final String name, final int index) {
        HqBoard board = new HqBoard();
        board.setName(name);
        board.setIndex(index);
        return board;
    }

}
