/*
 * Callbacks a course-detail screen implements so its data loader can hand over course data,
 * sharing prompts, load failures and the result of updating watch history.
 */
package com.cyvozo.parents.am.parentscourse.view;

import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;

public interface CourseDetailView {

    void showSuccessData(CourseDetailBean courseDatailBean);

    //刷新页面刷新  课程数据  列表和视频列表顺序
    void showSuccessDataOnlyRefreshCourseData(CourseDetailBean courseDatailBean);

    void cancelAfterSharing();

    void showSharingDialogAftreEnrolled();

    void showFailData(String message);

    /**
     * Receives the watch-history update once it succeeds.
     */
    void updateWatchStatusSuccess(UpdateWatchHistroy updateWatchHistroy);

    void updateWatchStatusFailed();
}
