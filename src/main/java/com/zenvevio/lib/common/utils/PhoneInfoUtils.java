/*
 * Returns the device model and manufacturer strings directly from android.os.Build.
 */
package com.zenvevio.lib.common.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class PhoneInfoUtils {

    /** 手机型号 */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** 手机厂商 */
    public static String getManufactureName() {
        return Build.MANUFACTURER;
    }
}
