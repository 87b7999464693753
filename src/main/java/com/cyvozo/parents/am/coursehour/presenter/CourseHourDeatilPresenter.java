/*
 * Loads one page of lesson detail records for a student, teacher and course name, and feeds the
 * result to a CourseHourDetailView. All paging and id arguments go into the query map as strings.
 * The request runs on an IO thread and its callbacks on the Android main thread. Callbacks act
 * only while the view is still attached: a success shows the content and sets the model, while any
 * response code or failure shows the error state.
 */
package com.cyvozo.parents.am.coursehour.presenter;

import com.cyvozo.parents.am.coursehour.model.CourseHourDetailModel;
import com.cyvozo.parents.am.coursehour.view.CourseHourDetailView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseHourDeatilPresenter extends BasePresenter<CourseHourDetailView> {

    /**
     * Numbers become strings by concatenation with "", so pageNo 2 is sent as "2"; courseName is
     * put in as given, and HashMap also accepts a null value for it.
     */
    public void loadCoureHourDetail(int pageNo, int pageSize, long stuId, long teaId, String courseName, boolean bRefresh) {
        getView().showLoading(bRefresh);
        Map<String, String> parms = new HashMap<>();
        parms.put("pageNo", "" + pageNo);
        parms.put("pageSize", "" + pageSize);
        parms.put("stuId", "" + stuId);
        parms.put("teaId", "" + teaId);
        parms.put("courseName", courseName);

        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getCourseDetailInfo(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<CourseHourDetailModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(CourseHourDetailModel courseHourDetailModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(courseHourDetailModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // No code is treated as empty data here; each one shows the error
                            // state with an empty message.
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
