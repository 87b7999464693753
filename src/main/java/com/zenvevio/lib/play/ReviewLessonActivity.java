/*
 * Hosts a lesson review screen made of three fragments (top bar, bottom bar and whiteboard) placed
 * into three frame layouts and built from Intent extras in onCreate. The top and bottom fragments
 * flip between shown and hidden on each ShowTopBottomBean received over RxBus, and onCreate's own
 * first flip leaves them hidden. onCreate also starts NetworkStateService and registers
 * NetStateReceiver for its broadcast. Unless the lesson directory already holds three files, the
 * receiver warns when the network is lost or changes from Wi‑Fi to another type. onDestroy
 * releases the subscription, receiver and service in the reverse of their setup.
 */
package com.zenvevio.lib.play;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rd.utils.DensityUtils;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.service.NetworkStateService;
import com.zenvevio.lib.common.utils.NetworkUtils;
import com.zenvevio.lib.play.bean.CheckNetState;
import com.zenvevio.lib.play.bean.PopwindowBean;
import com.zenvevio.lib.play.bean.ShowTopBottomBean;
import com.zenvevio.lib.play.bean.VideoSource;

import java.io.File;

import rx.Subscription;
import rx.functions.Action1;

public class ReviewLessonActivity extends BaseAppCompatActivity {
    public String TAG = ReviewLessonActivity.class.getSimpleName();
    private FrameLayout topFramlayout;
    private FrameLayout bottomFramlayout;
    private FrameLayout mWhiteboardFramlayout;
    private ReviewLessonTopFragment mReviewLessonTopFragment;
    private ReviewLessonBottomFragment mReviewLessonBottomFragment;
    /**
     * True means the bars are currently hidden, so the next toggle shows them; starting false
     * makes onCreate's toggle hide them.
     */
    private boolean isShowTopBottom = false;
    private WhiteBoardReviewFragment mWhiteBoardFragment;
    /**
     * Stays 0 unless formatType sets 1 for an audio URL ending in mp4 or 3 for one ending in mp3;
     * passed to the bottom and whiteboard fragments.
     */
    private int mFileType;
    private Subscription subscription;
    private VideoSource mVideoSource;
    /**
     * Lets onWindowFocusChanged send the popup event once per focus gain rather than on every
     * focus callback.
     */
    private boolean inited = false;
    private String lessonUId, startTime, subject, lessonType, teacherName;
    private int coursePos;

