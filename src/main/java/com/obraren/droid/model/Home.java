/*
 * Holds three public lists: headlines, articles and index products.
 */
package com.obraren.droid.model;

import java.util.List;

public class Home {
    public List<Headline> headlines;
    public List<Article> articles;
    public List<IndexProduct> products;
}
