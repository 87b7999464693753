/*
 * Disposes every non-null UseCase passed in, so callers may pass fields that were never set.
 */
package com.cyvozo.community.am.utils;

import com.cyvozo.community.am.base.model.domain.UseCase;

public class UsecaseHelper {
    public static void clean(UseCase... useCase) {
        for (UseCase item: useCase) {
            if (item != null) {
                item.dispose();
            }
        }
    }
}