    private int recordState = 0; // 当前的网络状态
    /**
     * Previous network state: 0 (not on Wi‑Fi at start and no broadcast yet), STATE_WIFI, or
     * STATE_MOBILE; the receiver compares new broadcasts against it to decide whether to show a
     * dialog.
     */
    private int tempState = 0;
    private NetStateReceiver receiver;
    private Intent intent2;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_lesson);
        initStatus();
        topFramlayout = (FrameLayout) findViewById(R.id.current_top_framlayout);
        bottomFramlayout = (FrameLayout) findViewById(R.id.current_bottom_framlayout);
        mWhiteboardFramlayout = (FrameLayout) findViewById(R.id.whiteboard_framlayout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topFramlayout.getLayoutParams();
            lp.topMargin = DensityUtils.dpToPx(25);
        }

        // 开启服务监听网络
        intent2 = new Intent(this, NetworkStateService.class);
        startService(intent2);

        // Seeding Wi‑Fi here lets the first non‑Wi‑Fi broadcast raise the mobile data dialog;
        // otherwise tempState stays 0 and a no-network broadcast shows nothing.
        if (NetworkUtils.isWifiConnected(this)) {
            tempState = NetworkStateService.STATE_WIFI;
        }
        receiver = new NetStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.text.android.network.state");
        // From API 33 the receiver is registered as not exported, so only broadcasts sent by this
        // app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // Returning true for every event consumes all touches on the bar, so they are not passed
        // on to views beneath it.
        topFramlayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                }
                return true;
            }
        });
        bottomFramlayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                }
                return true;
            }
        });
        subscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                //此处处理事件
                if (o instanceof ShowTopBottomBean) {
                    // Skips the toggle once the activity is finishing or destroyed, so no fragment
                    // transaction is committed during teardown.
                    if (ReviewLessonActivity.this != null && !ReviewLessonActivity.this.isDestroyed() && !ReviewLessonActivity.this.isFinishing()) {
                        isShowTopBottomFragment();
                    }
                }
            }
        });

        // Order matters: getData fills the fields that setFragment copies into bundles, and the
        // toggle needs the fragment fields that setFragment creates.
        getData();
        setFragment();
        isShowTopBottomFragment();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Example: focus gained sends the event and sets inited; focus lost resets it; the next
        // gain sends again.
        if (hasFocus && !inited) {
            inited = true;
            PopwindowBean popwindowBean = new PopwindowBean();
            popwindowBean.ispophow = true;
            mWhiteboardFramlayout.setFocusableInTouchMode(false);
            RxBus.getInstance().send(popwindowBean);
        } else {
            inited = false;
        }
    }

    private void getData() {
        if (getIntent() != null) {
            // Concatenating with "" means lessonUId is never null; a missing extra becomes the
            // text "null", which then reaches the bundles and the isExistsFile path.
            lessonUId = "" + getIntent().getSerializableExtra("lessonUId");
            startTime = getIntent().getStringExtra("startTime");
            subject = getIntent().getStringExtra("subject");
            lessonType = getIntent().getStringExtra("lessonType");
            teacherName = getIntent().getStringExtra("teacherName");
            coursePos = getIntent().getIntExtra("coursePos", 0);
            if (getIntent().getSerializableExtra("videoSource") != null) {
                mVideoSource = (VideoSource) getIntent().getSerializableExtra("videoSource");
                formatType();

            }
        }

    }

    /**
     * Matches only the URL suffix, without a dot: "x.mp4" gives 1, "x.mp3" gives 3, and anything
     * else, or a null URL, keeps the default 0.
     */
    private void formatType() {

        if (mVideoSource != null) {
            String url = mVideoSource.getAudioUrl();
            if (url != null) {
                if (url.endsWith("mp4")) {
                    mFileType = 1;
                } else if (url.endsWith("mp3")) {
                    mFileType = 3;
                }
            }
        }

    }

    /**
     * The bottom and whiteboard fragments get the file type and VideoSource, while the top
     * fragment gets lesson type and teacher name instead; all three are added in one transaction
     * under their TAG values.
     */
    private void setFragment() {
        mReviewLessonTopFragment = new ReviewLessonTopFragment();

        mReviewLessonBottomFragment = new ReviewLessonBottomFragment();

        mWhiteBoardFragment = new WhiteBoardReviewFragment();


        Bundle bundle = new Bundle();
        bundle.putString("lessonUId", lessonUId);
        bundle.putString("subject", subject);
        bundle.putString("startTime", startTime);
        bundle.putInt("fileType", mFileType);
        bundle.putSerializable("videoSource", mVideoSource);
        mReviewLessonBottomFragment.setArguments(bundle);

        Bundle topBundle = new Bundle();
        topBundle.putString("lessonUId", lessonUId);
        topBundle.putString("startTime", startTime);
        topBundle.putString("subject", subject);
        topBundle.putString("lessonType", lessonType);
        topBundle.putString("teacherName", teacherName);
        mReviewLessonTopFragment.setArguments(topBundle);

        Bundle whitebundle = new Bundle();
        whitebundle.putString("lessonUId", lessonUId);
        whitebundle.putString("subject", subject);
        whitebundle.putString("startTime", startTime);
        whitebundle.putInt("coursePos", coursePos);
        whitebundle.putInt("fileType", mFileType);
        whitebundle.putSerializable("videoSource", mVideoSource);
        mWhiteBoardFragment.setArguments(whitebundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.current_top_framlayout, mReviewLessonTopFragment, ReviewLessonTopFragment.TAG);
        fragmentTransaction.add(R.id.current_bottom_framlayout, mReviewLessonBottomFragment, ReviewLessonBottomFragment.TAG);
        fragmentTransaction.add(R.id.whiteboard_framlayout, mWhiteBoardFragment, WhiteBoardReviewFragment.TAG);
        // commitAllowingStateLoss lets the commit proceed even if the state has already been
        // saved, at the cost of the change being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }


    /**
     * Each call flips isShowTopBottom and commits a show or hide of both bar fragments with an
     * open or close transition; it is called from onCreate and from the RxBus callback.
     */
    public void isShowTopBottomFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isShowTopBottom) {
            isShowTopBottom = false;
            fragmentTransaction.show(mReviewLessonBottomFragment);
            fragmentTransaction.show(mReviewLessonTopFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        } else {
            isShowTopBottom = true;
            fragmentTransaction.hide(mReviewLessonTopFragment);
            fragmentTransaction.hide(mReviewLessonBottomFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // The subscription, receiver and service are all released here, matching their setup in
        // onCreate.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        unregisterReceiver(receiver);
        stopService(intent2);
        super.onDestroy();
    }


    /**
     * 课程目录存在且恰好包含 3 个文件时视为已下载
     */
    public boolean isExistsFile(String lessonUid) {
        // The prefix and uid are joined without a separator; file.list() is null when the path is
        // not a readable directory, which counts as not downloaded.
        String filepathprex = AppConstants.getSubjectDic + lessonUid;
        File file = new File(filepathprex);
        if (file != null && file.exists() && file.list() != null && file.list().length == 3) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class NetStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // When the lesson directory holds exactly three files, every network broadcast is
            // ignored.
            if (!isExistsFile(lessonUId)) {

                Object status = intent.getSerializableExtra("networkStatus");
                // Broadcasts without an Integer status are dropped, leaving recordState and
                // tempState unchanged.
                if (!(status instanceof Integer)) {
                    return;
                }
                recordState = (Integer) status;
                if (recordState == NetworkStateService.STATE_WIFI) {   // 有网络
                    tempState = recordState;
                } else if (recordState == NetworkStateService.STATE_NONE) {   // 无网络
                    // tempState is not updated in this branch, so repeated no-network broadcasts
                    // each show a new dialog as long as a network was seen before.
                    if (tempState != 0) {

                        CommonDialogStyle style = new CommonDialogStyle("检测到当前没有网络连接\n请连接网络后重试", "", "好的", false, 0, 0, 0, 0, "注意", true, 0);
                        WithoutFoxDialog dialog = new WithoutFoxDialog(ReviewLessonActivity.this, style, new WithoutFoxDialog.dialogOnClickListener() {
                            @Override
                            public void leftBtnOnclick(Dialog dialog) {
                                dialog.cancel();
                            }

                            @Override
                            public void rightBtnOnclick(Dialog dialog) {

                                dialog.cancel();
                                // The right button both closes the dialog and ends the review
                                // screen; the left button only closes the dialog.
                                finish();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Trace: Wi‑Fi, then a 4G broadcast shows a dialog labelled 4G and sets
                    // tempState to STATE_MOBILE; a second mobile broadcast shows nothing until
                    // Wi‑Fi is seen again.
                    if (tempState == NetworkStateService.STATE_WIFI) {  // 有网才弹框
                        int type = NetworkUtils.getCurrentNetworkType(context);
                        String contenttext = "";
                        // An unmatched network type leaves the label empty, but the dialog is
                        // still shown.
                        if (type == NetworkUtils.NETWORK_4G) {
                            contenttext = "4G网络";
                        } else if (type == NetworkUtils.NETWORK_3G) {
                            contenttext = "3G网络";
                        } else if (type == NetworkUtils.NETWORK_2G) {
                            contenttext = "2G网络";
                        } else if (type == NetworkUtils.NETWORK_MOBILE) {
                            contenttext = "移动网络";
                        }

                        CommonDialogStyle style = new CommonDialogStyle("检测到当前网络状态为" + contenttext + "\n可能会消耗您的流量，是否继续", "", "退出", false, 0, 0, 0, Gravity.LEFT, "注意", true, 0);
                        WithoutFoxDialog dialog = new WithoutFoxDialog(ReviewLessonActivity.this, style, new WithoutFoxDialog.dialogOnClickListener() {
                            @Override
                            public void leftBtnOnclick(Dialog dialog) {
                                dialog.cancel();
                            }

                            @Override
                            public void rightBtnOnclick(Dialog dialog) {
                                // Unlike the no-network dialog, finish is called before the dialog
                                // is cancelled.
                                finish();
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                        // Posts netstate false on RxBus so that subscribers are told playback is
                        // now on a non‑Wi‑Fi connection.
                        CheckNetState checkNetState = new CheckNetState();
                        checkNetState.netstate = false;
                        RxBus.getInstance().send(checkNetState);
                    }
                    // Set after every non‑Wi‑Fi, non-none status, whether or not a dialog was
                    // shown.
                    tempState = NetworkStateService.STATE_MOBILE;
                }
            }
        }
    }
}
