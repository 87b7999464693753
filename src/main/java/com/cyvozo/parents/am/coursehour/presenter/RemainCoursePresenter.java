/*
 * Loads the remaining-lesson summary and passes it to a RemainCourseView. The request takes no
 * parameters, runs on an IO thread and calls back on the Android main thread, and its callbacks
 * act only while the view is attached. A success shows the content and sets the model, and any
 * response code or failure shows the error state.
 */
package com.cyvozo.parents.am.coursehour.presenter;

import com.cyvozo.parents.am.coursehour.model.RemainCourseModel;
import com.cyvozo.parents.am.coursehour.view.RemainCourseView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemainCoursePresenter extends BasePresenter<RemainCourseView> {
    /**
     * bRefresh goes to showLoading now and to showError later, so the view can tell a
     * pull-to-refresh from a first load.
     */
    public void loadRemainCourseHour(final boolean bRefresh, String strId) {
        getView().showLoading(bRefresh);

        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getRemainCourseInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<RemainCourseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(RemainCourseModel remainCourseModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(remainCourseModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // Every response code is handled the same way here and shown as an
                            // error with an empty message.
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                        }
                    }

                });

    }
}
