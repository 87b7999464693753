/*
 * Connects the task-list screen to the model. getTask shows a progress message and starts the
 * request with the presenter itself as listener. Both outcomes first hide the progress and then
 * forward either the list or the failure to the view.
 */
package com.cyvozo.parents.am.usercenter.mytask.presenters;

import android.content.Context;

import com.cyvozo.parents.am.usercenter.mytask.bean.MyTaskBean;
import com.cyvozo.parents.am.usercenter.mytask.model.OnMyTaskListener;
import com.cyvozo.parents.am.usercenter.mytask.model.TaskModelmp;
import com.cyvozo.parents.am.usercenter.mytask.view.MyTaskView;

import java.util.ArrayList;

public class MyTaskPresenter implements OnMyTaskListener {
    private final TaskModelmp mTaskModelmp;
    private Context   mContext;
    private MyTaskView mMyTaskView;

    public MyTaskPresenter(Context context, MyTaskView myTaskView) {
        mContext = context;
        this.mMyTaskView = myTaskView;
        this.mTaskModelmp = new TaskModelmp();
    }

    public void getTask() {
        mMyTaskView.showProgress("正在获取任务列表，请稍后...");
        mTaskModelmp.getTask(this);
    }

    @Override
    public void onMyTaskSuccess(ArrayList<MyTaskBean> taskBean) {
        // Hiding comes first on both paths, so the progress display ends as soon as any callback
        // arrives.
        this.mMyTaskView.hideProgress();
        this.mMyTaskView.getTaskSuccess(taskBean);
    }

    @Override
    public void OnMyTaskFail() {
        this.mMyTaskView.hideProgress();
        this.mMyTaskView.getTaskFail();
    }
}
