/*
 * Records one named analytics event by sending it to both Umeng (MobclickAgent) and TalkingData
 * (TCAgent), so each event is counted in both services.
 */
package com.cyvozo.parents.am.statisticalburial;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计打点文件
 */
public class StatisticalBurialAgent {

    /**
     * 统计打点
     * @param context
     */
    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context,event);
        TCAgent.onEvent(context,event);
    }
}
