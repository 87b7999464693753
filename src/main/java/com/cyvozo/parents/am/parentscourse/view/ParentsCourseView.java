/*
 * Callbacks through which the course list learns of a loaded page or a failure.
 */
package com.cyvozo.parents.am.parentscourse.view;

import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;

public interface ParentsCourseView {
    void showContent(ParentsCourseBean parentsCourseBean);

    void showFail(String message);

}
