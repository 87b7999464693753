/*
 * Implements the course model by sending each request through a Retrofit service from
 * RetrofitManager. The call runs on the RxJava io scheduler and its result is delivered on the
 * Android main thread, so listeners may touch UI directly. Every method subscribes with a
 * ZMParentsSubscriber whose overrides turn the outcome into a callback on the listener passed in.
 * The class keeps no fields; each call builds its own service and subscription, and the subscriber
 * holds the listener until the response arrives. A successful watch-history update is also sent on
 * RxBus, so subscribers outside the calling screen receive it.
 */
package com.cyvozo.parents.am.parentscourse.model;

import android.content.Context;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.cyvozo.parents.am.parentscourse.bean.EnrollBean;
import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;
import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.rxbus.RxBus;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程Model接口实现类
 *
 *
 */
public class ParentsCourseModelImp implements ParentsCourseModel {

    /**
     * 课程首页数据
     * @param context
     * @param map
     * @param listener
     */
    @Override
    public void courseIndex(Context context, HashMap<String, Object> map, final ParentsCourseListener listener) {

        // Home-page data: on success the ParentsCourseBean goes to showContent. A failure reported
        // through onFailed becomes a fixed retry-later message, and neither the throwable nor the
        // isNetWorkError flag is passed on.
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getParentsCourse(map)
                /*请求数据的事件发生在io线程*/
                .subscribeOn(Schedulers.io())
                /*完成后回主线程*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<ParentsCourseBean>() {

                    @Override
                    protected void onSuccess(ParentsCourseBean parentsCourseBean) throws Exception {
                        listener.showContent(parentsCourseBean);
                    }

                    // Nothing happens on completion; the listener hears only about success or
                    // failure.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        listener.showFail("请求失败,请稍后再试");
                    }

                    // Response codes are ignored here, so no code-specific handling reaches the
                    // listener.
                    @Override
                    protected void onResponseCode(int code) {

                    }
                });

    }

    @Override
    public void myCourse(Context context, HashMap<String, Object> map, final ParentsCourseListener listener) {

        // Same flow as courseIndex but against the my-course endpoint. Both methods use
        // ParentsCourseListener and ParentsCourseBean, so a caller that issues both cannot tell
        // the results apart by type.
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getMyCourse(map)
                /*请求数据的事件发生在io线程*/
                .subscribeOn(Schedulers.io())
                /*完成后回主线程*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<ParentsCourseBean>() {

                    @Override
                    protected void onSuccess(ParentsCourseBean bean) throws Exception {
                        listener.showContent(bean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        listener.showFail("请求失败,请稍后再试");
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }

                });

    }

    @Override
    public void courseDetail(Context context, HashMap<String, Object> map, final CourseDetailListener listener) {

        // Full detail load; success is routed to showContent.
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getCourseDetail(map)
                /*请求数据的事件发生在io线程*/
                .subscribeOn(Schedulers.io())
                /*完成后回主线程*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<CourseDetailBean>() {

                    @Override
                    protected void onSuccess(CourseDetailBean bean) throws Exception {
                        listener.showContent(bean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Forwards the message text supplied by the server to showFail, so the view
                    // shows the server's own reason. The false return value goes back to
                    // ZMParentsSubscriber, which decides what it means.
                    @Override
                    protected boolean onResponseMessage(String strMsg) {
                        listener.showFail(strMsg);
                        return false;
                    }

                    // Failures that reach onFailed show a fixed message, so showFail can come from
                    // either this path or onResponseMessage with different text.
                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        listener.showFail("请求失败,请稍后再试");
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }
                });
    }

    @Override
    public void courseDetailOnlyRefreshCourseData(Context context, HashMap<String, Object> map, final CourseDetailListener listener) {

        // Calls the same getCourseDetail endpoint as courseDetail; only the success callback
        // differs. It goes to showContentOnlyRefreshCourseData, so the caller can tell a data-only
        // refresh from a first load.
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getCourseDetail(map)
                /*请求数据的事件发生在io线程*/
                .subscribeOn(Schedulers.io())
                /*完成后回主线程*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<CourseDetailBean>() {

                    @Override
                    protected void onSuccess(CourseDetailBean bean) throws Exception {
                        listener.showContentOnlyRefreshCourseData(bean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected boolean onResponseMessage(String strMsg) {
                        listener.showFail(strMsg);
                        return false;
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        listener.showFail("请求失败,请稍后再试");
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }
                });
    }

    @Override
    public void enrollCourse(Context context, HashMap<String,Object> map, final CourseDetailListener listener) {

        // Enrollment: the returned EnrollBean is discarded, and success is signalled by
        // enrollSuccessfully alone. Server messages and failures go to the same showFail used by
        // the detail loads on this listener.
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .enrollCourse(map)
                /*请求数据的事件发生在io线程*/
                .subscribeOn(Schedulers.io())
                /*完成后回主线程*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<EnrollBean>() {

                    @Override
                    protected void onSuccess(EnrollBean enrollBean) throws Exception {
                        listener.enrollSuccessfully();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected boolean onResponseMessage(String strMsg) {
                        listener.showFail(strMsg);
                        return false;
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        listener.showFail("请求失败,请稍后再试");
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }
                });


    }

    @Override
    public void updateWatchHistroy(Context context, UpdateWatchHistroy watchHistroy, final CourseDetailListener listener) {

        // Sends the UpdateWatchHistroy object itself as the request instead of a parameter map,
        // and reads the response as the same type.
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .updateWatchHistroy(watchHistroy)
                /*请求数据的事件发生在io线程*/
                .subscribeOn(Schedulers.io())
                /*完成后回主线程*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<UpdateWatchHistroy>() {

                    @Override
                    protected void onSuccess(UpdateWatchHistroy watchHistroy) throws Exception {
                        // The listener is told first and the returned record is then sent on
                        // RxBus, so the calling screen is updated before this method hands the
                        // record to other RxBus subscribers.
                        listener.updateWatchStatusOk(watchHistroy);
                        RxBus.getInstance().send(watchHistroy);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Failures go to updateWatchStatusErr instead of showFail. No
                    // onResponseMessage override exists here, so the server's message text is not
                    // forwarded for this request.
                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        listener.updateWatchStatusErr();
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }
                });

    }


}
