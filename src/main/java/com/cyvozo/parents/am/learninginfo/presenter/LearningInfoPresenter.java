/*
 * Fetches the learning summary for a logged-in user and a separate unlogged-in info payload from
 * the parents API, and pushes each into the attached LearningInfoView. Both requests subscribe on
 * the RxJava io scheduler and observe on the Android main thread, so view calls run on the UI
 * thread. Every callback first checks isViewAttached. The logged-in path reports failures through
 * showError and also signals a missing child for response code 21. The unlogged-in path turns
 * every kind of failure into setUnLoginInfoFailed.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import android.content.Context;

import com.cyvozo.parents.am.learninginfo.model.LearningInfoModel;
import com.cyvozo.parents.am.learninginfo.model.UnLoginInfoModel;
import com.cyvozo.parents.am.learninginfo.view.LearningInfoView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LearningInfoPresenter extends BasePresenter<LearningInfoView> {

    public LearningInfoPresenter(Context context) {

    }

    /**
     * Unlike CourseAppraisePresenter, no loading state is shown before the request. bRefresh only
     * reaches showError on failure.
     */
    public void loadLearnInfo(final boolean bRefresh) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getBasicLearningInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<LearningInfoModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(LearningInfoModel learningInfoModel) throws Exception {
                        if (isViewAttached()) {
                            getView().setData(learningInfoModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // An empty Throwable is built here because this callback has only a
                            // code, not an exception. showError runs for every code, including 21.
                            getView().showError(new Throwable(""), bRefresh);
                            // 21: the account has no child bound
                            if (code == 21) {
                                // hasNoChild runs after showError, so for code 21 the view
                                // receives both calls.
                                getView().hasNoChild();
                            }
                        }
                    }

                    @Override
                    protected boolean onResponseMessage(String strMsg) {
                        return false;
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                        }
                    }
                });
    }
    
    /**
     * Takes no refresh flag. On success the model goes to setUnloginInfo. Both a non-success
     * response code and a transport failure end in setUnLoginInfoFailed, with no error detail
     * passed.
     */
    public void loadUnloginInfo() {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getUnloginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<UnLoginInfoModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(UnLoginInfoModel unLoginInfoModel) throws Exception {
                        if (isViewAttached()) {
                            getView().setUnloginInfo(unLoginInfoModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            getView().setUnLoginInfoFailed();
                        }
                    }

                    @Override
                    protected boolean onResponseMessage(String strMsg) {
                        return false;
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().setUnLoginInfoFailed();
                        }
                    }
                });
    }
}
