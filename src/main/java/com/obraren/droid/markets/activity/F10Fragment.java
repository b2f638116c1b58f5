package com.obraren.droid.markets.activity;

import android.support.v4.app.Fragment;

import com.obraren.droid.model.ProductQuote;

/**
 * Shows the product's F10 (company facts) page in a WebView.
 */
public class F10Fragment extends FundflowFragment {

    public static Fragment newInstance(ProductQuote quote) {
        return with(new F10Fragment(), quote);
    }

    @Override
    String page() {
        return "f10";
    }
}
