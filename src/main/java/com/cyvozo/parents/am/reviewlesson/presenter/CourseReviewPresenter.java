/*
 * Connects CourseReviewView to CourseReviewModel. It can show a progress message, starts the page
 * request with itself as the listener, and hides the progress again on either outcome. Only
 * success forwards data to the view; failure just hides the progress and leaves the view's current
 * content as it was.
 */
package com.cyvozo.parents.am.reviewlesson.presenter;

import android.content.Context;

import com.cyvozo.parents.am.reviewlesson.bean.CourseReviewBean;
import com.cyvozo.parents.am.reviewlesson.model.CourseReviewModel;
import com.cyvozo.parents.am.reviewlesson.model.OnCourseReviewListener;
import com.cyvozo.parents.am.reviewlesson.view.CourseReviewView;

public class CourseReviewPresenter implements OnCourseReviewListener{

    private final CourseReviewModel mCourseReviewModel;
    private Context mContext;
    private CourseReviewView mCourseReviewView;

    public CourseReviewPresenter(Context context, CourseReviewView courseReviewView) {
        mContext = context;
        mCourseReviewView = courseReviewView;
        mCourseReviewModel = new CourseReviewModel();
    }

    //获取课程复习数据
    public void getCourseReview(int pageNo, int pageSize, String keyPoint,
                                String subject, String year,String month,String delay,boolean showProgress){
        // When showProgress is false no message is shown, yet hideProgress is still called when
        // the request ends.
        if (showProgress)
            mCourseReviewView.showProgress("正在获取课程，请稍后...");
        mCourseReviewModel.getCourseReview(pageNo,pageSize,keyPoint,subject,year,month,delay,this);
    }

    @Override
    public void onGetCourseReviewSuccess(CourseReviewBean courseReviewBean) {
        mCourseReviewView.hideProgress();
        mCourseReviewView.getCourseSuccess(courseReviewBean);
    }

    @Override
    public void onCourseReviewFailure() {
        mCourseReviewView.hideProgress();
    }

}
