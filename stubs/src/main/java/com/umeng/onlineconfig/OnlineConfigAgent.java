// Stand-in for umeng's online parameters SDK (not served): umeng's server is not reachable here, so no
// parameter is ever set and callers use their local settings.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** Would fetch the parameters from umeng's server; there is none here. */
    public void updateOnlineConfig(Context context) {
    }

    /** The value of an online parameter: empty when unset, as all are here. */
    public String getConfigParams(Context context, String key) {
        return "";
    }
}
