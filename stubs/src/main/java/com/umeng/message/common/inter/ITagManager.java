// Stand-in for the umeng push SDK (com.umeng.umsdk:push; its served builds lack setDebugMode,
// setMessageChannel and TagManager.update, and need umeng's servers): no push service runs here.
package com.umeng.message.common.inter;

import com.umeng.message.tag.TagManager;

public interface ITagManager {
    void update(TagManager.TCallBack callBack, String... tags);

    /** The answer to a tag request. */
    class Result {
        public final String status;
        public final String msg;

        public Result(String status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }
}
