// Stand-in for Tencent VasSonic (com.tencent.sonic:sdk, not served): no page is cached or preloaded;
// a session only has its client load the page when the client is ready.
package com.tencent.sonic.sdk;

import android.os.Bundle;

/** The web view side of a session; the app's SonicSessionClientImpl extends it. */
public abstract class SonicSessionClient {
    SonicSession session;

    /** Loads a URL in the client's web view. */
    public abstract void loadUrl(String url, Bundle extraData);

    /** The client can show pages now: the bound session's page is loaded. False when none is bound. */
    public boolean clientReady() {
        if (session == null) {
            return false;
        }
        loadUrl(session.srcUrl, null);
        return true;
    }

    /** A page finished loading: nothing is cached from it here. */
    public void pageFinish(String url) {
    }

    /** The cached response for a resource (a WebResourceResponse): none here, so the web view fetches it. */
    public Object requestResource(String url) {
        return null;
    }
}
