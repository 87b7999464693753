/*
 * Builds the parents API service through RetrofitManager and sends the map to
 * getCourseKnowledgePoint on the io scheduler. The parsed LessonContentBean is then delivered to
 * the view on the main thread. Only onSuccess does anything.
 */
package com.cyvozo.parents.am.monitorCourse.presenter;

import android.content.Context;

import com.cyvozo.parents.am.monitorCourse.bean.LessonContentBean;
import com.cyvozo.parents.am.monitorCourse.view.CurrentLessonView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests the lesson's knowledge points and hands them to the view on the main thread. A failed
 * request shows nothing: the knowledge point area simply stays hidden.
 */
public class CurrentLessonPresenterImp implements CurrentLessonPresenter {

    /**
     * Given in the constructor and checked for null before each use.
     */
    private CurrentLessonView view;

    public CurrentLessonPresenterImp(CurrentLessonView view) {
        this.view = view;
    }

    @Override
    public void courseKnowledgePoint(Context context, HashMap<String, Object> map) {
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getCourseKnowledgePoint(map)
                /*请求数据的事件发生在io线程*/
                .subscribeOn(Schedulers.io())
                /*完成后回主线程*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<LessonContentBean>() {

                    @Override
                    protected void onSuccess(LessonContentBean lessonContentBean) throws Exception {
                        if (view != null) {
                            view.showSuccessData(lessonContentBean);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Left empty: this presenter does nothing on a network or server error.
                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    // Also empty, so no response code gets special handling here.
                    @Override
                    protected void onResponseCode(int code) {

                    }
                });
    }
}
