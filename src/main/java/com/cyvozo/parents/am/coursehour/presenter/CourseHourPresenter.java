/*
 * Loads one page of the learned-lesson record and passes it to a CourseHourView. pageNo and
 * pageSize go into the query map as strings. The request runs on an IO thread and its callbacks on
 * the Android main thread. Each callback acts only while the view is attached: a success shows the
 * content and sets the model, while any response code or failure shows the error state with the
 * caller's bRefresh flag.
 */
package com.cyvozo.parents.am.coursehour.presenter;

import com.cyvozo.parents.am.coursehour.model.CourseHourModel;
import com.cyvozo.parents.am.coursehour.view.CourseHourView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseHourPresenter extends BasePresenter<CourseHourView> {
    private List<CourseHourModel> courseHourModelList = new ArrayList<>();

    /**
     * The caller owns paging: LearnedCourseFragment passes its current page number and page size,
     * and decides from the returned list whether more pages exist.
     */
    public void loadLearnedCourseHour(final boolean bRefresh, int pageNo, int pageSize) {
        getView().showLoading(bRefresh);
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("pageNo", "" + pageNo);
        parmMap.put("pageSize", "" + pageSize);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getLearnedCourseInfo(parmMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<CourseHourModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(CourseHourModel courseHourModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(courseHourModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        // Every response code, 0 included, is shown as an error with an empty
                        // message.
                        if (isViewAttached()) {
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
