/*
 * Null-safe emptiness check for maps, where null counts as empty.
 */
package com.zenvevio.lib.common.utils;

import java.util.Map;

public class MapUtils {

    /** null 或没有元素 */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
