/*
 * Screen contract for the task list: progress display, plus the success and failure outcomes of
 * loading tasks.
 */
package com.cyvozo.parents.am.usercenter.mytask.view;

import com.cyvozo.parents.am.usercenter.mytask.bean.MyTaskBean;

import java.util.ArrayList;

public interface MyTaskView {

    void showProgress(String message);

    void hideProgress();

    void getTaskSuccess(ArrayList<MyTaskBean> info);

    void getTaskFail();
}
