/*
 * Loads one course's data for the home course and learning-feedback view and hands the result to
 * the attached view. loadData passes the given Subject to getLearningInfoSubject and keeps the
 * returned Subscription in mSubscription, the one piece of state it shares with detachView. On
 * success it shows the content and then sets the data. The response-code and failure paths show an
 * error tagged with bRefresh, and requestCompleted ends the request. Every callback checks
 * isViewAttached first, so results that arrive after detach are dropped.
 */
package com.cyvozo.parents.am.learninginfoNew.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.learninginfoNew.view.LearningInfoHomeCourseView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页课程及学习反馈 课程的presenter
 **/
public class LearningInfoHomeCoursePresenter extends MvpBasePresenter<LearningInfoHomeCourseView> {

    private Subscription mSubscription;

    /**
     * 请求数据
     */
    public void loadData(final boolean bRefresh, final Subject subject) {

        HashMap<String, String> reqMap = new HashMap<>();


        // Each call cancels the earlier request before it overwrites mSubscription, so detachView
        // cancels whatever is pending. The network call runs on io and every callback below runs
        // on the main thread.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getLearningInfoSubject( subject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<Subject>() {
                    // showContent runs before setData, so the view is switched to its content
                    // state before the new Subject fills it.
                    @Override
                    protected void onSuccess(Subject data) throws Exception {

                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(data);
                        }
                    }

                    // The code is dropped and an empty-message Throwable is passed on. This
                    // handler calls only showError, not requestCompleted.
                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }

                    // RxJava ends a stream with either onError or onCompleted, never both. So if
                    // this runs from the error path, onCompleted will not follow, and
                    // requestCompleted is called here instead.
                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                            getView().requestCompleted();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isViewAttached()) {
                            getView().requestCompleted();
                        }
                    }
                });

    }


    @Override
    public void attachView(LearningInfoHomeCourseView view) {
        super.attachView(view);
    }

    /**
     * super runs first, so isViewAttached is already false when the unsubscribe happens. Any
     * callback still queued on the main thread then skips the view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
