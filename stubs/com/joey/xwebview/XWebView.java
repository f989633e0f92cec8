/* Small working replacement for the XWebView helper, which is not served here: it sets the cache
 * mode on the WebView's settings and loads the url. */
package com.joey.xwebview;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class XWebView {
    private final WebView webView;

    private XWebView(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public static XWebView with(WebView webView, Fragment fragment) {
        return new XWebView(webView);
    }

    public XWebView setCacheMode(int cacheMode) {
        webView.getSettings().setCacheMode(cacheMode);
        return this;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
