/*
 * Drives a SaveNameView through a name save: saveName shows a progress message and hands itself to
 * SaveNameModelImp as listener, and each callback then hides progress. Success and network errors
 * also notify the view; a plain failure does not.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.presenter;

import android.content.Context;

import com.cyvozo.parents.am.usercenter.personalinfo.listener.OnSaveNameListener;
import com.cyvozo.parents.am.usercenter.personalinfo.model.SaveNameModelImp;
import com.cyvozo.parents.am.usercenter.personalinfo.view.SaveNameView;

public class SaveNamePresenterImp implements OnSaveNameListener {

    private Context mContext;
    private final SaveNameModelImp mSaveNameModel;
    private SaveNameView mSaveNameView;

    public SaveNamePresenterImp(Context context, SaveNameView view) {
        this.mContext = context;
        this.mSaveNameView = view;
        mSaveNameModel = new SaveNameModelImp();

    }

    public void saveName(String name) {
        mSaveNameView.showProgress("正在保存姓名，请稍后...");
        mSaveNameModel.saveName(name, this);
    }

    @Override
    public void onSaveNameSuccess() {
        mSaveNameView.hideProgress();
        mSaveNameView.saveNameSuccess();
    }

    /**
     * Reached only from a response-code outcome; the view is told nothing beyond hiding progress.
     */
    @Override
    public void onSaveNameFailure() {
        mSaveNameView.hideProgress();
    }

    /**
     * Also covers request exceptions and the no-network case, since the model routes both here.
     */
    @Override
    public void onSaveNameNetError() {
        mSaveNameView.hideProgress();
        mSaveNameView.saveNameNetError();
    }
}
