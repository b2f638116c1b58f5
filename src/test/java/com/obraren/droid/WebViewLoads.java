package com.obraren.droid;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' WebView shadow: keeps every page load in order ("url" or "url {headers}"), since a
 * screen may load twice in one step; and plays an HTTP error status for a main-frame page.
 */
@Implements(WebView.class)
public class WebViewLoads extends ShadowWebView {
    public static final List<String> loads = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        loads.add(headers == null || headers.isEmpty() ? url : url + " " + headers);
        super.loadUrl(url, headers);
    }

    public static void httpError(WebView web, int status) {
        WebResourceRequest page = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(web).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, page, new WebResourceResponse("text/html", "utf-8", status, "error", null, null));
    }
}
