/*
 * Wraps four network requests, two list fetches and two saves, by handing NetworkWrapperAppLib an
 * anonymous ZMParentsSubscriber that turns its outcomes into calls on the caller's listener.
 * Success forwards the fetched list, or for saves just signals that the save went through.
 * Response-code outcomes, request failures and lack of network all map onto the listener's single
 * failure method. The class holds no state, so its methods can be called in any order and each
 * request reports only to the listener passed with it.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.usercenter.personalinfo.listener.OnGetEducationsListener;
import com.cyvozo.parents.am.usercenter.personalinfo.listener.OnGetJobListener;
import com.cyvozo.parents.am.usercenter.personalinfo.listener.OnSaveInfoListener;
import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;

public class PersonalInfoModelImp {

    /**
     * The listener hears about the result only through onSuccess and the three failure overrides;
     * onCompleted just logs, so a caller relying on it gets no notification from there.
     */
    public void getJobs(final OnGetJobListener listener) {
        NetworkWrapperAppLib.getJob(new ZMParentsSubscriber<ArrayList<String>>(true) {

            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(ArrayList<String> bean) throws Exception {
                listener.onGetJobSuccess(bean);
            }

            // Whatever code arrives here is discarded and reported as a plain fetch failure.
            @Override
            protected void onResponseCode(int code) {
                listener.onGetJobFail();
            }

            // Both the throwable and the network-error flag are ignored, so the listener cannot
            // tell one kind of failure from another.
            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onGetJobFail();
            }

            // Reports failure first, then returns false rather than the base class result, unlike
            // the save methods below, which return what super returns.
            @Override
            protected boolean onNoNetWork() {
                listener.onGetJobFail();
                return false;
            }
        });
    }

    /**
     * Mirrors getJobs branch for branch, reporting to the education listener instead.
     */
    public void getEducations(final OnGetEducationsListener listener) {
        NetworkWrapperAppLib.getEducations(new ZMParentsSubscriber<ArrayList<String>>(true) {

            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(ArrayList<String> bean) throws Exception {
                listener.onGetEducationsSuccess(bean);
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onGetEducationsFail();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onGetEducationsFail();
            }

            @Override
            protected boolean onNoNetWork() {
                // As in getJobs, returns false here instead of the base result.
                listener.onGetEducationsFail();
                return false;
            }
        });
    }

    /**
     * Saves a job name; the response body is never inspected, so any onSuccess counts as success
     * for the listener.
     */
    public void saveJob(String name, final OnSaveInfoListener listener) {
        NetworkWrapperAppLib.saveJob(name, new ZMParentsSubscriber<ResponseBean>(true) {
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                // The ResponseBean contents are ignored; only the fact of success is passed on.
                listener.onSaveJobSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onSaveInfoFailure();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onSaveInfoFailure();
            }

            // Notifies failure first, then runs the base implementation and returns its result.
            @Override
            protected boolean onNoNetWork() {
                listener.onSaveInfoFailure();
                return super.onNoNetWork();
            }
        });
    }

    /**
     * Same shape as saveJob, but success goes to onSaveEducationsSuccess; failures share
     * onSaveInfoFailure, so a listener saving both cannot tell which one failed.
     */
    public void saveEducation(String education, final OnSaveInfoListener listener) {
        NetworkWrapperAppLib.saveEducations(education, new ZMParentsSubscriber<ResponseBean>(true) {
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                listener.onSaveEducationsSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onSaveInfoFailure();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onSaveInfoFailure();
            }

            @Override
            protected boolean onNoNetWork() {
                listener.onSaveInfoFailure();
                return super.onNoNetWork();
            }
        });
    }
}
