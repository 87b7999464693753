/*
 * Loads the list of learned subjects a page at a time through LearnedSubjectModelImp and shows it
 * in a SubjectView, acting as the model's OnGetSubjectListener. getSubject shows a progress
 * message, and the model answers through onGetSubjectSuccess or onGetSubjectFailure. Both
 * callbacks hide the progress.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import android.content.Context;

import com.cyvozo.parents.am.learninginfo.bean.LearnedSubjectBean;
import com.cyvozo.parents.am.learninginfo.listener.OnGetSubjectListener;
import com.cyvozo.parents.am.learninginfo.model.LearnedSubjectModelImp;
import com.cyvozo.parents.am.learninginfo.view.SubjectView;

import java.util.ArrayList;

public class SubjectPresenterImp implements OnGetSubjectListener {

    private Context mContext;
    private SubjectView mSubjectView;
    private final LearnedSubjectModelImp mLearnedSubjectModel;


    public SubjectPresenterImp(Context context, SubjectView subjectView) {
        this.mContext = context;
        this.mSubjectView = subjectView;
        mLearnedSubjectModel = new LearnedSubjectModelImp();
    }

    public void getSubject(int page, int num) {

        mSubjectView.showProgress("正在获取已学科目，请稍后...");
        mLearnedSubjectModel.getSubject(page, num, this);
    }

    @Override
    public void onGetSubjectSuccess(ArrayList<LearnedSubjectBean> subjectListBean) {
        mSubjectView.hideProgress();
        mSubjectView.showSubject(subjectListBean);
    }

    /**
     * Here the failure is reported before hideProgress, the reverse of the order used in
     * MyChildPresenterImp.
     */
    @Override
    public void onGetSubjectFailure() {
        mSubjectView.getSubjectFail();
        mSubjectView.hideProgress();
    }
}
