/*
 * Shows the parent's task list. On creation it reads two flags from the launching intent, wires
 * the recycler view to an adapter and asks the presenter to load tasks. The presenter answers
 * through the MyTaskView callbacks, which switch the loading layout between success, empty and
 * error states. Tapping a task opens a detail dialog whose submit button routes by the task's
 * pointPolicy string to another screen, the invite flow or the free-trial booking dialog. An RxBus
 * subscription, held until onDestroy, reloads the tasks after a sign-in and records when a child
 * has been added.
 */
package com.cyvozo.parents.am.usercenter.mytask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.cyvozo.parents.am.bookfreecourse.view.BookFailedDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookFreeCourseDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookSuccessDialog;
import com.cyvozo.parents.am.commonview.SpacesItemDecoration;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.coursehour.CourseChargeActivity;
import com.cyvozo.parents.am.dialog.MyTaskDialog;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.learninginfo.CourseAppraiseActivity;
import com.cyvozo.parents.am.learninginfo.bean.SwitchChildStatus;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.mytask.adapter.MyTaskAdapter;
import com.cyvozo.parents.am.usercenter.mytask.bean.MyTaskBean;
import com.cyvozo.parents.am.usercenter.mytask.bean.SignStatus;
import com.cyvozo.parents.am.usercenter.mytask.presenters.MyTaskPresenter;
import com.cyvozo.parents.am.usercenter.mytask.view.MyTaskView;
import com.zenvevio.lib.common.rxbus.RxBus;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description：我的任务
 */
