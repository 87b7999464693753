/*
 * Drives the lesson clock in the bottom bar and a fullscreen button. The start time, end time and
 * lesson type come from the arguments. Lesson-start events from the RxBus start or refresh a
 * countdown of the remaining time; when no time is left, they start a 30-minute over-time counter
 * instead, shown with a leading minus. When that counter expires, the fragment posts a lesson-end
 * event, and lesson-end events cancel both timers. The bus subscription is dropped in onStop,
 * renewed in onStart and ended in onDestroy, together with the timers.
 */
package com.cyvozo.parents.am.monitorCourse;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseButterKnifeFragment;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.TimeUtils;
import com.zenvevio.lib.whiteboard.bean.FullScreenBean;
import com.zenvevio.lib.whiteboard.bean.LessonEndBean;
import com.zenvevio.lib.whiteboard.bean.LessonStartBean;

import rx.Subscription;
import rx.functions.Action1;

public class LessonBottomFragment extends BaseButterKnifeFragment {
    public static final String TAG = LessonBottomFragment.class.getSimpleName();
    @BindView(R.id.class_time)
    TextView mClassTime;
    @BindView(R.id.iv_fullscreen)
    public ImageView mFullscreen;

    /**
     * Lesson bounds in milliseconds, read from the arguments; both stay 0 when there are no
     * arguments.
     */
    private long startTime;
    private long endTime;
    /**
     * Null until a start event leaves positive time; cleared when time has run out or the fragment
     * is destroyed.
     */
    private TimeCount timeCount;
    private ClassOverTimeCount classOverTimeCount;
    private Subscription rxSubscription;
    /**
     * Kept so onStart can subscribe the same handler again after onStop dropped it.
     */
    private Action1<Object> lessonAction;
    private String lessonType;

    @Override
    protected int getLayoutId() {
        return R.layout.current_lesson_bottom_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subscription is dropped in onStop and created again in onStart with the same
        // action.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(lessonAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof LessonStartBean) {
                    LessonStartBean lessonStartBean = (LessonStartBean) o;
                    long beginTime = Long.parseLong(lessonStartBean.begintime);

                    // Remaining time is the planned length minus the event's begintime: end −
                    // start = 3,600,000 and begintime 600,000 give 3,000,000 ms, a 50-minute
                    // countdown.
                    long classTime = endTime - startTime - beginTime;
                    if (classTime > 0) {
                        if (timeCount == null) {
                            timeCount = new TimeCount(classTime, 1000);
                            timeCount.start();
                        } else {
                            // Later start events only redraw the clock by calling onTick directly;
                            // the running timer keeps its original schedule.
                            timeCount.onTick(classTime);
                        }
                    } else {
                        // No time left, so the clock turns red, the countdown stops and over-time
                        // counting begins.
                        setClockShake(true);
                        if (timeCount != null) {
                            timeCount.cancel();
                            timeCount = null;
                        }
                        if (classOverTimeCount != null) {
                            classOverTimeCount.cancel();
                        }
                        // The over-time timer gets what remains of the 30 minutes: classTime
                        // −300,000 gives 1,800,000 − 300,000 = 1,500,000 ms. Any previous timer is
                        // cancelled first so that two do not write the clock.
                        classOverTimeCount = new ClassOverTimeCount(1800*1000+classTime, 1000);
                        classOverTimeCount.start();
                    }

                } else if(o instanceof LessonEndBean) {
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    if (classOverTimeCount != null) {
                        classOverTimeCount.cancel();
                    }
                }
            }
        });
        Bundle argument = getArguments();
        if(argument != null) {
            startTime = argument.getLong("startTime");
            endTime = argument.getLong("endTime");
            lessonType = argument.getString("lessonType");
        }
        // The initial clock shows the full planned length in seconds, e.g. 2,700,000 ms becomes
        // 2700.
        long classTime = (endTime - startTime)/1000;
        String classTimeStr = TimeUtils.formatTimeValue((int) classTime);
        mClassTime.setText(classTimeStr);
        // A click only posts a FullScreenBean on the bus; the fullscreen switch happens elsewhere.
        mFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenBean fullScreenBean = new FullScreenBean();
                RxBus.getInstance().send(fullScreenBean);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timers keeps their callbacks from running after the fragment is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (classOverTimeCount != null) {
            classOverTimeCount.cancel();
            classOverTimeCount = null;
        }

        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        // Leaving records a "class_back" event in both analytics agents, the same event the top
        // bar's back button records.
        if(getActivity() != null) {
            MobclickAgent.onEvent(getActivity(), "class_back");
            TCAgent.onEvent(getActivity(), "class_back");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resubscribes only after onStop ended the old subscription; on the first start, the
        // subscription from onActivityCreated is still live, so nothing happens.
        if (lessonAction != null && rxSubscription != null && rxSubscription.isUnsubscribed()) {
            rxSubscription = RxBus.getInstance().toObserverable().subscribe(lessonAction);
        }
    }

    @Override
    public void onStop() {
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onStop();
    }

    /**
     * Counts the remaining class time each second; when it finishes, it starts a full 30-minute
     * over-time counter unless one already exists.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (mClassTime != null) {
                mClassTime.setText("00:00:00");
            }
            if (classOverTimeCount == null) {
                classOverTimeCount = new ClassOverTimeCount( 1800 * 1000, 1000);
                classOverTimeCount.start();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mClassTime != null) {
                // Under five minutes (300,000 ms) the clock turns red, and nothing here turns it
                // back.
                if (millisUntilFinished < 5*60 * 1000) {
                    setClockShake(true);
                }
                mClassTime.setText(TimeUtils.formatTimeValue((int) (millisUntilFinished / 1000)));
            }
        }
    }

    /**
     * Counts the 30-minute grace period after the planned end.
     */
    class ClassOverTimeCount extends  CountDownTimer {
        public ClassOverTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Lesson types containing "debug" skip the automatic end; otherwise the clock shows 30
            // minutes over and a LessonEndBean is posted while a host activity, which must be a
            // CurrentLessonActivity, is attached.
            if (!lessonType.contains("debug") && mClassTime != null) {
                mClassTime.setText("-00:30:00");
                CurrentLessonActivity currentLessonActivity = (CurrentLessonActivity) getActivity();
                if (currentLessonActivity != null) {
                    LessonEndBean lessonEndBean = new LessonEndBean();
                    RxBus.getInstance().send(lessonEndBean);
                }
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mClassTime != null) {
                // Shows time past the end rather than time left: with 1,500,000 ms left, |1500 −
                // 1800| = 300 s is shown after a minus sign.
                mClassTime.setText("-"+TimeUtils.formatTimeValue(Math.abs((int) (millisUntilFinished / 1000)-30*60)));
            }
        }
    }

    /**
     * Only changes the text colour: red when true, otherwise the white background colour.
     */
    public void setClockShake(boolean shake) {
        if (shake) {
            mClassTime.setTextColor(getResources().getColor(R.color.textRed_47));
        } else {
            mClassTime.setTextColor(getResources().getColor(R.color.whiteBackground));
        }
    }
}
