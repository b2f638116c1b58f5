/*
 * Gson target for product search results; the annotation names the same key as the field.
 */
package com.obraren.droid.markets.api;

import com.google.gson.annotations.SerializedName;
import com.obraren.droid.model.ProductQuote;

import java.util.List;

public class SearchedProductsResponse {
    @SerializedName("products")
    public List<ProductQuote> products;
}
