/*
 * Holds the home page payload: exchange index quotes, headlines, index products, articles and data
 * items, all read from the home endpoint's response.
 */
package com.obraren.droid.network.response;

import com.obraren.droid.home.model.DataItem;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.Headline;
import com.obraren.droid.model.IndexProduct;
import com.obraren.droid.model.ProductQuote;

import java.util.List;

public class HomeResponse {

    public List<ProductQuote> exchange_indexes;

    public List<Headline> headlines;

    public List<IndexProduct> products;

    public List<Article> articles;

    public List<DataItem> data_items;

}
