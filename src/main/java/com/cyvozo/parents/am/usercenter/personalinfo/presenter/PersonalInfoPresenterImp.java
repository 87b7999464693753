/*
 * Mediates between a PersonalInfoView and PersonalInfoModelImp for loading and saving job and
 * education values. Each public request first shows progress on the view, then starts the model
 * call with itself as listener. Every callback hides progress before any further view update.
 * Fetched lists go to showJobs or showEducations and successful saves to saveJobSuccess or
 * saveEducationSuccess. Failures only hide progress and call nothing else on the view.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.presenter;

import android.content.Context;

import com.cyvozo.parents.am.usercenter.personalinfo.listener.OnGetEducationsListener;
import com.cyvozo.parents.am.usercenter.personalinfo.listener.OnGetJobListener;
import com.cyvozo.parents.am.usercenter.personalinfo.listener.OnSaveInfoListener;
import com.cyvozo.parents.am.usercenter.personalinfo.model.PersonalInfoModelImp;
import com.cyvozo.parents.am.usercenter.personalinfo.view.PersonalInfoView;

import java.util.ArrayList;

public class PersonalInfoPresenterImp implements OnGetEducationsListener, OnGetJobListener, OnSaveInfoListener {

    private Context mContext;
    private final PersonalInfoModelImp mPersonalInfoModel;
    private PersonalInfoView mPersonalInfoView;


    /**
     * The model is created here and kept for the presenter's lifetime; the view must be non-null,
     * since every method calls it.
     */
    public PersonalInfoPresenterImp(Context context, PersonalInfoView view) {
        this.mContext = context;
        this.mPersonalInfoView = view;
        mPersonalInfoModel = new PersonalInfoModelImp();
    }

    /**
     * Progress is shown before the request starts, so a matching hideProgress has to come from one
     * of the callbacks below.
     */
    public void getJobs() {
        mPersonalInfoView.showProgress("");
        mPersonalInfoModel.getJobs(this);
    }

    public void getEducations() {
        mPersonalInfoView.showProgress("");
        mPersonalInfoModel.getEducations(this);
    }

    public void saveJob(String job) {
        mPersonalInfoView.showProgress("正在保存职业，请稍后...");
        mPersonalInfoModel.saveJob(job, this);
    }

    public void saveEducation(String educationId) {
        mPersonalInfoView.showProgress("正在保存学历，请稍后...");
        mPersonalInfoModel.saveEducation(educationId, this);
    }

    @Override
    public void onSaveJobSuccess() {
        mPersonalInfoView.hideProgress();
        mPersonalInfoView.saveJobSuccess();
    }

    @Override
    public void onSaveEducationsSuccess() {
        mPersonalInfoView.hideProgress();
        mPersonalInfoView.saveEducationSuccess();
    }

    /**
     * Shared by job and education saves; only the progress indicator is removed and no failure
     * method on the view is called.
     */
    @Override
    public void onSaveInfoFailure() {
        mPersonalInfoView.hideProgress();

    }

    /**
     * Hides progress before passing the list on, so the view is no longer busy when it receives
     * the items.
     */
    @Override
    public void onGetJobSuccess(ArrayList<String> bean) {
        mPersonalInfoView.hideProgress();
        mPersonalInfoView.showJobs(bean);

    }

    @Override
    public void onGetJobFail() {
        mPersonalInfoView.hideProgress();
    }

    @Override
    public void onGetEducationsSuccess(ArrayList<String> bean) {
        mPersonalInfoView.hideProgress();
        mPersonalInfoView.showEducations(bean);
    }

    @Override
    public void onGetEducationsFail() {
        mPersonalInfoView.hideProgress();

    }
}
