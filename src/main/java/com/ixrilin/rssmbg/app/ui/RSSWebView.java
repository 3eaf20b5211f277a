/*
 * Creates a WebView in code as the whole content view and loads the intent's data URL into it.
 */
package com.ixrilin.rssmbg.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the article at the intent's data in a WebView.
 */
public class RSSWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // keeps the article's redirects and links inside this WebView
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Reads the intent's data, not its extras, so the starting intent must set its data to the
        // article address.
        webView.loadUrl(getIntent().getDataString());
    }
}
