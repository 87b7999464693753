/*
 * Callbacks for MyChildModelImp.getChildList; failure passes neither a code nor an error to the
 * implementer.
 */
package com.cyvozo.parents.am.learninginfo.listener;

import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;

public interface OnGetMyChildListener {
    void onGetMyChildSuccess(ChildListBean childListBean);

    void onMyChildFailure();
}
