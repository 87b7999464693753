/*
 * Callbacks the presenter delivers on the main thread: grade data loaded or failed, and booking
 * succeeded or failed with a message.
 */
package com.cyvozo.parents.am.bookfreecourse.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.cyvozo.parents.am.bookfreecourse.model.BookingInfoBean;

public interface BookFreeCourseView extends MvpView {
    void onGetGradeSuccess(BookingInfoBean bookingInfoBean);

    void onGetGradeFailed();

    void onAppointSuccess(BookBean bookBean);

    void onAppointFailed(String msg);
}
