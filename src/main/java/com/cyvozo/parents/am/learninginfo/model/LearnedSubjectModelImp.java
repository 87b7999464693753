/*
 * Fetches one page of learned subjects through NetworkWrapperAppLib.getSubject and passes the
 * result to an OnGetSubjectListener. A successful list goes straight through. The response-code
 * callback and the failure callback both map to the same onGetSubjectFailure.
 */
package com.cyvozo.parents.am.learninginfo.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.learninginfo.bean.LearnedSubjectBean;
import com.cyvozo.parents.am.learninginfo.listener.OnGetSubjectListener;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;

import java.util.ArrayList;

public class LearnedSubjectModelImp {

    /**
     * pageNo and pageSize are forwarded unchanged with no range check. The listener must be
     * non-null, because every callback dereferences it.
     */
    public void getSubject(int pageNo, int pageSize, final OnGetSubjectListener listener) {
        NetworkWrapperAppLib.getSubject(pageNo, pageSize, new ZMParentsSubscriber<ArrayList<LearnedSubjectBean>>() {

            @Override
            protected void onResponseCode(int code) {
                // The response code is dropped, so the listener cannot tell this case from a
                // network failure.
                listener.onGetSubjectFailure();
            }

            @Override
            protected void onSuccess(final ArrayList<LearnedSubjectBean> learnedSubjectBean) throws Exception {
                listener.onGetSubjectSuccess(learnedSubjectBean);
            }


            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onGetSubjectFailure();
            }

            // Left empty, so completion triggers no listener call; the listener hears only success
            // or failure.
            @Override
            public void onCompleted() {
            }


        });

    }
}
