// Stand-in for the umeng push SDK (com.umeng.umsdk:push; its served builds lack setDebugMode,
// setMessageChannel and TagManager.update, and need umeng's servers): no push service runs here.
package com.umeng.message.entity;

import java.util.Map;

/** A push message: its texts, its notification style and the sender's extra key/values. */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public int builder_id;
    public Map<String, String> extra;
}
