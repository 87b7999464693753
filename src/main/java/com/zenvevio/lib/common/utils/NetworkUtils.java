/*
 * Reports connectivity from the active network that ConnectivityManager returns. One private
 * helper fetches that network and every check builds on it: connected at all, connected over
 * Wi-Fi, and a coarse code that maps a mobile subtype to 2G, 3G or 4G.
 */
package com.zenvevio.lib.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * Return codes of getCurrentNetworkType; for 2G to 4G the code equals the generation number.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    /** 其他移动网络 */
    public static final int NETWORK_MOBILE = 5;

    /**
     * Null when the service is unavailable or no network is active, and every caller treats null
     * as not connected.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 当前网络类型：0 无网络，1 WiFi，2/3/4 为 2G/3G/4G，5 其他移动网络 */
    public static int getCurrentNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Covers a missing service, no active network and a network that is not yet connected.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // A connected type that is neither Wi-Fi nor mobile is reported as other mobile (5), not
        // as none.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // For mobile connections the radio subtype picks the generation, e.g. HSPA gives 3 and LTE
        // gives 4.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE, so it also reports 4.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            // Subtypes not listed here, including unknown ones, fall back to 5 instead of a
            // guessed generation.
            default:
                return NETWORK_MOBILE;
        }
    }
}
