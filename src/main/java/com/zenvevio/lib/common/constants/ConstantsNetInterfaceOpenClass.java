/*
 * Returns one fixed HTTP base address used to prefix request paths.
 */
package com.zenvevio.lib.common.constants;

public class ConstantsNetInterfaceOpenClass {

    public static String getNetInterfacePrefix() {
        return "http://open-admin.example/app/";
    }

}
