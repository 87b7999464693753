package com.cyvozo.parents.am.register.listener;

import com.cyvozo.parents.am.register.bean.GradeBean;

import java.util.ArrayList;

/**
 * Description: 获取年级回调接口
 */

public interface OnGetGradeListener {

    /** 获取年级成功 */
    void getGradeSuccess(ArrayList<GradeBean> gradeBean);

    /** 获取年级失败 */
    void getGradeFail();

    /** 网络异常 */
    void onNetError();
}
