/*
 * Sends two network requests through NetworkWrapperAppLib and turns each subscriber callback into
 * a call on the listener passed in. One request registers a child's profile and the other fetches
 * grade and subject lists. Nothing is stored between calls: each request gets its own anonymous
 * ZMParentsSubscriber that holds only the final listener. The caller, in this package a presenter,
 * gets results back only through the listener methods, never through a return value.
 */
package com.cyvozo.parents.am.register.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.GradeBean;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.register.listener.OnAddChildListener;
import com.cyvozo.parents.am.register.listener.OnGetGradeListener;
import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;

/**
 * Description: 添加子账号Model层
 */

public class AddChildModelImp {

    /**
     * 添加子账号
     *
     * @param mobile           phone
     * @param name             nickName
     * @param grade            grade
     * @param weakSubject      weakSubject
     * @param province         province
     * @param city             city
     * @param area             area
     * @param channel          channelProgram
     * @param addChildListener 回调接口
     */
    public void addChild(String mobile, String name, String grade,
                         String weakSubject,
                         String province,
                         String city,
                         String area,
                         String channel,
                         final OnAddChildListener addChildListener) {
        // Arguments are forwarded in the order they arrive. The response body is not read, so the
        // listener learns only that the request succeeded.
        NetworkWrapperAppLib
                .reservationChild(
                        mobile,
                        name,
                        grade,
                        weakSubject,
                        province,
                        city,
                        area,
                        channel,
                        new ZMParentsSubscriber<ResponseBean>() {
                            @Override
                            public void onCompleted() {
                                Log.d("onCompleted()");
                            }

                            @Override
                            protected void onSuccess(ResponseBean reservationBean) throws Exception {
                                addChildListener.onAddChildSuccess();
                            }

                            @Override
                            protected void onResponseCode(int code) {
                                addChildListener.onAddChildFailure();
                            }

                            // Both message hooks return true for any text without reading it; they
                            // are overridden only in this request, not in the grade request below.
                            @Override
                            protected boolean onResponseMessage(String strMsg) {
                                return true;
                            }

                            @Override
                            protected boolean onResponseSuccessMessage(String strMsg) {
                                return true;
                            }

                            // Every failure is reported as a network error, whatever the throwable
                            // or the isNetWorkError flag says.
                            @Override
                            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                                addChildListener.onNetError();
                            }
                        });
    }

    /**
     * 获取年级信息和科目
     *
     * @param getGradeListener 回调接口
     */
    public void getGrade(final OnGetGradeListener getGradeListener) {
        // Unlike addChild, the parsed list is passed on as is, so the listener receives exactly
        // what the subscriber delivers.
        NetworkWrapperAppLib.getGrade(new ZMParentsSubscriber<ArrayList<GradeBean>>() {
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(ArrayList<GradeBean> gradeBeen) throws Exception {
                getGradeListener.getGradeSuccess(gradeBeen);
            }

            // Any response code routed here becomes getGradeFail; the code itself is dropped.
            @Override
            protected void onResponseCode(int code) {
                getGradeListener.getGradeFail();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                getGradeListener.onNetError();
            }
        });
    }
}
