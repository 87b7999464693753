// Stand-in for the umeng share SDK (com.umeng.umsdk:share-*, not served): a share goes to the target
// app through Android's ACTION_SEND, and one whose app is not installed fails through its listener.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
