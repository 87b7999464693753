package com.cyvozo.parents.am.vassonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.Map;

/**
 * Loads a Sonic session's pages into the bound WebView, sending the given HTTP headers with each
 * page when there are any.
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;
    private Map<String, String> headers;

    /**
     * headers may be null: pages are then loaded without extra headers.
     */
    public void bindWebView(WebView webView, Map<String, String> headers) {
        this.webView = webView;
        this.headers = headers;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        if (webView == null) {
            return;
        }
        if (headers != null && !headers.isEmpty()) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }
}
