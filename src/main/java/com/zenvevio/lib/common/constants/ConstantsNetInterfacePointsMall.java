/*
 * Returns one fixed HTTP base address used to prefix request paths.
 */
package com.zenvevio.lib.common.constants;

public class ConstantsNetInterfacePointsMall {

    public static String getNetInterfacePrefix() {
        return "http://points-admin.example/app/api/";
    }

}
