/*
 * Replays a recorded whiteboard lesson in step with its audio, using an event file and an audio
 * file that are downloaded through FileDownloader or found already on disk. Once both exist, the
 * event file is parsed off the main thread into sendlist (the events) and reallist (their
 * timestamps in ms). A chain of one-shot TimerTasks then runs: each tick asks the main thread,
 * through an RxBus ReviewToWhitebean, to call deal(), which hands the next event to ControlView,
 * and each tick schedules the next one after the delay from ConcreteTask.getPeriod. Play, pause,
 * restart and seek commands arrive as ReviewLessonBean on the same bus. The indexes mindex and
 * kcount, the timing fields and the pause and seek flags are shared between the timer thread and
 * the main thread, and the methods that touch them synchronize on the fragment.
 */
package com.zenvevio.lib.play;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.zenvevio.lib.common.basecomponents.BaseFragment;
import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.NetworkUtils;
import com.zenvevio.lib.common.utils.PostMainThread;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.play.bean.CheckNetState;
import com.zenvevio.lib.play.bean.DownErrorBean;
import com.zenvevio.lib.play.bean.DownFileBean;
import com.zenvevio.lib.play.bean.PopwindowBean;
import com.zenvevio.lib.play.bean.ProgressOpBean;
import com.zenvevio.lib.play.bean.ReviewLessonBean;
import com.zenvevio.lib.play.bean.ReviewPlayBean;
import com.zenvevio.lib.play.bean.ReviewToWhitebean;
import com.zenvevio.lib.play.bean.ShowTopBottomBean;
import com.zenvevio.lib.play.bean.StopProBean;
import com.zenvevio.lib.play.bean.VideoSource;
import com.zenvevio.lib.play.view.PopLoadingWindow;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.socketevents.DealSocketUtil;
import com.zenvevio.lib.whiteboard.bean.CheckPlayStateBean;
import com.zenvevio.lib.whiteboard.brush.ControlView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WhiteBoardReviewFragment extends BaseFragment implements ControlView.WhiteBoardListener{

    /**
     * Created only on the first start and reused by every later timer; a ReschedulableTimerTask
     * given a null task does nothing, so a resume or restart before the first start schedules
     * nothing.
     */
    ConcreteTask task;
    /**
     * The newest timer in the chain; cancelling it stops playback, because each tick reschedules
     * itself on this same timer.
     */
    Timer timer;
    /**
     * Index into reallist of the event whose delay getPeriod computes next. Each getPeriod call
     * advances it, playFast sets it to everycount, and a plain resume steps it back by one.
     */
    long kcount = 0;
    /**
     * One-based position of the next event deal() sends: deal sends sendlist[mindex - 1]. Ticks
     * stop once it is greater than reallist.size().
     */
    int mindex = 0;
    /**
     * Wall-clock time at which playback started from position 0; normal delays are the event time
     * minus the time elapsed since then.
     */
    long nomaltime = 0;
    /**
     * Playback position in ms that the last seek jumped to; used together with seekfast.
     */
    long fastgettime = 0;
    /**
     * Number of events already passed at the seek position, computed by playFast.
     */
    int everycount = 0;
    long pausevalue = 0;// playback position reported on resume
    long pausetempvalue = 0;// time at which playback resumed
    long tempPause = 0;// 1 while paused
    /**
     * Wall-clock time at which the last seek was applied.
     */
    long seekfast = 0;
    /**
     * 1 once delays are measured from a seek or resume position rather than from nomaltime.
     */
    int recordfast = 0;

    /**
     * When true, ReschedulableTimerTask does not schedule the next tick. The seek handler also
     * reads it to tell whether playback is stopped.
     */
    boolean isstoptimer = false;
    boolean isstroprecored = false;

    /**
     * Every Timer ever created, so StopProBean and onDestroy can cancel all of them, including
     * ones already replaced by a newer timer.
     */
    List<Timer> timerlist = new ArrayList<>();

    public static final String TAG = WhiteBoardReviewFragment.class.getSimpleName();

    private  List timelist = new ArrayList();
    /**
     * Event timestamps in ms, index-aligned with sendlist. getCurTotTime runs a binary search on
     * it, so it must be in ascending order.
     */
    private ArrayList reallist = new ArrayList();
    private LinkedHashMap timeallmap = new LinkedHashMap();
    /**
     * Set by playFast to 1 when a seek goes backwards and raised to 2 once the board has been
     * cleared and refilled; it is 0 after a forward seek.
     */
    private int isfirstsendwhiteinfo = 0;
    private long count = 0;
    /**
     * Number of events already drawn before the next one; a forward seek sends the events from
     * here up to everycount.
     */
    private int lastsavecount = 0;

    /**
     * Timestamp of the last event sent, or the position of the last seek.
     */
    private long recordlasttime = 0;


    /**
     * Loading window shown while files download and parse. While it is visible, taps and swipes on
     * the board are ignored.
     */
    private PopLoadingWindow pop = null;
    /**
     * Loading window shown during a seek. It is dismissed and nulled when CheckPlayStateBean
     * reports that the player is playing.
     */
    private PopLoadingWindow popwindow = null;

    private int mDownloadAudioId = 0;
    /**
     * Reported in DownFileBean from onDestroy. Set when the network drops or a download fails.
     */
    private boolean isFiledownStop = false;

    /**
     * When present, its URLs replace the ones built from lessonUid in createDownloadTask.
     */
    private VideoSource mVideoSource;

    private int downjson = 0;


    private ImageView img;
    private ImageView img_progress;
    private String imgHashcode;
    private ControlView controlView;
    private ScrollView whiteScollview;

    private String startTime;
    private String subject;
    private String lessonUid;
    private int coursePos;
    private String jsonDic;
    /**
     * Local file paths. The existence of each file is what counts as a finished download.
     */
    private String jsonUrl;
    private String mp3Dic;
    private String mp3Url;
    /**
     * 1 means the audio is fetched as an mp4, 3 as an mp3, and -1 when the argument is absent.
     */
    private int mFileType;

    /**
     * Increases on every download error. The DownErrorBean handler retries only when it equals 1.
     */
    private int downfailcount = 0;
    /**
     * A seek is pending, so the next getPeriod call uses the seek branch and then clears this
     * flag.
     */
    private boolean isfastmove = false;
    /**
     * While true, getPeriod returns the last stored period without advancing anything.
     */
    private boolean ispause = false;

    /**
     * Parsed events, written on an io thread by getJsonMsg and read on the main thread and the
     * timer thread.
     */
    private CopyOnWriteArrayList sendlist;
    private Subscription subscription;

    /**
     * Audio length from DealSocketUtil.Jsonlength(), passed on as a string in ReviewPlayBean.
     */
    private long mp3dur = 0;
    private int recordtouchslop = 0;// minimum distance for a move to count as a swipe

    private float x1 = 0;
    private float x2 = 0;

    private ShowTopBottomBean showbean;
    /**
     * Last audio download percentage. If it is non-empty, onDestroy reports it in DownFileBean.
     */
    private String currentTemp;
    /**
     * Set to 1 on pause and raised on every normal getPeriod call, so the pause correction of
     * mindex applies only to the first delay computed after a resume.
     */
    private int isfirstpause = 0;

    /**
     * Set as soon as parsing starts, so a download completion callback does not start a second
     * parse.
     */
    private volatile boolean istranslate = false;

    private boolean ismp3over = false;
    private boolean isjsonover = false;
    /**
     * Set by getJsonMsg when parsing gives no list. onCompleted then shows a message and closes
     * the page.
     */
    private boolean isJsonerror = false;

    private WithoutFoxDialog mNoNetworkDialog;

    /**
     * Set when the lesson was opened offline with its files missing. From then on, network change
     * events are ignored and the no-network dialog is left to close the page.
     */
    private boolean mJumpInWithNoNetworkNotDownloaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, sets the window flags and the board's touch handling, and then calls
        // getData, which subscribes to the bus and reads the fragment arguments.
        View view = inflater.inflate(R.layout.activity_reviewlesson, null);
        img_progress = (ImageView) view.findViewById(R.id.img_progress);
        img = (ImageView) view.findViewById(R.id.pptImg);
        controlView = (ControlView) view.findViewById(R.id.controlview);
        whiteScollview = (ScrollView) view.findViewById(R.id.whiteScrollView);
        // Keeps the screen on and lets the page show over the lock screen and wake the display
        // during replay.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        // The platform touch slop is the threshold that separates a tap from a horizontal swipe.
        recordtouchslop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        whiteScollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    x2 = event.getX();

                    if (Math.abs(x2 - x1) < recordtouchslop) {// a tap toggles the top and bottom bars
                        // Both taps and swipes are ignored while either loading window is showing.
                        if ((pop == null || !pop.isShowing()) && (popwindow == null || !popwindow.isShowing())) {
                            showbean = new ShowTopBottomBean();
                            RxBus.getInstance().send(showbean);
                        }
                    } else {// a horizontal swipe seeks forward or back
                        if ((pop == null || !pop.isShowing()) && (popwindow == null || !popwindow.isShowing())) {
                            img_progress.setVisibility(View.VISIBLE);
                            ProgressOpBean progressOpBean = new ProgressOpBean();
                            // A finger moving right is a forward seek. For example, down at x 100
                            // and up at 300 gives +200, so moveback is false. The seek itself
                            // comes back as a ReviewLessonBean with isFastmove set.
                            if (x2 - x1 > 0) {
                                img_progress.setImageResource(R.mipmap.progress_forward);
                                progressOpBean.moveback = false;
                            } else {
                                img_progress.setImageResource(R.mipmap.progress_back);
                                progressOpBean.moveback = true;

                            }
                            RxBus.getInstance().send(progressOpBean);
                        }
                    }
                }
                // Returning true consumes every touch, so the ScrollView never scrolls under the
                // finger; it moves only through scrollSlide and swithSlides.
                return true;
            }
        });
        // ControlView calls back into this fragment to size slides, switch pages and scroll.
        controlView.setWhiteListener(this);

        getData();
        return view;
    }


    private void getData() {
        // A single bus subscriber dispatches on the bean type. It stays active until onDestroy
        // unsubscribes it.
        subscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ReviewLessonBean) {
                    Log.d("Start timer\u8fc7\u6765\u4e86");
                    // isbegin false means pause, handled in the last branch.
                    if (o != null && ((ReviewLessonBean) o).isbegin == true) {
                        if (((ReviewLessonBean) o).isfirst == true) {// first start: create the playback timer
                            task = new ConcreteTask();
                            // Marks wall-clock time for position 0; the first tick fires at once,
                            // and each tick schedules the next one with the delay from getPeriod.
                            nomaltime = System.currentTimeMillis();
                            tempPause = 0;
                            recordfast = 0;
                            isstoptimer = false;
                            timer = new Timer();
                            timerlist.add(timer);
                            timer.schedule(new ReschedulableTimerTask(timer, task), 0);
                        } else {
                            if (((ReviewLessonBean) o).isFastmove != true) {
                                if (tempPause == 1) {// resuming after a pause
                                    if (o != null && ((ReviewLessonBean) o).currentpos != null && !"".equals(((ReviewLessonBean) o).currentpos)) {
                                        // currentpos is the player position in ms as a decimal
                                        // string. getPeriod later measures from pausevalue plus
                                        // the time elapsed since pausetempvalue.
                                        pausevalue = Long.parseLong(((ReviewLessonBean) o).currentpos);
                                        pausetempvalue = System.currentTimeMillis();
                                        if (isfastmove == true) {// a seek happened while paused
                                            tempPause = 0;
                                            recordfast = 1;
                                            fastgettime = pausevalue;
                                            ispause = false;
                                            seekfast = System.currentTimeMillis();
                                            // The long is turned into an int through its string
                                            // form.
                                            playFast(Integer.parseInt(pausevalue + ""));
                                        } else {
                                            recordfast = 1;
                                            isstoptimer = false;
                                            isfastmove = false;
                                            ispause = false;
                                            synchronized (WhiteBoardReviewFragment.this) {
                                                // The cancelled tick had already advanced kcount for
                                                // an event it never sent, so stepping kcount back
                                                // lets the first delay after the resume be timed for
                                                // that event again. tempPause stays 1 and recordfast
                                                // is 1, so getPeriod uses the resume formula.
                                                kcount = kcount - 1;
                                            }
                                            timer = new Timer();
                                            timerlist.add(timer);
                                            timer.schedule(new ReschedulableTimerTask(timer, task), 0);
                                        }
                                    }
                                } else {
                                    // Restart replays from position 0: it resets both indexes,
                                    // clears the board and slide, and starts a new timer measured
                                    // from a fresh nomaltime.
                                    if (o != null && ((ReviewLessonBean) o).isrestart == true) {
                                        nomaltime = System.currentTimeMillis();
                                        ispause = false;
                                        isfastmove = false;
                                        recordfast = 0;
                                        isstoptimer = false;
                                        synchronized (WhiteBoardReviewFragment.this) {
                                            mindex = 0;
                                            kcount = 0;
                                        }
                                        if (controlView != null) {
                                            controlView.clear(true);
                                            setImg(null, null, 0);
                                        }
                                        timer = new Timer();
                                        timerlist.add(timer);
                                        timer.schedule(new ReschedulableTimerTask(timer, task), 0);
                                    } else {
                                        // Neither paused nor restarting: the flags are reset and
                                        // no timer is started.
                                        tempPause = 0;
                                        recordfast = 0;
                                        isfastmove = false;
                                    }
                                }
                            } else {// seek
                                // The seek arrow shown on swipe is hidden one second after the
                                // seek command arrives.
                                if (img_progress != null && img_progress.getVisibility() == View.VISIBLE) {
                                    Handler mhand = new Handler();
                                    mhand.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            img_progress.setVisibility(View.GONE);
                                        }
                                    }, 1000);
                                }
                                // A seek while paused is only recorded. The jump happens on
                                // resume, through the isfastmove branch above, using the position
                                // reported at resume.
                                if (isstoptimer == true) {
                                    isfastmove = true;
                                    tempPause = 1;
                                } else {
                                    if (o != null && ((ReviewLessonBean) o).currentpos != null && !"".equals(((ReviewLessonBean) o).currentpos)) {
                                        // Stops the current chain before playFast starts a new
                                        // timer at the new position.
                                        isstoptimer = true;
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        fastgettime = Long.parseLong(((ReviewLessonBean) o).currentpos);
                                        Log.d("\u6d4b\u8bd5", "temp=" + fastgettime);
                                        tempPause = 0;
                                        recordfast = 1;
                                        isfastmove = true;
                                        seekfast = System.currentTimeMillis();
                                        playFast(Integer.parseInt(fastgettime + ""));
                                    }
                                }
                            }
                        }
                    } else {// paused
                        Log.d("\u6d4b\u8bd5", "\u6682\u505c\u4e86");
                        // Marks the pause for getPeriod and cancels the running timer.
                        // isfirstpause is set to 1 so the first delay after resume applies its
                        // mindex correction once.
                        ispause = true;
                        tempPause = 1;
                        isstoptimer = true;
                        isstroprecored = true;
                        isfastmove = false;
                        isfirstpause = 1;
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                } else if (o instanceof PopwindowBean) {
                    // Loading starts only once, while pop is still null. Remote URLs and local
                    // paths are built from lessonUid, and the file type chooses between the mp4
                    // and mp3 audio.
                    if (getActivity() != null && pop == null && count == 0) {
                        pop = new PopLoadingWindow(getActivity());
                        pop.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
                        jsonUrl = "https://media-host.example/" + lessonUid + "/" + "events.json";
                        jsonDic = AppConstants.getSubjectDic + lessonUid + "/" + "json";
                        if (mFileType == 1) {
                            mp3Url = "https://media-host.example/" + lessonUid + "/" + "audio.mp4";
                            mp3Dic = AppConstants.getSubjectDic + lessonUid + "/" + "mp4";
                        } else if (mFileType == 3) {
                            mp3Url = "https://media-host.example/" + lessonUid + "/" + "audio.mp3";
                            mp3Dic = AppConstants.getSubjectDic + lessonUid + "/" + "mp3";
                        }
                        // Continues if the device is online or both files are already on disk;
                        // otherwise it flags the offline entry and shows a dialog that only closes
                        // the page.
                        if (NetworkUtils.isNetworkConnected(getActivity()) || (isJsonDownloadFinished() && isMp3DownloadFinished())) {
                            checkAndStartDownload();
                        } else {
                            mJumpInWithNoNetworkNotDownloaded = true;
                            showNoNetworkDialog();
                        }
                    }
                } else if (o instanceof CheckNetState) {
                    if (!mJumpInWithNoNetworkNotDownloaded) {
                        // Losing the network only marks the download as stopped. When the network
                        // returns, the event file download restarts, and the audio download
                        // restarts too only if the loading window is already showing.
                        if (!((CheckNetState) o).netstate) {
                            isFiledownStop = true;
                        } else {
                            isFiledownStop = false;
                            if (getActivity() != null && pop == null && count == 0) {
                                pop = new PopLoadingWindow(getActivity());
                                pop.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
                                downjson = createDownloadTask(lessonUid, subject, startTime, "json").start();
                                Log.d("currenttime", "5555555555555");
                            } else {
                                if (pop != null && pop.isShowing()) {
                                    downjson = createDownloadTask(lessonUid, subject, startTime, "json").start();
                                    startAudioDownload();
                                    Log.d("currenttime", "666666666666");
                                }
                            }
                        }
                    }
                } else if (o instanceof DownErrorBean) {
                    // Each download error sends one of these beans. The first failure re-runs
                    // checkAndStartDownload. A later failure while on a Wi-Fi connection closes
                    // the loading window and finishes the page after 2 s; otherwise this handler
                    // does nothing.
                    if (downfailcount == 1) {// retry once after the first failure
                        checkAndStartDownload();
                        Log.d("currenttime", "7777777777");
                    } else if (getActivity() != null && NetworkUtils.isNetworkConnected(getActivity()) && NetworkUtils.isWifiConnected(getActivity())) {
                        if (pop != null) {
                            pop.cancle();
                            pop.dismiss();
                        }
                        ToastDialog.showToast(getContext(), "opps\u2026\u2026\u4e0b\u8f7d\u5931\u8d25\uff01\u5c06\u4e8e2s\u540e\u5173\u95ed\u6b64\u9875\u9762");
                        Handler mhHandler = new Handler();
                        mhHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }, 2000);
                    }
                } else if (o instanceof ReviewToWhitebean) {
                    // Each timer tick arrives here and sends one event to the board.
                    deal();
                } else if (o instanceof StopProBean) {
                    // Cancels every timer ever created and stops rescheduling.
                    if (timerlist != null && timerlist.size() > 0) {
                        isstoptimer = true;
                        for (int i = 0; i < timerlist.size(); i++) {
                            if (timerlist.get(i) != null) {
                                timerlist.get(i).cancel();
                            }
                        }
                    }
                } else if (o instanceof CheckPlayStateBean) {
                    // Dismisses the seek loading window once the player reports it is playing, and
                    // nulls it so the next playFast creates a new one.
                    if (o != null && (((CheckPlayStateBean) o).isplay == true) && getActivity() != null && popwindow != null && popwindow.isShowing()) {
                        popwindow.dismiss();
                        popwindow.cancle();
                        popwindow = null;
                    }
                }
            }
        });

        // Keys read: startTime, subject, lessonUId, coursePos (default 0), fileType (default -1)
        // and videoSource.
        if (getArguments() != null) {
            startTime = getArguments().getString("startTime");
            subject = getArguments().getString("subject");
            lessonUid = getArguments().getString("lessonUId");
            coursePos = getArguments().getInt("coursePos", 0);
            mFileType = getArguments().getInt("fileType", -1);
            mVideoSource = (VideoSource) getArguments().getSerializable("videoSource");
        }
    }

    private void showNoNetworkDialog() {
        // Both buttons cancel the dialog and finish the activity, so the offline page cannot go
        // further.
        CommonDialogStyle style = new CommonDialogStyle("\u68c0\u6d4b\u5230\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5\n\u8bf7\u8fde\u63a5\u7f51\u7edc\u540e\u91cd\u8bd5", "", "\u597d\u7684", false,
                0, 0, 0, 0, "\u6ce8\u610f", true, 0);
        mNoNetworkDialog = new WithoutFoxDialog(getActivity(), style, new WithoutFoxDialog.dialogOnClickListener() {
            @Override
            public void leftBtnOnclick(Dialog dialog) {
                dialog.cancel();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void rightBtnOnclick(Dialog dialog) {
                dialog.cancel();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    getActivity().finish();
                }
            }
        });
        mNoNetworkDialog.show();
    }

    private void checkAndStartDownload() {
        // If both files are present, parsing starts at once. Otherwise each missing file's task,
        // identified by the id FileDownloader derives from the current URL and path, is paused
        // before a fresh forced download of that file starts.
        boolean isJsonDownloadFinished = isJsonDownloadFinished();
        boolean isMp3DownloadFinished = isMp3DownloadFinished();
        if (isJsonDownloadFinished && isMp3DownloadFinished) {
            if (pop != null) {
                pop.setCurrentValue("");
            }
            initToPlay(false, jsonDic);
        } else {
            if (!isJsonDownloadFinished) {
                if (FileDownloader.getImpl() != null) {
                    int jsonId = FileDownloadUtils.generateId(jsonUrl, jsonDic);
                    FileDownloader.getImpl().pause(jsonId);
                }
                downjson = createDownloadTask(lessonUid, subject, startTime, "json").start();
            }
            if (!isMp3DownloadFinished) {
                if (FileDownloader.getImpl() != null) {
                    int mp3Id = FileDownloadUtils.generateId(mp3Url, mp3Dic);
                    FileDownloader.getImpl().pause(mp3Id);
                }
                startAudioDownload();

            }
        }
    }

    /**
     * Starts the audio download: file type 1 is an mp4, 3 an mp3. Other types start nothing.
     */
    private void startAudioDownload() {
        if (mFileType == 1) {
            mDownloadAudioId = createDownloadTask(lessonUid, subject, startTime, "mp4").start();
        } else if (mFileType == 3) {
            mDownloadAudioId = createDownloadTask(lessonUid, subject, startTime, "mp3").start();
        }
    }

    /**
     * Synchronized with getPeriod and playFast on the fragment. mindex advances even when it is
     * out of range, so extra ticks push it past reallist.size() and the timer chain ends. For
     * example, mindex 1 sends event 0, sets lastsavecount to 0 and leaves mindex at 2.
     */
    public synchronized void deal() {
        SocketMsgBean sockMessagebean = new SocketMsgBean<>();
        if (sendlist != null && mindex <= sendlist.size() && mindex > 0) {
            Log.d("whiteboardreviewFragmentgetPeriodtest", "\u6b63\u5e38\u7b2c\u51e0\u4e2a\uff1d" + mindex + "/\u603b\u7684" + sendlist.size());
            Log.d("whiteboardreviewFragmentgetPeriodteste", "\u4f20\u9012\u6570\u636e\uff1d" + sendlist.get(mindex - 1));
            sockMessagebean.setMsgData(sendlist.get(mindex - 1));
            sockMessagebean.setMsgType("whiteboard data");
            controlView.reviewCallback(sockMessagebean);
            // recordlasttime is updated only when the timestamp is stored as an Integer.
            if (reallist.get(mindex - 1) != null && reallist.get(mindex - 1) instanceof Integer) {
                recordlasttime = Integer.parseInt(reallist.get(mindex - 1) + "");
            }
            lastsavecount = mindex - 1;
            mindex++;
        } else {
            mindex++;
        }
    }

    /**
     * Returns the index of the last timestamp not greater than k, or 0 when there is none or the
     * list is empty. binarySearch returns the index on a match, or -(insertionPoint) - 1. With
     * [1000, 2000, 3000]: k 2000 gives 1; k 2500 gives -3, and 3 - 2 = 1; k 4000 gives -4, so 2; k
     * 500 gives -1, so 0.
     */
    public int getCurTotTime(int k) {
        int target = 0;
        if (reallist != null && reallist.size() > 0) {
            final int taretIndex = Arrays.binarySearch(reallist.toArray(), k);
            if (taretIndex <= -2) {
                target = Math.abs(taretIndex) - 2;
            } else if (taretIndex < 0) {
                target = Math.abs(taretIndex) - 1;
            } else {
                target = Math.abs(taretIndex);
            }
        }
        return target;
    }

    public void initToPlay(boolean hasfile, String filepath) {
        // Parses on an io thread and reports on the main thread. hasfile false adds the
        // already-downloaded, 100% details to the ReviewPlayBean.
        istranslate = true;
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // getJsonMsg sets sendlist, reallist, mp3dur and isJsonerror as side effects.
                // onCompleted then reads isJsonerror on the main thread.
                subscriber.onNext(getJsonMsg(filepath));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // On success it closes the loading window and sends the ReviewPlayBean carrying
                // the audio length. On failure it shows a message and, after 2 s, closes the
                // window and the page.
                if (isJsonerror == false) {
                    if (pop != null) {
                        pop.cancle();
                        pop.dismiss();
                    }
                    ReviewPlayBean reviewPlayBean = new ReviewPlayBean();
                    if (hasfile == false) {
                        reviewPlayBean.hasalready = true;
                        reviewPlayBean.lessonUid = lessonUid;
                        reviewPlayBean.filestate = "\u5b8c\u6210";
                        reviewPlayBean.percent = "100%";
                    }
                    reviewPlayBean.mp3dur = mp3dur + "";
                    RxBus.getInstance().send(reviewPlayBean);
                    Log.d("test", "\u5b8c\u6210");
                } else {
                    if (getActivity() != null) {
                        ToastDialog.showToast(getActivity(), "\u89e3\u6790\u65f6\u95f4\u53ef\u80fd\u8fc7\u957f,\u5efa\u8bae\u4f7f\u7528\u7535\u8111\u89c2\u770b\u8bfe\u7a0b\u56de\u653e");
                    }
                    Handler mhHandler = new Handler();
                    mhHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                if (pop != null) {
                                    pop.cancle();
                                    pop.dismiss();
                                    pop = null;
                                }
                                getActivity().finish();
                            }
                        }
                    }, 2000);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only logs; the loading window stays visible.
                Log.d("test", "\u9519\u8bef");
            }

            @Override
            public void onNext(String s) {
                Log.d("test", "\u6536\u5230");
            }
        });
    }

    public synchronized void playFast(int timeplay) {
        // Opens the seek loading window only if none is showing. It stays until CheckPlayStateBean
        // reports playback.
        if (getActivity() != null && popwindow == null) {
            Log.d("testtesttest", "ptttttttt");
            showbean = new ShowTopBottomBean();
            RxBus.getInstance().send(showbean);
            popwindow = new PopLoadingWindow(getActivity());
            popwindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
            popwindow.setCurrentValue("");
        }
        // everycount is one below the index found for the seek position, and never below 0. With
        // [1000, 2000, 3000] and timeplay 2500, the index is 1 and everycount is 0. A position
        // before the second event, or an empty list, also gives 0: the timer then waits for the
        // first event's time (a -1 would make getPeriod read index -1 and end the replay).
        everycount = Math.max(getCurTotTime(timeplay) - 1, 0);
        Log.d("whiteboardreviewFragmentgetPeriodtest", "everycount\uff1d" + everycount);
        Log.d("\u5f00\u59cb\u6d4b\u8bd5\u4e8611", "timeplay=" + timeplay + "/" + recordlasttime + "/////" + everycount);
        // For example, mindex 5 (events 0 to 3 drawn) and everycount 2 is backwards: the board is
        // cleared and events 0 and 1 are resent. With lastsavecount 3 and everycount 6, events 3,
        // 4 and 5 are sent without clearing.
        if (mindex > everycount) {// seeking backwards: redraw from the start
            isfirstsendwhiteinfo = 1;
        } else {
            isfirstsendwhiteinfo = 0;
        }
        List tolist = new ArrayList();
        SocketMsgBean sockMessagebean = new SocketMsgBean<>();
        if (isfirstsendwhiteinfo == 1) {
            Log.d("aaaaaaaaa", "\u5feb\u8fdb\u5f00\u59cb\u7684\u4ece\u65b0\u5f00\u59cb");
            if (controlView != null) {
                controlView.clear(true);
                setImg(null, null, 0);
            }
            // After clearing, every event before everycount is replayed in one batch.
            for (int j = 0; j < everycount; j++) {
                if (j < sendlist.size()) {
                    tolist.add(sendlist.get(j));
                }
            }
            lastsavecount = everycount;
            isfirstsendwhiteinfo = isfirstsendwhiteinfo + 1;
            Log.d("whiteboardreviewFragmentgetPeriodtest", "\u540e\u9000\uff1d" + everycount);
        } else {// seeking forwards: send only the events not yet drawn
            for (int j = lastsavecount; j < everycount; j++) {
                if (j >= 0 && j < sendlist.size()) {
                    tolist.add(sendlist.get(j));
                }
            }
            lastsavecount = everycount;
        }
        Log.d("whiteboardreviewFragmentgetPeriodtest", "everycount2\uff1d" + everycount);
        // The next deal sends sendlist[everycount], and getPeriod times reallist[everycount]. All
        // catch-up events go to ControlView in a single message, and then a new timer fires its
        // first tick at once.
        mindex = everycount + 1;
        kcount = everycount;
        recordlasttime = timeplay;
        Log.d("whiteboardreviewFragmentgetPeriodteste", "\u5feb\u8fdb\u4e2a\u6570" + tolist.size());
        sockMessagebean.setMsgData(tolist);
        sockMessagebean.setMsgType("whiteboard catch up data");
        controlView.reviewCallback(sockMessagebean);
        Log.d("testtime", "4=" + System.currentTimeMillis());
        isstoptimer = false;
        timer = new Timer();
        timerlist.add(timer);
        ispause = false;
        timer.schedule(new ReschedulableTimerTask(timer, task), 0);
    }

    /**
     * Runs on the io thread from initToPlay. The timestamps and audio length are read right after
     * GsonTestEvent, and only when it returned a list; a null list marks the parse as failed and
     * returns an empty string.
     */
    public String getJsonMsg(String path) {
        String s;
        Log.d("currenttime", "\u5177\u4f53\u52a8\u4f5c\u89e3\u6790\u5f00\u59cb:");
        sendlist = DealSocketUtil.GsonTestEvent(path);
        if (sendlist != null) {
            reallist = DealSocketUtil.getJsonInterList();
            mp3dur = DealSocketUtil.Jsonlength();
            isJsonerror = false;
            s = "ok";
            return s;
        } else {
            isJsonerror = true;
            s = "";
        }
        return s;
    }


    @Override
    public void refreshViews() {
    }

    @Override
    public void loadSlides(String hashcode, int pageNum, double ratio, int viewWidth, int viewHeight, float phonePcRatioGap) {
        // Sizes the slide image to the view dimensions given by ControlView and picks a scale
        // type. For example, ratio 0.71 on page 1 gives FIT_START, a gap of 0.1 gives FIT_CENTER,
        // ratio 1.5 with a gap of 0.3 gives FIT_CENTER, and ratio 1.0 with a gap of 0.5 gives
        // FIT_XY.
        imgHashcode = hashcode;
        Log.i(TAG, "ratio:" + ratio + ";;viewWidth:" + viewWidth + ";;;viewHeight:" + viewHeight);
        ViewGroup.LayoutParams imgLayoutParams = img.getLayoutParams();
        imgLayoutParams.height = viewHeight;
        imgLayoutParams.width = viewWidth;
        img.setLayoutParams(imgLayoutParams);
        if (ratio == 0.71 && pageNum == 1) {
            img.setScaleType(ImageView.ScaleType.FIT_START);
        } else if (phonePcRatioGap < 0.2) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (ratio > 1.2) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            img.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void swithSlides(int switchNum) {
        // The slide URL is built from the hashcode stored by loadSlides and the page number. The
        // view then scrolls back to the top for the new page.
        String imgUrl = "http://image-host.example/" + imgHashcode + "/slide-" + switchNum + ".png";
        Log.i("whiteboardreviewFragmentgetPeriodimgurl", "imgUrl:" + imgUrl);
        setImg(imgUrl, imgHashcode, switchNum);
        if (whiteScollview != null) {
            whiteScollview.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void sendWhiteData(SocketMsgBean socketMsgBean) {

    }

    @Override
    public void scrollSlide(double distance) {
        Log.i(TAG, "distance:" + distance + ";;((int) distance):" + (int) Math.abs(distance));
        // The absolute value is used, so a distance of -250 scrolls to y 250, the same as +250.
        whiteScollview.smoothScrollTo(0, (int) Math.abs(distance));
    }

    private void setImg(String imgURL, String hashcode, int pagenum) {
        if (getActivity() != null) {
            // Local images are used only when the device is offline and the lesson's image cache
            // directory exists; otherwise Glide loads the URL with its disk cache. The width and
            // height that follow are only logged.
            String filepath = AppConstants.getSubjectDic + "imagecache/" + lessonUid;
            // offline: load slides from the local image cache
            if (!NetworkUtils.isNetworkConnected(getActivity()) && isExistJson(filepath)) {
                // A null hashcode, or the text "null", clears the image first; display then
                // returns without loading anything.
                if (hashcode == null || "null".equals(hashcode)) {
                    img.setImageBitmap(null);
                    Log.d("Controlview", "hashcode=" + hashcode);
                } else {
                    Log.d("Controlview", "hashcode=" + hashcode);
                }
                File file = new File(filepath);
                if (file != null) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        display(files, hashcode, pagenum);
                    }
                }
            } else {
                Glide.with(getActivity()).load(imgURL).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(img);
            }
            if (img != null) {
                int width = img.getLayoutParams().width;
                int height = img.getLayoutParams().height;
                Log.i(TAG, "width:" + width + "height:" + height);
            }
        }
    }

    private void display(File[] files, String hashcode, int pageNUm) {
        Log.d("sfdfdfd", "hashcode=" + hashcode + "pageNUm=" + pageNUm + img);
        // Scans every cached file and loads the one whose name matches this hashcode and page.
        if (files == null || hashcode == null) {
            return;
        }
        String fileName;
        String temp;
        String lastfilepath;
        for (File file : files) {
            fileName = file.getName();
            // Cached slides are named hashcode + "zenvevio" + page + ".png" in the lesson's
            // imagecache directory.
            temp = hashcode + "zenvevio" + pageNUm + ".png";
            lastfilepath = AppConstants.getSubjectDic + "imagecache/" + lessonUid + "/" + temp;
            if (fileName.equals(temp) && getActivity() != null) {
                Glide.with(getActivity()).load(lastfilepath).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(img);
            }
        }
    }

    private BaseDownloadTask createDownloadTask(String lessonUid, String subject, String nowtime, String type) {
        String eventurl = null;
        String eventdic = null;
        Log.d("test2", "begin");
        System.currentTimeMillis();
        Log.d("currenttime", "\u5f00\u59cb\u4e0b\u8f7d:" + type);
        // Maps the type to a URL and a local path. URLs from mVideoSource win when present. The
        // chosen URL and path are written back to jsonUrl and jsonDic, or to mp3Url and mp3Dic, so
        // the completion checks and the task ids use the same values. Any other type leaves both
        // null.
        switch (type) {
            case "json":
                eventurl = jsonUrl;
                if (mVideoSource != null) {
                    eventurl = mVideoSource.getViewUrl();
                    jsonUrl = eventurl;
                }
                eventdic = AppConstants.getSubjectDic + lessonUid + "/" + "json";
                jsonDic = eventdic;
                break;
            case "mp3":
                eventurl = mp3Url;
                if (mVideoSource != null) {
                    eventurl = mVideoSource.getAudioUrl();
                    mp3Url = eventurl;
                }
                eventdic = AppConstants.getSubjectDic + lessonUid + "/" + "mp3";
                mp3Dic = eventdic;
                Log.d("adfdfdf", "lessonUid=" + lessonUid);
                break;
            case "mp4":
                eventurl = mp3Url;
                if (mVideoSource != null) {
                    eventurl = mVideoSource.getAudioUrl();
                    mp3Url = eventurl;
                }
                eventdic = AppConstants.getSubjectDic + lessonUid + "/" + "mp4";
                mp3Dic = eventdic;
                break;
            default:
                break;
        }
        // Tagged with lessonUid and forced to download again even if the file exists. Progress is
        // called back at most 300 times, and speed updates every 400 ms.
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(eventurl)
                .setPath(eventdic)
                .setTag(lessonUid)
                .setCallbackProgressTimes(300)
                .setForceReDownload(true)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Only audio progress is shown. Long arithmetic gives a whole percentage,
                        // for example 512 of 2048 bytes gives 25%. A total of 0 is skipped.
                        if ("mp3".equals(type) || "mp4".equals(type)) {
                            if (pop != null) {
                                long soFar = new Long(soFarBytes);
                                long total = new Long(totalBytes);
                                if (total != 0) {
                                    pop.setCurrentValue(100 * soFar / total + "%");
                                    currentTemp = 100 * soFar / total + "%";
                                    Log.d("FileDownloaderFileDownloader", "paused=" + currentTemp);
                                }
                            }
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        Log.d("FileDownloader", "paused");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // Counts the failure and lets the bus handler decide whether to retry or
                        // close the page.
                        isFiledownStop = true;
                        downfailcount++;
                        DownErrorBean downErrorBean = new DownErrorBean();
                        downErrorBean.iserror = true;
                        RxBus.getInstance().send(downErrorBean);
                        Log.d("FileDownloader", "\u5931\u8d25 e=" + e.toString());
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        Log.d("FileDownloader", "completed");
                        String testpath;
                        // The flags are only logged. Completion is decided by whether both files
                        // exist, so whichever download finishes second writes the marker file and
                        // starts parsing, unless parsing has already begun.
                        if ("mp3".equals(type) || "mp4".equals(type)) {
                            ismp3over = true;
                            Log.d("currenttime", "mp3completed");
                        }
                        if ("json".equals(type)) {
                            isjsonover = true;
                        }
                        Log.d("currenttime", "ismp3over=" + ismp3over + "isjsonover=" + isjsonover);
                        if (isJsonDownloadFinished() && isMp3DownloadFinished()) {
                            testpath = AppConstants.getSubjectDic + lessonUid;
                            addfile(testpath);// marks the lesson as fully downloaded
                            if (istranslate != true) {
                                initToPlay(false, jsonDic);
                            }
                        }
                    }
                });
        return baseDownloadTask;
    }

    @Override
    public void onDestroy() {
        // Stops the bus subscription, pauses all downloads and unbinds the download service,
        // errors being logged. It reports the last audio percentage through DownFileBean, closes
        // the loading window and the activity, cancels every timer, dismisses the offline dialog
        // and resets the completion flags.
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (FileDownloader.getImpl() != null) {
            try {
                FileDownloader.getImpl().pauseAll();
                FileDownloader.getImpl().unBindService();
            } catch (Exception e) {
                Log.e("FileDownloaderException", "e=" + e);
            }
        }
        Log.d("FileDownloaderFileDownloader", "\u5f00\u59cb\u63d0\u4f9b\u8fdb\u5ea6=");
        if (!StringUtils.isEmpty(currentTemp)) {
            Log.d("FileDownloaderFileDownloader", "currentTemp=" + currentTemp);
            DownFileBean downFileBean = new DownFileBean();
            downFileBean.lessonUid = lessonUid;
            downFileBean.currentValue = currentTemp;
            downFileBean.isStop = isFiledownStop;
            downFileBean.coursePos = coursePos;
            RxBus.getInstance().send(downFileBean);
        }
        if (pop != null) {
            pop.cancle();
            pop.dismiss();
            pop = null;
        }

        if (getActivity() != null) {
            getActivity().finish();
        }

        if (timerlist != null && timerlist.size() > 0) {
            isstoptimer = true;
            for (int i = 0; i < timerlist.size(); i++) {
                if (timerlist.get(i) != null)
                    timerlist.get(i).cancel();
            }
        }

        if (mNoNetworkDialog != null) {
            mNoNetworkDialog.dismiss();
            mNoNetworkDialog = null;
        }

        ismp3over = false;
        isjsonover = false;
    }

    public void addfile(String path) {
        // Creates an empty configuration.txt in the lesson directory once the lesson is fully
        // downloaded; it is left alone if it already exists, and an IOException is only printed.
        String filename = "configuration.txt";
        File file = new File(path, filename);
        if (file != null && !file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isExistJson(String path) {
        // True when anything exists at the path, whether a file or a directory.
        File file = new File(path);
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }

    private boolean isMp3DownloadFinished() {
        boolean isMp3DownloadFinished = false;
        // Existence of the audio file at mp3Dic is what counts as a finished download.
        File mp3File = new File(mp3Dic);
        if (mp3File.exists()) isMp3DownloadFinished = true;
        return isMp3DownloadFinished;
    }

    private boolean isJsonDownloadFinished() {
        boolean isJsonDownloadFinished = false;
        // Existence of the event file at jsonDic is what counts as a finished download.
        File jsonFile = new File(jsonDic);
        if (jsonFile.exists()) isJsonDownloadFinished = true;
        return isJsonDownloadFinished;
    }

    /**
     * run does one tick's work, and getPeriod gives the delay in ms before the next tick.
     */
    public interface ITask {
        void run();

        long getPeriod();
    }

    class ConcreteTask implements ITask {

        private long period = 0;


        @Override
        public void run() {
            // Posts to the main thread and requests one event only while events remain. deal then
            // runs in the bus handler.
            PostMainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (reallist != null && reallist.size() > 0 && mindex <= reallist.size()) {
                        ReviewToWhitebean testbean = new ReviewToWhitebean();
                        testbean.start = true;
                        RxBus.getInstance().send(testbean);
                    }
                }
            });
        }

        // delay until the next whiteboard event, based on its timestamp and the current playback position
        @Override
        public long getPeriod() {
            synchronized (WhiteBoardReviewFragment.this) {
            // While paused, the last stored period is returned unchanged and no index moves.
            if (ispause == false) {
                if (isfastmove == false) {
                    if (reallist != null && reallist.size() > 0 && kcount < reallist.size()) {
                        if (recordfast == 1) {
                            if (tempPause == 1) {
                                if (reallist.get(Integer.parseInt(kcount + "")) != null && (reallist.get(Integer.parseInt(kcount + "")) instanceof Integer)) {
                                    // Resume timing: the position is pausevalue plus the time
                                    // since resume. For example, pausevalue 7000, resumed 200 ms
                                    // ago and the event at 8000 gives 800 ms. The mindex step-back
                                    // applies only while isfirstpause is still 1.
                                    period = Long.parseLong(String.valueOf(reallist.get(Integer.parseInt(kcount + ""))) + "") - ((System.currentTimeMillis() - pausetempvalue) + pausevalue);
                                    if (isfirstpause == 1) {
                                        mindex = mindex - 1;
                                    }
                                }
                                Log.d("whiteboardreviewFragmentgetPeriodtest", "kcount\uff1d" + kcount + "/mindex" + mindex);
                            } else {
                                if (reallist.get(Integer.parseInt(kcount + "")) != null && (reallist.get(Integer.parseInt(kcount + "")) instanceof Integer)) {
                                    // Seek timing: for example, a seek to 10000 made 400 ms ago
                                    // with the event at 12000 gives 12000 - (400 + 10000) = 1600
                                    // ms.
                                    period = Long.parseLong(reallist.get(Integer.parseInt(kcount + "")) + "") - ((System.currentTimeMillis() - seekfast) + fastgettime);
                                }
                            }
                        } else {
                            if (reallist.get(Integer.parseInt(kcount + "")) != null && (reallist.get(Integer.parseInt(kcount + "")) instanceof Integer)) {
                                // Normal timing: for example, the event at 5000 with 3200 ms
                                // elapsed since nomaltime gives 1800 ms.
                                period = Long.parseLong(reallist.get(Integer.parseInt(kcount + "")) + "") - (System.currentTimeMillis() - nomaltime);
                            }
                        }

                        // A late event fires immediately instead of with a negative delay.
                        if (period < 0) {
                            period = 0;
                        }
                        kcount++;
                        isfirstpause++;
                    }
                } else {
                    // playFast sets kcount equal to everycount, so the bound check and the
                    // timestamp read refer to the same event. The delay is measured from the
                    // resume position when paused, and from the seek position otherwise.
                    if (reallist != null && everycount < reallist.size()) {
                        if (reallist.get(Integer.parseInt(everycount + "")) instanceof Integer) {
                            if (tempPause == 1) {
                                period = (Long.parseLong(String.valueOf(reallist.get(Integer.parseInt(kcount + ""))) + "") - pausevalue);
                                mindex = mindex - 1;
                                recordfast = 1;
                            } else {
                                period = (Long.parseLong(String.valueOf(reallist.get(Integer.parseInt(kcount + ""))) + "") - fastgettime);
                                recordfast = 1;
                            }
                            if (period < 0) {
                                period = 0;
                            }
                            // Clearing the flag sends later calls to the normal branch, where
                            // recordfast is now 1.
                            isfastmove = false;
                            if (isfirstsendwhiteinfo != 1) {
                                kcount++;
                                mindex = mindex - 1;
                            } else {
                                kcount--;
                                mindex = mindex + 1;
                            }
                        }
                    }
                }
            }
            Log.d("whiteboardreviewFragmentgetPeriod", "\u95f4\u9694\u662f" + period);
            return period;
            }
        }
    }

    /**
     * A TimerTask can be scheduled only once, so each tick schedules a fresh instance on the same
     * timer. This gives a variable delay per event, taken from task.getPeriod().
     */
    class ReschedulableTimerTask extends TimerTask {


        Timer master;
        ITask task;


        /**
         * @param master The schedulable timer
         * @param task   The task to schedule
         */
        public ReschedulableTimerTask(Timer master, ITask task) {
            super();

            this.master = master;
            this.task = task;

        }

        /**
         * Fire the task and reschedule it after the delay given by the task.
         */
        @Override
        public void run() {
            // The chain ends when there are no timestamps, when mindex has passed the last event,
            // or when isstoptimer is set.
            if (task != null && reallist != null && reallist.size() > 0 && mindex <= reallist.size()) {

                task.run();
                if (isstoptimer == false) {
                    try {
                        // If the timer was cancelled between the check and this call,
                        // Timer.schedule throws IllegalStateException, which is caught and
                        // printed.
                        master.schedule(new ReschedulableTimerTask(master, task), task.getPeriod());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
