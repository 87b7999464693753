// Stand-in for Tencent VasSonic (com.tencent.sonic:sdk, not served): no page is cached or preloaded;
// a session only has its client load the page when the client is ready.
package com.tencent.sonic.sdk;

/** Session settings: none are needed here. */
public class SonicSessionConfig {
    private SonicSessionConfig() {
    }

    public static class Builder {
        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
