// Stand-in for Tencent VasSonic (com.tencent.sonic:sdk, not served): no page is cached or preloaded;
// a session only has its client load the page when the client is ready.
package com.tencent.sonic.sdk;

import android.content.Context;

/** What the host app gives the engine; the app's SonicRuntimeImpl extends it. */
public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context.getApplicationContext();
    }
}
