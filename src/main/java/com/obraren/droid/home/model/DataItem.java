package com.obraren.droid.home.model;

/**
 * One entry of the home data grid: a data-centre page with its title and icon URL.
 */
public class DataItem {
    public String link;
    public String title;
    public String icon;

    public DataItem(String title, String link) {
        this.title = title;
        this.link = link;
    }
}
