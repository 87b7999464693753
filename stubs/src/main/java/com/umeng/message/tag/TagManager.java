// Stand-in for the umeng push SDK (com.umeng.umsdk:push; its served builds lack setDebugMode,
// setMessageChannel and TagManager.update, and need umeng's servers): no push service runs here.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

/** Tags a device on umeng's server: with no server here, each request is answered as failed. */
public class TagManager implements ITagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    @Override
    public void update(TCallBack callBack, String... tags) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onMessage(false,
                    new ITagManager.Result("fail", "umeng push service not available")));
        }
    }
}
