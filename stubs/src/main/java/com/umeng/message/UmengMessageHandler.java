// Stand-in for the umeng push SDK (com.umeng.umsdk:push; its served builds lack setDebugMode,
// setMessageChannel and TagManager.update, and need umeng's servers): no push service runs here.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Builds the notification a push message shows; no message arrives here. */
public class UmengMessageHandler {
    /** The default notification: the message's title, text and ticker with the app's icon. */
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(getSmallIconId(context, msg))
                .setAutoCancel(true);
        if (msg != null) {
            builder.setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker);
        }
        return builder.build();
    }

    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }
}