public class MyTaskActivity extends BaseToolbarActivity implements LoadingLayout.onReloadListener, MyTaskView {
    @BindView(R.id.superrecycler_view)
    RecyclerView mSuperRecyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;
    /**
     * List handed to the adapter in initView; getTaskSuccess later points this field at the newest
     * result list, while the adapter gets that data through clearAddDatas.
     */
    private ArrayList<MyTaskBean> mDataList;
    private MyTaskAdapter myTaskAdapter;
    private MyTaskPresenter mTaskPresenter;
    private ProgressDialog mProgressDialog;
    private boolean hasAppointment;
    /**
     * Starts from the "hasChild" extra and is set true by a SwitchChildStatus bus event; toNext
     * reads it to pick between the course-charge and add-child screens.
     */
    private boolean hasChild;
    private Subscription rxSubscription;
    /**
     * Result of the last booking callback; bookComplete shows the success dialog when it is
     * non-null and the failure dialog otherwise.
     */
    private BookBean bookBean;
    //预约免费试听课弹窗
    private  BookFreeCourseDialog bookFreeCourseDialog;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getResources().getString(R.string.mytask));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent() != null) {
            // Both extras default to false when the intent lacks them.
            hasAppointment = getIntent().getBooleanExtra("hasAppointment", false);
            hasChild = getIntent().getBooleanExtra("hasChild", false);
        }
        mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadLayout.setOnReloadListener(this);
        mDataList = new ArrayList<>();
        initView();
        // The presenter receives this activity as both context and view, and the first fetch
        // starts before the bus subscription exists.
        mTaskPresenter = new MyTaskPresenter(this, this);
        mTaskPresenter.getTask();

        //监听流程
        rxSubscription = RxBus.getInstance().toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof SignStatus) {
                            // A sign-in changes task progress, so the whole list is fetched again.
                            mTaskPresenter.getTask();
                        } else if (o instanceof SwitchChildStatus) {
                            hasChild = true;
                        }
                    }
                });
    }

    private void initView() {
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuperRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        myTaskAdapter = new MyTaskAdapter(this, mDataList);
        mSuperRecyclerView.setAdapter(myTaskAdapter);
        myTaskAdapter.setOnItemListener(new MyTaskAdapter.OnItemListener() {
            @Override
            public void onItemClick(final MyTaskBean data) {
                //显示弹框
                new MyTaskDialog(MyTaskActivity.this)
                        .builder()
                        .setData(data)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .setSubmitButton(new MyTaskDialog.OnClickBtnListener() {
                            @Override
                            public void onClick(String content) {
                                // Routing uses the tapped item's policy; the content string passed
                                // by the dialog is not read.
                                toNext(data.getPointPolicy());
                            }
                        }).build().show();

            }
        });
    }

    /**
     * 跳转到不同的任务界面
     *
     * @param pointPolicy
     */
    private void toNext(String pointPolicy) {
        // Policies are compared by exact string equality, so the "*" in two of them is matched
        // literally, not as a wildcard; a null or unknown policy does nothing.
        if ("parent_sign_in_per_day".equals(pointPolicy)) {
            enterNewActivity(MySignActivity.class);
        } else if ("parent_buy_class_hours_to_points".equals(pointPolicy)) {
            //判断是否添加孩子
            if (hasChild) {
                enterNewActivity(CourseChargeActivity.class);
            } else {
                enterNewActivity(AddChildInfoActivity.class);
            }
        } else if ("parent_lesson_evaluate".equals(pointPolicy)) {
            StatisticalBurialAgent.onEvent(this,"my_renwu_kechengpingjia");
            Intent intent = new Intent(this, CourseAppraiseActivity.class);
            startActivity(intent);
        } else if ("parent_invite_friends_*".equals(pointPolicy)) {
            StatisticalBurialAgent.onEvent(this,"my_renwu_yaoqing");
            enterToRN();
        } else if ("parent_appointment_trial_lesson".equals(pointPolicy)) {
            bookFreeCourse();
        } else if ("parent_share_*".equals(pointPolicy)) {
            // This branch only records the analytics event; no screen is opened.
            StatisticalBurialAgent.onEvent(this,"my_renwu_fengxiang");
        }
    }


    /**
     * 进入邀请的页面
     */
    private void enterToRN() {
        ZMParentsAmApplication.inviteFriends(this);
    }

    /**
     * 预约免费试听课
     */
    private void bookFreeCourse() {
        // A new booking dialog is built only when none exists or the previous one is no longer
        // showing, so repeated taps while it is open do nothing.
        if (bookFreeCourseDialog == null || !bookFreeCourseDialog.isShowing()) {
            bookFreeCourseDialog = new BookFreeCourseDialog(this, new BookFreeCourseDialog.BookCourseDialogListener() {
                @Override
                public void onBookStatus(BookBean bookBean, String strMsg) {
                    // A callback with this exact message is ignored: bookBean keeps its old value
                    // and the booking dialog stays open.
                    if (!strMsg.equals("获取年级失败")) {
                        MyTaskActivity.this.bookBean = bookBean;
                        // Zero delay still defers the work until the current callback returns;
                        // nulling the field afterwards lets the next bookFreeCourse call build a
                        // fresh dialog.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bookComplete(strMsg);
                                bookFreeCourseDialog.dismiss();
                                bookFreeCourseDialog = null;
                            }
                        }, 0);
                    }
                }
            });
            bookFreeCourseDialog.show();
        }
    }

    private void bookComplete(String strMsg) {
        // A null bookBean sends strMsg to the failure dialog instead.
        if (bookBean != null) {
            new BookSuccessDialog(this, bookBean).show();
        } else {
            new BookFailedDialog(this, bookBean, strMsg).show();
        }
    }

    private void enterNewActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    public void onReload() {
        mTaskPresenter.getTask();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is created once with the first msg and reused; later calls only show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, msg);
        }
        mProgressDialog.show();
    }

    @Override
    public void getTaskSuccess(ArrayList<MyTaskBean> myTaskBean) {
        // Success is set first and is then replaced by the empty state when the list is null or
        // has no items.
        mLoadLayout.setStatus(LoadingLayout.STATUS_SUCCESS);
        if (myTaskBean == null || myTaskBean.size() == 0) {
            mLoadLayout.setStatus(LoadingLayout.STATUS_EMPTY);
        } else {
            if (myTaskBean != null && myTaskBean.size() > 0) {
                mDataList = myTaskBean;
                myTaskAdapter.clearAddDatas(myTaskBean);
            }
        }
    }

    @Override
    public void getTaskFail() {
        // The error state lets the user retry, which reaches onReload and fetches again.
        mLoadLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from calling getTask on a destroyed activity.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }
}
