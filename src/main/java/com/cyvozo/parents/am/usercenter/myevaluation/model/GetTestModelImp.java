/*
 * Requests the evaluation list through NetworkWrapperAppLib and maps the subscriber's outcomes
 * onto OnGetTestListener. A successful response passes the list on. A non-success response code
 * and a request failure both become onGetTestFailure, without their code or error. onCompleted
 * does nothing.
 */
package com.cyvozo.parents.am.usercenter.myevaluation.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.myevaluation.listener.OnGetTestListener;

import java.util.ArrayList;

public class GetTestModelImp {


    public void getTest(final OnGetTestListener listener){


        NetworkWrapperAppLib.getTest(new ZMParentsSubscriber<ArrayList<MyEvaluationBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(ArrayList<MyEvaluationBean> myEvaluationBean) throws Exception {
                listener.onGetTestSuccess(myEvaluationBean);
            }

            // The response code is dropped, so a listener cannot tell a rejected response from a
            // network error.
            @Override
            protected void onResponseCode(int code) {
                listener.onGetTestFailure();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onGetTestFailure();
            }
        });

    }
}
