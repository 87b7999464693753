/*
 * Started, not bound, service that registers a connectivity receiver in onCreate and removes it in
 * onDestroy. Each connectivity broadcast is turned into its own ACTION broadcast carrying the
 * current state.
 */
package com.zenvevio.lib.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.zenvevio.lib.common.utils.NetworkUtils;

/**
 * 监听网络变化，每次变化时广播 ACTION，附带 Integer 类型的 "networkStatus"：
 * 1 移动网络，2 WiFi，3 无网络。
 */
public class NetworkStateService extends Service {

    public static final String ACTION = "com.text.android.network.state";
    public static final int STATE_MOBILE = 1;
    public static final int STATE_WIFI = 2;
    public static final int STATE_NONE = 3;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state;
            // The order matters: no connection is checked first, then Wi-Fi, and any other
            // connection is reported as STATE_MOBILE.
            if (!NetworkUtils.isNetworkConnected(context)) {
                state = STATE_NONE;
            } else if (NetworkUtils.isWifiConnected(context)) {
                state = STATE_WIFI;
            } else {
                state = STATE_MOBILE;
            }
            Intent stateIntent = new Intent(ACTION);
            // Integer.valueOf selects the putExtra(String, Serializable) overload; the stored
            // object is still an Integer, so getIntExtra reads it.
            stateIntent.putExtra("networkStatus", Integer.valueOf(state));
            sendBroadcast(stateIntent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also runs once right after
        // registering, and the current state is announced at start.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through startService.
        return null;
    }
}
