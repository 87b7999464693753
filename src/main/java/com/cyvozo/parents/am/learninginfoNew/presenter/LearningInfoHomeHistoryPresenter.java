/*
 * Loads the recent-lesson history for the home learning-feedback screen and passes it to a
 * LearningInfoHistoryView. loadData sends the given LessonCourseRequestBean to getLessonHistory
 * and stores the returned Subscription in mSubscription, which detachView later cancels. Results
 * show the content and then set the LessonHistoryResponse. Errors call showError with the caller's
 * bRefresh flag, and requestCompleted marks the end. The view is touched only when isViewAttached
 * is true, so a response that lands after detach changes nothing.
 */
package com.cyvozo.parents.am.learninginfoNew.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.parents.am.learninginfoNew.model.LessonCourseRequestBean;
import com.cyvozo.parents.am.learninginfoNew.model.LessonHistoryResponse;
import com.cyvozo.parents.am.learninginfoNew.view.LearningInfoHistoryView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页 课程及学习反馈 最近上课情况的presenter
 **/
public class LearningInfoHomeHistoryPresenter extends MvpBasePresenter<LearningInfoHistoryView> {
    /**
     * Only the latest request is kept. An earlier one is cancelled before this field is
     * overwritten.
     */
    private Subscription mSubscription;

    /**
     * 请求数据
     */
    public void loadData(final boolean bRefresh,LessonCourseRequestBean parm) {

        // A new load cancels the earlier one, so detachView cancels whatever is still pending. The
        // request runs on io and the results are delivered on the main thread.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // parm goes to the API unchanged. Nothing here checks it for null or fills in defaults.
        mSubscription = RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getLessonHistory( parm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<LessonHistoryResponse>() {
                    @Override
                    protected void onSuccess(LessonHistoryResponse data) throws Exception {

                        // If the view has gone, the response is dropped and nothing caches it for
                        // the next attach.
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(data);
                        }
                    }

                    // The response code is not forwarded, so the view gets a Throwable with an
                    // empty message. requestCompleted is not called from this handler.
                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }

                    // onCompleted does not run after an error in RxJava, so this path calls
                    // requestCompleted itself to close the request on the view.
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
    public void attachView(LearningInfoHistoryView view) {
        super.attachView(view);
    }

    /**
     * Detaching first makes later callbacks see no view. Unsubscribing then stops the network
     * result from being delivered at all.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
