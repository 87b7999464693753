/*
 * Callbacks a lesson-plan screen implements to show progress, a loaded LessonPlanBean, an error
 * message or a notice.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.zenvevio.lib.signal.bean.study.LessonPlanBean;

public interface LessonPlanView {
	/**
	 * 显示加载进度
	 */
	void showProgress();

	/**
	 * 隐藏加载进度
	 */
	void hiddenProgress();

	/**
	 * 加载成功
	 */
	void loadLessonPlanSuccess(LessonPlanBean lessonPlanBean);

	/**
	 * 加载失败显示错误信息
	 * @param msg
	 */
	void loginError(String msg);

	/**
	 * 显示提示信息
	 */
	void showMsg(String msg);
}
