/*
 * Wraps four child-account calls on NetworkWrapperAppLib: listing the children, fetching the
 * current child's info, switching to a child and unbinding a child. Each call builds an anonymous
 * ZMParentsSubscriber. Its onSuccess becomes the listener's success callback, both onResponseCode
 * and onFailed become its failure callback, and onCompleted only writes a debug log. The class
 * keeps no fields, so its calls share no state.
 */
package com.cyvozo.parents.am.learninginfo.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.learninginfo.bean.ChildInfoBean;
import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.cyvozo.parents.am.learninginfo.listener.OnGetMyChildInfoListener;
import com.cyvozo.parents.am.learninginfo.listener.OnGetMyChildListener;
import com.cyvozo.parents.am.learninginfo.listener.OnSwitchChildListener;
import com.cyvozo.parents.am.learninginfo.listener.OnUnBindChildListener;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.zenvevio.lib.common.log.Log;

public class MyChildModelImp {

    /**
     * The subscriber captures the listener, which must be non-null because every callback path
     * dereferences it.
     */
    public void getChildList(final OnGetMyChildListener listener) {
        NetworkWrapperAppLib.getChildList(new ZMParentsSubscriber<ChildListBean>() {
            // Only logs; the listener is told nothing on completion.
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(final ChildListBean childListBean) throws Exception {
                listener.onGetMyChildSuccess(childListBean);
            }


            // Any response code routed here counts as a failure, and the code value itself is
            // dropped.
            @Override
            protected void onResponseCode(int code) {
                listener.onMyChildFailure();
            }

            // The error and the network flag are both discarded, so callers cannot tell network
            // errors from other failures.
            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

                listener.onMyChildFailure();
            }
        });
    }

    public void getChildInfo(final OnGetMyChildInfoListener listener) {
        NetworkWrapperAppLib.getChildInfo(new ZMParentsSubscriber<ChildInfoBean>() {
            // Logs only; completion produces no listener call.
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(final ChildInfoBean childInfoBean) throws Exception {
                listener.onGetMyChildInfoSuccess(childInfoBean);
            }


            @Override
            protected void onResponseCode(int code) {
                // Treated as failure regardless of the code value received.
                listener.onMyChildInfoFailure();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onMyChildInfoFailure();
            }
        });
    }

    /**
     * stuId is passed on as given. The ChildInfoBean the server returns is ignored, and only
     * success or failure is signalled.
     */
    public void switchStudent(final String stuId, final OnSwitchChildListener listener) {
        NetworkWrapperAppLib.switchChild(stuId, new ZMParentsSubscriber<ChildInfoBean>() {
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(final ChildInfoBean childInfoBean) throws Exception {
                // The returned childInfoBean is not forwarded, so up-to-date child info has to
                // come from a separate getChildInfo call.
                listener.onSwitchChildSuccess();
            }


            @Override
            protected void onResponseCode(int code) {
                listener.onSwitchFailure();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onSwitchFailure();
            }
        });
    }

    /**
     * Same shape as switchStudent but goes through unBindChild. The subscriber is typed
     * ChildInfoBean, yet its value is never read.
     */
    public void unBindStudent(final String stuId, final OnUnBindChildListener listener) {
        NetworkWrapperAppLib.unBindChild(stuId, new ZMParentsSubscriber<ChildInfoBean>() {
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(final ChildInfoBean childInfoBean) throws Exception {
                listener.onUnBindChildSuccess();
            }


            @Override
            protected void onResponseCode(int code) {
                listener.onUnBindFailure();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                // Both failure paths end here with no detail, just as in the other three calls.
                listener.onUnBindFailure();
            }
        });
    }

}
