/*
 * Supplies a fixed HTTPS base address for requests and a debug flag that is always false.
 */
package com.zenvevio.lib.common.constants;

public class ConstantsNetInterfaceChat {

    /**
     * 是否调试模式
     */
    public static boolean isDebug() {
        return false;
    }

    public static String getNetInterfacePrefix() {

            return "https://chat.example/";

    }
}
