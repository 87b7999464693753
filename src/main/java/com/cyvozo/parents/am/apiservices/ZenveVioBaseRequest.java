/*
 * Abstract request base that ties its response bean and listener to one final data type and adds a
 * Context holder to BaseRequest.
 */
package com.cyvozo.parents.am.apiservices;

import android.content.Context;

import com.zenvevio.lib.common.Retrofit.BaseRequest;

public abstract class ZenveVioBaseRequest<BASE_DATA extends ZenveVioBaseResponseBean<FINAL_DATA>, L extends ZenveVioBaseResponseListener<BASE_DATA, FINAL_DATA>, FINAL_DATA> extends BaseRequest<BASE_DATA, L> {

    Context mContext;

    /**
     * 取消网络请求 并将外部传入的参数置为空
     */
    public void cancelRequest() {
        // The call is cancelled first, and then the Context reference is dropped, so a cancelled
        // request no longer holds it.
        cancelCall();
        mContext = null;
    }
}
