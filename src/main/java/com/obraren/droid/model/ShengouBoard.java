/*
 * Groups the subscription products offered on one date.
 */
package com.obraren.droid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一日的申购产品
 *
 */
public class ShengouBoard {
    /**
     * 日期
     */
    public String date;

    /**
     * 申购产品 list
     */

    public List<ShengouItem> items = new ArrayList<>();

    /**
     * Starts with an empty mutable list; the two-argument constructor keeps the caller's list
     * instead.
     */
    public ShengouBoard(String date) {
        this.date = date;
    }

    public ShengouBoard(String date, List<ShengouItem> items) {
        this.date = date;
        this.items = items;
    }
}
