/*
 * Links the course home and my-course views to the course model. The same object is the presenter
 * the view calls and the ParentsCourseListener that receives results. Both load methods pass this
 * object as the listener, so home and my-course results arrive at the same showContent and
 * showFail.
 */
package com.cyvozo.parents.am.parentscourse.presenter;

import android.content.Context;

import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;
import com.cyvozo.parents.am.parentscourse.model.ParentsCourseListener;
import com.cyvozo.parents.am.parentscourse.model.ParentsCourseModel;
import com.cyvozo.parents.am.parentscourse.model.ParentsCourseModelImp;
import com.cyvozo.parents.am.parentscourse.view.ParentsCourseView;

import java.util.HashMap;

/**
 * 课程控制层接口实现
 */
public class ParentsCoursePresenterImp implements  ParentsCourseListener,ParentsCoursePresenter{

    private ParentsCourseView view;//视图接口
    private ParentsCourseModel model;//模型接口

    public ParentsCoursePresenterImp(ParentsCourseView view){
        this.view = view;
        this.model = new ParentsCourseModelImp();
    }

    /**
     * 课程首页数据
     * @param context
     * @param map
     */
    @Override
    public void loadParentsCourse(Context context, HashMap<String, Object> map) {
        model.courseIndex(context,map,this);
    }

    /**
     * 我的课程
     * @param context
     * @param map
     */
    @Override
    public void loadMyCourse(Context context, HashMap<String, Object> map) {
        model.myCourse(context,map,this);
    }

    /**
     * Runs on the main thread, because the model observes results there, so the view can update UI
     * directly.
     */
    @Override
    public void showContent(ParentsCourseBean bean) {
        view.showContent(bean);
    }

    @Override
    public void showFail(String message) {
        view.showFail(message);
    }
}
