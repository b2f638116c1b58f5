package com.obraren.droid.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the home data grid: a data-centre page with its title and icon URL.
 */
public class DataItem {
    public String link;
    public String title;
    @SerializedName("icon_url")
    public String icon;

    public DataItem(String title, String link) {
        this.title = title;
        this.link = link;
    }
}
