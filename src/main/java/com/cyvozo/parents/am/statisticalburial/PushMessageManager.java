/*
 * Binds or unbinds the user's mobile number as both the MiPush alias and the MiPush user account,
 * so the two stay in step. The helpers are static and hold no state, so unsetting only matches if
 * the caller passes the same number that was set.
 */
package com.cyvozo.parents.am.statisticalburial;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送的设置alias和userAccount
 */
public class PushMessageManager {
    /**
     * 设置alias、userAccount
     */
    public static void setAliasAndUserAccount(Context context, String mobile) {
        MiPushClient.setAlias(context, mobile, null);//给小米推送设置别名
        MiPushClient.setUserAccount(context, mobile, null);//给小米推送设置用户帐号
    }

    /**
     * 取消alias、userAccount
     */
    public static void unSetAliasAndUserAccount(Context context, String mobile) {
        MiPushClient.unsetAlias(context, mobile, null);//移除小米推送设置的别名
        MiPushClient.unsetUserAccount(context, mobile, null);//移除小米推送设置的用户帐号
    }
}
