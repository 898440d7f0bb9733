/*
 * Configures the WebView once in the constructor and then loads urls into it. The plain
 * WebViewClient keeps link navigation inside this view instead of handing it to another app.
 */
package com.syteVio;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows pages in the given WebView with JavaScript on; links open in the same WebView.
 */
public class BrowserMonitor {
    private final WebView webView;

    public BrowserMonitor(Context context, WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
