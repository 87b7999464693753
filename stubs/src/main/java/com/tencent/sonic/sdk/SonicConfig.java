// Stand-in for Tencent VasSonic (com.tencent.sonic:sdk, not served): no page is cached or preloaded;
// a session only has its client load the page when the client is ready.
package com.tencent.sonic.sdk;

/** Engine settings: none are needed here. */
public class SonicConfig {
    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
