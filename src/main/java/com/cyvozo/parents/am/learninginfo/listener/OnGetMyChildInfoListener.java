/*
 * Callbacks that MyChildModelImp.getChildInfo uses: success hands over the parsed ChildInfoBean,
 * and failure carries no detail.
 */
package com.cyvozo.parents.am.learninginfo.listener;

import com.cyvozo.parents.am.learninginfo.bean.ChildInfoBean;

public interface OnGetMyChildInfoListener {
    void onGetMyChildInfoSuccess(ChildInfoBean childInfoBean);

    void onMyChildInfoFailure();
}
