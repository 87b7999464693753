/*
 * Callback for the task-list request: success hands over the fetched task list, and failure
 * carries no detail.
 */
package com.cyvozo.parents.am.usercenter.mytask.model;

import com.cyvozo.parents.am.usercenter.mytask.bean.MyTaskBean;

import java.util.ArrayList;

/**
 * Description: <获取任务接口>
 */
public interface OnMyTaskListener {
    public void onMyTaskSuccess(ArrayList<MyTaskBean> bollist);

    public void OnMyTaskFail();
}
