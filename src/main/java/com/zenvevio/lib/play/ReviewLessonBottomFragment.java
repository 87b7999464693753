/*
 * Plays the lesson audio for the review screen and keeps a whiteboard replay in step by publishing
 * ReviewLessonBean and StopProBean on RxBus. The bus subscription starts the audio on
 * ReviewPlayBean, enables the controls on the first ISVoiceReady and turns ProgressOpBean swipes
 * into seeks, while the button and seek bar go through togglePlay and seekTo. LocalPlayback
 * reports back through the Playback.Callback methods, which refresh the duration, button label and
 * end state. A 500 ms ticker redraws progress, and onDestroyView stops the ticker, subscription
 * and player in that order.
 */
package com.zenvevio.lib.play;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvevio.lib.common.basecomponents.BaseFragment;
import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.play.MediaPlayState.LocalPlayback;
import com.zenvevio.lib.play.MediaPlayState.Playback;
import com.zenvevio.lib.play.bean.ISVoiceReady;
import com.zenvevio.lib.play.bean.ProgressOpBean;
import com.zenvevio.lib.play.bean.ReviewLessonBean;
import com.zenvevio.lib.play.bean.ReviewPlayBean;
import com.zenvevio.lib.play.bean.StopProBean;

import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Bottom bar of the lesson playback. It plays the downloaded lesson audio and tells the
 * whiteboard replay every start, pause, seek and end through ReviewLessonBean and StopProBean.
 */
public class ReviewLessonBottomFragment extends BaseFragment implements Playback.Callback {
    public static final String TAG = ReviewLessonBottomFragment.class.getSimpleName();
    /**
     * A swipe over the board seeks this far, in ms.
     */
    private static final int SWIPE_SEEK = 10 * 1000;

    private Button mPlay;
    private SeekBar mSeekBar;
    private TextView mTime;
    private LocalPlayback mPlayback;
    private Subscription mSubscription;
    /**
     * Bound to the looper of the thread that builds the fragment; it runs the progress ticker.
     */
    private final Handler mHandler = new Handler();
    private String mAudioPath;
    /**
     * Length in ms, first taken from the events file's mp3dur, then replaced by any positive
     * duration the player reports; 0 means unknown, and seekTo then clamps only at 0.
     */
    private int mDuration;
    /**
     * Turns true once, on the first ISVoiceReady, and gates the first-start event, enabling the
     * controls and accepting swipe seeks.
     */
    private boolean mStarted;
    /**
     * Set when the audio ends and cleared by the next toggle or seek, which then restarts rather
     * than resumes.
     */
    private boolean mCompleted;

    /**
     * Reposts itself every 500 ms once posted, so only removeCallbacks stops it.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            showProgress(mPlayback.getCurrentStreamPosition());
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.review_lesson_bottom_fragment, container, false);
        mPlay = (Button) view.findViewById(R.id.review_play);
        mSeekBar = (SeekBar) view.findViewById(R.id.review_seekbar);
        mTime = (TextView) view.findViewById(R.id.review_time);
        Bundle args = getArguments();
        if (args != null) {
            // fileType 1 is an mp4 audio track, 3 an mp3; the review screen downloads it here.
            String type = args.getInt("fileType") == 1 ? "mp4" : "mp3";
            // The path is the lesson uid's folder with the type as last segment, e.g. uid abc and
            // an mp3 give getSubjectDic + "abc/mp3"; without arguments it stays null and playback
            // never starts.
            mAudioPath = AppConstants.getSubjectDic + args.getString("lessonUId") + "/" + type;
        }
        mPlayback = new LocalPlayback(getActivity());
        mPlayback.setCallback(this);
        // Controls stay disabled until the first ISVoiceReady, so no toggle or seek reaches a
        // player that has not started.
        mPlay.setEnabled(false);
        mSeekBar.setEnabled(false);
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags relabel here; showProgress writes the label itself when it moves
                // the bar.
                if (fromUser) {
                    mTime.setText(formatTime(progress) + "/" + formatTime(mDuration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The ticker pauses during a drag so it does not pull the thumb back to the
                // playing position.
                mHandler.removeCallbacks(mTicker);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seekTo moves the player and restarts the ticker that the drag paused.
                seekTo(seekBar.getProgress());
            }
        });
        subscribe();
        return view;
    }

    private void subscribe() {
        mSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ReviewPlayBean) {
                    // The events file is parsed: its duration stands until the player knows
                    // better, and the audio starts.
                    mDuration = parseInt(((ReviewPlayBean) o).mp3dur);
                    // Playback starts at most once and only with a path; a later ReviewPlayBean
                    // only updates the duration.
                    if (!mStarted && mAudioPath != null) {
                        mPlayback.play(mAudioPath);
                    }
                } else if (o instanceof ISVoiceReady) {
                    // The first ready event sends the replay its isfirst start; later ones only
                    // refresh the button label.
                    if (!mStarted) {
                        mStarted = true;
                        ReviewLessonBean bean = new ReviewLessonBean();
                        bean.isbegin = true;
                        bean.isfirst = true;
                        RxBus.getInstance().send(bean);
                        mPlay.setEnabled(true);
                        mSeekBar.setEnabled(true);
                        mHandler.post(mTicker);
                    }
                    updatePlayButton();
                } else if (o instanceof ProgressOpBean && mStarted) {
                    // A swipe moves 10 s from the current position, e.g. 5000 ms back gives -5000,
                    // which seekTo clamps to 0.
                    int step = ((ProgressOpBean) o).moveback ? -SWIPE_SEEK : SWIPE_SEEK;
                    seekTo(mPlayback.getCurrentStreamPosition() + step);
                }
            }
        });
    }

    /**
     * After the end, play starts again from zero; otherwise it pauses or resumes.
     */
    private void togglePlay() {
        ReviewLessonBean bean = new ReviewLessonBean();
        bean.isbegin = true;
        if (mCompleted) {
            mCompleted = false;
            // Passing true tells the player the audio already ended, so it starts again, and the
            // replay gets isrestart at position 0.
            mPlayback.seekTo(0, true);
            bean.isrestart = true;
            bean.currentpos = "0";
        } else if (mPlayback.isPlaying()) {
            mPlayback.pause();
            bean.isbegin = false;
        } else {
            mPlayback.play(mAudioPath);
            // The position read after play() is sent so the replay resumes where the audio stands.
            bean.currentpos = String.valueOf(mPlayback.getCurrentStreamPosition());
        }
        RxBus.getInstance().send(bean);
        updatePlayButton();
    }

