/*
 * Connects an AddChildInfoView to AddChildModelImp. addChild and getGrade start requests, and the
 * listener methods implemented here turn their results into view updates. The view reference may
 * be null, so every view call is guarded.
 */
package com.cyvozo.parents.am.register.presenter;

import android.content.Context;

import com.cyvozo.parents.am.register.bean.GradeBean;
import com.cyvozo.parents.am.register.listener.OnAddChildListener;
import com.cyvozo.parents.am.register.listener.OnGetGradeListener;
import com.cyvozo.parents.am.register.model.AddChildModelImp;
import com.cyvozo.parents.am.register.view.AddChildInfoView;

import java.util.ArrayList;

/**
 * Description:完善子账号Presenter实现类
 */

public class AddChildInfoPresenterImp implements OnAddChildListener, OnGetGradeListener {

    private Context mContext;

    private AddChildInfoView mAddChildView;

    private AddChildModelImp mAddChildModelImp;

    public AddChildInfoPresenterImp(Context mContext, AddChildInfoView mAddChildView) {
        this.mContext = mContext;
        this.mAddChildView = mAddChildView;
        mAddChildModelImp = new AddChildModelImp();
    }

    public void addChild(String phoneNum,
                         String childName,
                         String grade, String knowledge,
                         String province,
                         String city,
                         String area,
                         String channel) {
        // The progress dialog shown here is hidden again by whichever listener method the model
        // calls back.
        if(mAddChildView != null) {
            mAddChildView.showProgress("预约中...");
        }
        mAddChildModelImp.addChild(phoneNum, childName, grade, knowledge, province, city, area, channel,this);
    }


    public void getGrade(){
        // No progress is shown before fetching grades, yet both grade callbacks still call
        // hideProgress.
        mAddChildModelImp.getGrade(this);
    }

    @Override
    public void onAddChildSuccess() {
        if(mAddChildView != null) {
            mAddChildView.hideProgress();
            mAddChildView.addSuccess();
        }
    }

    @Override
    public void onAddChildFailure() {
        if(mAddChildView != null) {
            mAddChildView.hideProgress();
            mAddChildView.addFail();
        }
    }

    @Override
    public void getGradeSuccess(ArrayList<GradeBean> gradeBean) {
        if (mAddChildView != null) {
            mAddChildView.hideProgress();
            // The list from the model goes straight to the view without copying or filtering.
            mAddChildView.showGrade(gradeBean);
        }
    }

    @Override
    public void getGradeFail() {
        if (mAddChildView != null) {
            mAddChildView.hideProgress();
            mAddChildView.getGradeFail();
        }
    }

    /**
     * This one method serves both OnAddChildListener and OnGetGradeListener, so a network failure
     * in either request only hides the progress and tells the view nothing else.
     */
    @Override
    public void onNetError() {
        if (mAddChildView != null) {
            mAddChildView.hideProgress();
        }
    }
}
