/*
 * Null-safe emptiness check for lists, where null counts as empty.
 */
package com.zenvevio.lib.common.utils;

import java.util.List;

public class ListUtils {

    /** null 或没有元素 */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
