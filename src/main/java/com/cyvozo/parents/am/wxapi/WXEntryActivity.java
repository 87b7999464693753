/*
 * Inherits all of its behaviour from WXCallbackActivity in the Umeng social library.
 */
package com.cyvozo.parents.am.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
