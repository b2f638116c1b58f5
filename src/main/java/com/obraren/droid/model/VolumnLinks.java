/*
 * Gson target for a response whose links object holds two chart URLs. The getters read those URLs
 * and throw if the response had no links object.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

public class VolumnLinks {
    @SerializedName("links")
    private Links links;

    public String getLineChartUrl() {
        return this.links.lineChartUrl;
    }

    public String getPieChartUrl() {
        return this.links.pieChartUrl;
    }

    private static class Links {
        @SerializedName("volumns_line_chart")
        public String lineChartUrl;
        @SerializedName("volumns_pie_chart")
        public String pieChartUrl;
    }
}
