/*
 * Wraps two network requests for lesson evaluation: fetching the tag lists and posting a finished
 * evaluation. Both report through one OnGetEvaluationTagsListener, and onGetTagsFailure serves as
 * the failure callback for either request. A listener that starts both requests therefore cannot
 * tell which one failed.
 */
package com.cyvozo.parents.am.reviewlesson.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.reviewlesson.bean.EvaluationBean;
import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class EvaluationModel {

    //获取标签
    public void getEvaluationTags(final OnGetEvaluationTagsListener listener) {
        // Tags arrive as a LinkedHashMap from a string key to a list of tag strings; LinkedHashMap
        // keeps the keys in the order they were inserted.
        NetworkWrapperAppLib.getEvaluationTags(new ZMParentsSubscriber<LinkedHashMap<String, ArrayList<String>>>() {
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(LinkedHashMap<String, ArrayList<String>> linkedHashMaps) throws Exception {
                listener.onGetTagsSuccess(linkedHashMaps);
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onGetTagsFailure();
            }

            @Override
            protected void onFailed(Throwable t, boolean isNetWorkError) throws Exception {
                listener.onGetTagsFailure();
            }
        });
    }

    //上传评价
    public void postEvaluation(String lessonUid, String content, String tagDescription, String lessonComment, String classTypes, final OnGetEvaluationTagsListener listener) {
        // Unlike the tag request, this subscriber is constructed with true and overrides two extra
        // hooks: onResponseSuccessMessage and onNoNetWork.
        NetworkWrapperAppLib.postEvaluation(lessonUid, content, tagDescription, lessonComment, classTypes, new ZMParentsSubscriber<EvaluationBean>(true) {

            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(EvaluationBean evaluationBean) throws Exception {
                listener.onPostEvaluationSuccess(evaluationBean);
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onGetTagsFailure();
            }

            @Override
            protected boolean onResponseSuccessMessage(String responseMessage) {
                return true;
            }

            @Override
            protected void onFailed(Throwable t, boolean isNetWorkError) throws Exception {
                listener.onGetTagsFailure();
            }

            @Override
            protected boolean onNoNetWork() {
                // Even without a network the listener still gets onGetTagsFailure, so a listener
                // such as EvaluationPresenter can hide its progress message in this case too.
                listener.onGetTagsFailure();
                return false;
            }
        });
    }
}
