/*
 * Drives the sign-in screen by sending requests to TaskModelmp and relaying the model's callbacks
 * to the TaskView, acting as listener for both loads and signs. A boolean flag allows only one
 * sign-data load to be pending at a time, while signing has no such check.
 */
package com.cyvozo.parents.am.usercenter.mytask.presenters;

import android.content.Context;

import com.cyvozo.parents.am.usercenter.mytask.model.OnLoadListener;
import com.cyvozo.parents.am.usercenter.mytask.model.OnSignListener;
import com.cyvozo.parents.am.usercenter.mytask.model.SignDataModel;
import com.cyvozo.parents.am.usercenter.mytask.model.SignModel;
import com.cyvozo.parents.am.usercenter.mytask.model.TaskModel;
import com.cyvozo.parents.am.usercenter.mytask.model.TaskModelmp;
import com.cyvozo.parents.am.usercenter.mytask.view.TaskView;

public class TaskPresenterImp implements OnLoadListener, OnSignListener, TaskPresenter {
    private TaskModel mtaskModel;
    private TaskView  mViewView;
    private boolean   bLoading = false;


    public TaskPresenterImp(TaskView taskView) {
        mViewView = taskView;
        mtaskModel = new TaskModelmp();
    }


    @Override
    public void onSuccess(SignDataModel signDataModel) {
        mViewView.onLoadedSignData(signDataModel);
        // The flag is cleared after the view call, so a load requested from inside
        // onLoadedSignData is still ignored.
        bLoading = false;
    }

    @Override
    public void OnFail(String msg) {
        mViewView.showMessage(msg);
        bLoading = false;
    }


    @Override
    public void sign(Context context) {
        mtaskModel.sign(context, this);
    }

    @Override
    public void onSignSuccess(SignModel signBean) {
        mViewView.sign(signBean);
    }

    @Override
    public void OnSignFail(String msg) {
        mViewView.showMessage(msg);
    }

    @Override
    public void loadSignData(Context context, String strDate) {
        // For two quick calls, the first sets the flag and sends the request, and the second finds
        // the flag set and returns without a request until a success or failure callback clears
        // it.
        if (!bLoading) {
            bLoading = true;
            mtaskModel.loadSignData(context, strDate, this);
        }
    }
}
