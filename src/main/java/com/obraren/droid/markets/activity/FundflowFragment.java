/*
 * Loads one product page in a WebView. The URL is the host, then mobile/products/, the quote's
 * identity and the last part from page(). Subclasses override page() to show another page of the
 * same product.
 */
package com.obraren.droid.markets.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.droid.model.ProductQuote;
import com.obraren.droid.support.Constant;

/**
 * Shows the product's fund-flow page in a WebView.
 */
public class FundflowFragment extends Fragment {

    private ProductQuote quote;

    public static Fragment newInstance(ProductQuote quote) {
        return with(new FundflowFragment(), quote);
    }

    /**
     * Shared with subclasses' newInstance, so every one of them stores the quote under the same
     * "quote" key.
     */
    static Fragment with(FundflowFragment f, ProductQuote quote) {
        Bundle args = new Bundle();
        args.putSerializable("quote", quote);
        f.setArguments(args);
        return f;
    }

    /**
     * The last part of the page's URL.
     */
    String page() {
        return "fundflow";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        quote = (ProductQuote) getArguments().getSerializable("quote");
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // For identity X and page fundflow this gives host + "mobile/products/X/fundflow", so the
        // host must end with '/'.
        webView.loadUrl(Constant.Urls.host + "mobile/products/" + quote.getIdentity() + "/" + page());
        return webView;
    }
}
