/*
 * Returns one fixed HTTPS base address used to prefix request paths.
 */
package com.zenvevio.lib.common.constants;

public class ConstantsNetInterfaceParentsAm {

    public static String getNetInterfacePrefix() {
        return "https://parent-app.example/";
    }

}
