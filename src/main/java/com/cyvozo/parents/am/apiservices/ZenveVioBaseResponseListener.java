/*
 * Abstract listener tied to ZenveVioBaseResponseBean types; its onCancel only delegates to
 * BaseResponseListener.
 */
package com.cyvozo.parents.am.apiservices;

import com.zenvevio.lib.common.Retrofit.BaseResponseListener;

public abstract class ZenveVioBaseResponseListener<BASE_DATA extends ZenveVioBaseResponseBean<FINAL_DATA>, FINAL_DATA> extends BaseResponseListener<BASE_DATA> {

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
