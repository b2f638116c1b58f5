/*
 * Shows one web page. Callers pass a URL to startActivity, which carries it as the KEY_URL intent
 * extra. onCreate inflates the layout, binds the views, reads the URL, configures and loads the
 * WebView, and then sets the toolbar title. initData must run before initWebView because loadUrl
 * reads webviewUrl. The progress bar stays up until the page finishes loading, when the
 * WebViewClient hides it and shows the web view.
 */
package com.obraren.droid.feeds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.ui.activity.RubyChinaBaseActivity;

@SuppressWarnings("ConstantConditions")
public class StatusContentActivity extends RubyChinaBaseActivity {

    private static final String KEY_URL = "KEY_URL";
    private String webviewUrl;

    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;


    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, StatusContentActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_status_content_activity);
        ButterKnife.bind(this);

        initData();
        initWebView();
        initToolBar(R.string.title_post);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is being destroyed.
        ButterKnife.unbind(this);
    }

    private void initData() {
        webviewUrl = getIntent().getExtras().getString(KEY_URL);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs each time a page finishes, including later pages loaded inside the
                // same view, so the swap simply repeats.
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }

        });

        WebSettings settings = mWebView.getSettings();

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.loadUrl(webviewUrl);
    }
}