    private void seekTo(int position) {
        // Clamps to [0, mDuration] when the duration is known, else only at 0: with mDuration
        // 60000, 75000 gives 60000 and -3000 gives 0.
        int target = Math.max(0, mDuration > 0 ? Math.min(position, mDuration) : position);
        // mCompleted is passed before it is cleared, so the player knows to restart.
        mPlayback.seekTo(target, mCompleted);
        if (mCompleted) {
            // Seeking after the end plays again from there, like a restart.
            mCompleted = false;
            ReviewLessonBean restart = new ReviewLessonBean();
            restart.isbegin = true;
            restart.isrestart = true;
            restart.currentpos = "0";
            RxBus.getInstance().send(restart);
        }
        // Sent after any restart event, so the replay first restarts from 0 and then jumps to the
        // target.
        ReviewLessonBean bean = new ReviewLessonBean();
        bean.isbegin = true;
        bean.isFastmove = true;
        bean.currentpos = String.valueOf(target);
        RxBus.getInstance().send(bean);
        showProgress(target);
        // Removing before posting keeps exactly one ticker running instead of stacking two.
        mHandler.removeCallbacks(mTicker);
        mHandler.post(mTicker);
        updatePlayButton();
    }

    private void showProgress(int position) {
        // mTime is nulled in onDestroyView, so a late tick or callback after the view is gone
        // draws nothing.
        if (mTime == null) {
            return;
        }
        // A floor of 1 keeps the bar's range non-zero while the duration is still 0.
        mSeekBar.setMax(Math.max(mDuration, 1));
        mSeekBar.setProgress(position);
        mTime.setText(formatTime(position) + "/" + formatTime(mDuration));
    }

    private void updatePlayButton() {
        if (mPlay != null) {
            // After the end the label shows play, even if the player still reports playing.
            mPlay.setText(mPlayback.isPlaying() && !mCompleted ? R.string.review_pause : R.string.review_play);
        }
    }

    @Override
    public void onPlaybackStatusChanged(int state, int duration) {
        // A 0 duration, which the player reports until playback starts, keeps the mp3dur value.
        if (duration > 0) {
            mDuration = duration;
        }
        updatePlayButton();
    }

    @Override
    public void onError(String error) {
        // The fragment may be detached when the error arrives, and then no toast is shown.
        if (getActivity() != null) {
            ToastDialog.showToast(getActivity(), getString(R.string.review_audio_error));
        }
    }

    @Override
    public void onCompletion(int duration) {
        // Marks the end so the next toggle or seek restarts; StopProBean tells the replay the
        // audio finished, and the bar is filled to the end.
        mCompleted = true;
        RxBus.getInstance().send(new StopProBean());
        showProgress(mDuration);
        updatePlayButton();
    }

    @Override
    public void onDestroyView() {
        // The ticker and subscription go first so no tick or bus event reaches the stopped player;
        // stop(false) sends no STOPPED state back here.
        mHandler.removeCallbacks(mTicker);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mPlayback.stop(false);
        mTime = null;
        super.onDestroyView();
    }

    private static int parseInt(String value) {
        try {
            // Parsed as a long, then narrowed to int; null or non-numeric text gives 0.
            return value == null ? 0 : (int) Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 65000 ms gives "01:05"; an hour or more shows hours too.
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        // From an hour up the hour field is unpadded, e.g. 3725000 ms gives "1:02:05".
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
