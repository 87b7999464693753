/*
 * Records an analytics event by sending the same event name to both MobclickAgent and TCAgent.
 */
package com.cyvozo.community.am.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.cyvozo.community.am.base.datasource.CommunityStore;

public class StatisticalUtils {

    public static void onEvent(Context context, String burialString) {
        MobclickAgent.onEvent(context, burialString);
        TCAgent.onEvent(context,burialString);
    }

    /**
     * Uses the context held by CommunityStore, so callers need not pass one.
     */
    public static void onEvent(String burialString){
        onEvent(CommunityStore.getInstance().getContext(),burialString);
    }
}
