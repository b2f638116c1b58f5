/*
 * Opens a web page in its own screen: start and startWithCustomHeaders pack the title, URL and
 * header map into the launch intent, and onCreate reads them back to set the toolbar title and
 * load the page. JavaScript is enabled, and the plain WebViewClient keeps followed links inside
 * this view.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.droid.R;

import java.util.HashMap;

/**
 * A web page under a toolbar with its title; links open in the same view.
 */
public class WebViewActivity extends BaseActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_HEADERS = "headers";

    public static void start(Context context, String title, String url) {
        // An empty map rather than null, so the first request goes out with no extra headers.
        startWithCustomHeaders(context, title, url, new HashMap<>());
    }

    /**
     * The headers go with the first request only, e.g. an Authorization header.
     */
    public static void startWithCustomHeaders(Context context, String title, String url, HashMap<String, String> headers) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_HEADERS, headers);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(KEY_TITLE));

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The header map came in as a serializable extra, hence the unchecked cast back to
        // HashMap.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL),
                (HashMap<String, String>) getIntent().getSerializableExtra(KEY_HEADERS));
    }
}
