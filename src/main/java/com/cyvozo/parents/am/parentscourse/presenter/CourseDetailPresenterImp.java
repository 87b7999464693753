/*
 * Connects the course-detail view to the course model. The same object is both the presenter the
 * view calls and the CourseDetailListener the model reports to. Each request passes this object as
 * the listener. Each callback arrives on the main thread and is forwarded to the matching
 * CourseDetailView method.
 */
package com.cyvozo.parents.am.parentscourse.presenter;

import android.content.Context;

import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;
import com.cyvozo.parents.am.parentscourse.model.CourseDetailListener;
import com.cyvozo.parents.am.parentscourse.model.ParentsCourseModel;
import com.cyvozo.parents.am.parentscourse.model.ParentsCourseModelImp;
import com.cyvozo.parents.am.parentscourse.view.CourseDetailView;

import java.util.HashMap;

public class CourseDetailPresenterImp implements CourseDetailListener,CourseDetailPresenter {

    /**
     * Created in the constructor, so every request from this presenter goes through one model
     * instance, which itself keeps no fields.
     */
    private ParentsCourseModel model;
    private CourseDetailView view;

    public CourseDetailPresenterImp(CourseDetailView view){
        this.view = view;
         model = new ParentsCourseModelImp();
    }

    @Override
    public void courseDetail(Context context, HashMap<String, Object> map) {
        model.courseDetail(context,map,this);
    }

    @Override
    public void courseDetailOnlyRefreshCourseData(Context context, HashMap<String, Object> map) {
        model.courseDetailOnlyRefreshCourseData(context, map, this);
    }

    /**
     * Data-only refresh results go to a separate view method, so the view can handle them apart
     * from showSuccessData.
     */
    @Override
    public void showContentOnlyRefreshCourseData(CourseDetailBean detailBean) {
        if(view!=null){
            view.showSuccessDataOnlyRefreshCourseData(detailBean);
        }
    }

    @Override
    public void updateWatchStatus(Context context, UpdateWatchHistroy updateWatchStatus) {
        model.updateWatchHistroy(context, updateWatchStatus, this);
    }

    /**
     * Skips forwarding when the view given to the constructor was null; view is set only there.
     */
    @Override
    public void showContent(CourseDetailBean detailBean) {
        if(view!=null){
            view.showSuccessData(detailBean);
        }
    }

    @Override
    public void showFail(String message) {
        if(view!=null){
            view.showFailData(message);
        }
    }

    @Override
    public void enrollCourse(Context context, HashMap<String, Object> map) {
        model.enrollCourse(context,map,this);
    }

    /**
     * Enrollment success carries no response data; the view only opens its post-enrollment sharing
     * dialog.
     */
    @Override
    public void enrollSuccessfully() {
        view.showSharingDialogAftreEnrolled();
    }

    /**
     * Passes on the record returned by the server, which is the same object that is also sent on
     * RxBus.
     */
    @Override
    public void updateWatchStatusOk(UpdateWatchHistroy watchHistroy) {
        if(view!=null){
            view.updateWatchStatusSuccess(watchHistroy);
        }
    }

    @Override
    public void updateWatchStatusErr() {
        if(view!=null){
            view.updateWatchStatusFailed();
        }
    }
}
