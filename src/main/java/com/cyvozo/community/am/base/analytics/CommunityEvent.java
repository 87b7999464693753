/*
 * Carries one analytics event as a required name plus an optional parameter map, both fixed at
 * construction and read through public final fields.
 */
package com.cyvozo.community.am.base.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

/**
 * Community事件追踪
 */
public class CommunityEvent {
    /**
     * 事件名
     */
    @NonNull
    public final String name;
    /**
     * 事件参数
     */
    @Nullable
    public final HashMap<String, Object> params;

    public CommunityEvent(@NonNull String name, @Nullable HashMap<String, Object> params) {
        this.name = name;
        // Stores the caller's map itself, not a copy, so later edits to that map show through
        // params.
        this.params = params;
    }
}
