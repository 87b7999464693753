/*
 * Runs the booking form's two network calls and passes each outcome to the view given to the
 * constructor. Each request is built from the parents API service, runs on the IO scheduler and is
 * delivered on the Android main thread, so view callbacks can touch widgets directly. getGradeInfo
 * loads grade and subject options along with any known student details; appointCourse submits the
 * filled form. In getGradeInfo, a null body, an error response code or a thrown failure each end
 * in onGetGradeFailed. appointCourse reports server rejections through onResponseMessage and
 * leaves onResponseCode empty.
 */
package com.cyvozo.parents.am.bookfreecourse.presenter;

import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.cyvozo.parents.am.bookfreecourse.model.BookingInfoBean;
import com.cyvozo.parents.am.bookfreecourse.view.BookFreeCourseView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsResponseBaseBean;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookFreeCoursePresenter extends BasePresenter<BookFreeCourseView> {

    private BookFreeCourseView bookFreeCourseView;

    /**
     * The view is held in this class's own field, and every callback below calls it directly.
     */
    public BookFreeCoursePresenter(BookFreeCourseView bookView) {
        bookFreeCourseView = bookView;
    }

    public void getGradeInfo() {
        Observable<ZMParentsResponseBaseBean<BookingInfoBean>> gradeInfoRequest = RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getGradeInfoList();
        gradeInfoRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<BookingInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(BookingInfoBean bookingInfoBean) throws Exception {
                        // A successful response can still carry no body; that case counts as a
                        // failure, so the view still dismisses its loading dialog.
                        if (bookingInfoBean != null) {
                            bookFreeCourseView.onGetGradeSuccess(bookingInfoBean);
                        } else {
                            bookFreeCourseView.onGetGradeFailed();
                        }
                    }

                    // Any non-success response code is reported as a plain failure; the code
                    // itself is not passed on.
                    @Override
                    protected void onResponseCode(int code) {
                        bookFreeCourseView.onGetGradeFailed();
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        bookFreeCourseView.onGetGradeFailed();
                    }
                });
    }

    /**
     * Parameters go out as a flat string map under the API's field names, so the chosen subject
     * travels as weakSubject. verificationCode may be an empty string when the form hides the code
     * row.
     */
    public void appointCourse(String strName, String strMobile, String strGrade, String strSubject, String verificationCode, String strChannel) {
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("mobile", strMobile);
        parmMap.put("name", strName);
        parmMap.put("grade", strGrade);
        parmMap.put("weakSubject", strSubject);
        parmMap.put("verificationCode", verificationCode);
        parmMap.put("channel", strChannel);

        Observable<ZMParentsResponseBaseBean<BookBean>> bookRequest = RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).bookFreeCourse(parmMap);
        bookRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<BookBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(BookBean bookBean) throws Exception {
                        if (bookBean != null) {
                            bookFreeCourseView.onAppointSuccess(bookBean);
                        } else {
                            // An empty message marks a completed request with no body, as distinct
                            // from server text or an exception string.
                            bookFreeCourseView.onAppointFailed("");
                        }
                    }

                    // Does nothing; for this request the view learns of server rejections through
                    // onResponseMessage below.
                    @Override
                    protected void onResponseCode(int code) {

                    }

                    // Forwards the server's message text to the view as the failure reason, which
                    // the form hands on to its listener.
                    @Override
                    protected boolean onResponseMessage(String strMsg) {
                        bookFreeCourseView.onAppointFailed(strMsg);
                        return false;
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        // Network or parsing failures pass Throwable.toString as the reason, that
                        // is, the exception class name followed by its detail message.
                        bookFreeCourseView.onAppointFailed(e.toString());
                    }
                });
    }
}
