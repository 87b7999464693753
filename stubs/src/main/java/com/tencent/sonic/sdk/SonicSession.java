// Stand-in for Tencent VasSonic (com.tencent.sonic:sdk, not served): no page is cached or preloaded;
// a session only has its client load the page when the client is ready.
package com.tencent.sonic.sdk;

/** One page load of a URL, driven through its bound client. */
public class SonicSession {
    final String srcUrl;
    private SonicSessionClient mClient;

    public SonicSession(String url) {
        srcUrl = url;
    }

    /** Binds the client that shows the page; false if one is bound already. */
    public boolean bindClient(SonicSessionClient client) {
        if (mClient != null || client == null) {
            return false;
        }
        mClient = client;
        client.session = this;
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return mClient;
    }

    public void destroy() {
        if (mClient != null) {
            mClient.session = null;
            mClient = null;
        }
    }
}
