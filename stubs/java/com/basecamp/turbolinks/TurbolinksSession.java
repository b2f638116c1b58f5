/*
 * Stand-in for Turbolinks Android's session (the library is served by no registry). A session owns
 * one WebView; visit() puts it into the given TurbolinksView and loads the location. The WebView's
 * callbacks go to the adapter: a finished page is a completed visit, a followed link is a proposed
 * visit (the WebView stays), a failed load or an HTTP error status is reported with its code.
 */
package com.basecamp.turbolinks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TurbolinksSession {

    private static TurbolinksSession defaultInstance;

    private final WebView webView;
    private Activity activity;
    private TurbolinksAdapter adapter;
    private TurbolinksView view;
    private boolean restoreWithCachedSnapshot;
    private boolean coldBootNeeded = true;
    private String location;

    private TurbolinksSession(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (adapter != null) {
                    adapter.visitProposedToLocationWithAction(url, "advance");
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                location = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                coldBootNeeded = false;
                if (adapter != null) {
                    adapter.onPageFinished();
                    adapter.visitCompleted();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (adapter != null) {
                    adapter.onReceivedError(errorCode);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (adapter != null && request.isForMainFrame()) {
                    adapter.requestFailedWithStatusCode(errorResponse.getStatusCode());
                }
            }
        });
    }

    public static TurbolinksSession getNew(Context context) {
        return new TurbolinksSession(context);
    }

    /**
     * The application's one shared session.
     */
    public static TurbolinksSession getDefault(Context context) {
        if (defaultInstance == null || defaultInstance.webView.getContext() != context.getApplicationContext()) {
            defaultInstance = new TurbolinksSession(context.getApplicationContext());
        }
        return defaultInstance;
    }

    public TurbolinksSession activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public TurbolinksSession adapter(TurbolinksAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public TurbolinksSession view(TurbolinksView view) {
        this.view = view;
        return this;
    }

    public TurbolinksSession restoreWithCachedSnapshot(boolean restore) {
        this.restoreWithCachedSnapshot = restore;
        return this;
    }

    /**
     * Shows the WebView in the current view and loads the location, unless a cached snapshot of
     * that same location may be restored.
     */
    public void visit(String location) {
        if (webView.getParent() != view) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            view.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        boolean restore = restoreWithCachedSnapshot && !coldBootNeeded && location.equals(this.location);
        restoreWithCachedSnapshot = false;
        if (restore) {
            if (adapter != null) {
                adapter.visitCompleted();
            }
            return;
        }
        this.location = location;
        webView.loadUrl(location);
    }

    public void resetToColdBoot() {
        coldBootNeeded = true;
    }

    public WebView getWebView() {
        return webView;
    }
}
