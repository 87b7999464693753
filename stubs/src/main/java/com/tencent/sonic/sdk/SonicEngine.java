// Stand-in for Tencent VasSonic (com.tencent.sonic:sdk, not served): no page is cached or preloaded;
// a session only has its client load the page when the client is ready.
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static SonicEngine sInstance;

    private final SonicRuntime mRuntime;
    private final SonicConfig mConfig;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        mRuntime = runtime;
        mConfig = config;
    }

    /** True once the engine has been created. */
    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime, config);
        }
        return sInstance;
    }
}
