/*
 * Holds one page of course review results: page number, page count, subject names and
 * ReviewListBean items. These values are exposed only through getters.
 */
package com.cyvozo.parents.am.reviewlesson.bean;

import com.zenvevio.lib.signal.bean.lesson.ReviewListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:课程回顾Bean
 */

public class CourseReviewBean {

    private int pageNo;
    private int pageCount;
    private ArrayList<String> subjects;
    /**
     * Stays null until filled, since there are no setters.
     */
    private List<ReviewListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<String> getSubjects() {
        return subjects;
    }

    public List<ReviewListBean> getList() {
        return list;
    }
}
