package com.cyvozo.parents.am.monitorCourse.presenter;

import android.content.Context;

import java.util.HashMap;

/**
 * 课程监课页面的操作。The result reaches the view through CurrentLessonPresenterImp.
 */
public interface CurrentLessonPresenter {

    /**
     * 获取本节课的知识点，map 里放 lessonUid。
     */
    void courseKnowledgePoint(Context context, HashMap<String, Object> map);
}
