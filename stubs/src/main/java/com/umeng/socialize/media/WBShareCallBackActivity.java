// Stand-in for the umeng share SDK (com.umeng.umsdk:share-*, not served): a share goes to the target
// app through Android's ACTION_SEND, and one whose app is not installed fails through its listener.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Where Weibo returns after a share: no share waits for it here, so it closes. */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
