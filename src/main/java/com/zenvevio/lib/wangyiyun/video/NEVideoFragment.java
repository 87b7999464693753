/*
 * Plays one or more media paths in order through a VideoView that the fragment builds itself, and
 * lets an NEMediaController drive that view through the MediaPlayerControl methods. setPlayPath or
 * setVideoPath fills the shared path list and resets the index. playCurrent then loads the path at
 * mPathIndex, called from onViewCreated or, once the view exists, from setVideoType. The
 * completion listener moves the index forward until the list runs out, and at the end or on an
 * error an OnlinePlayBean is posted on RxBus. onPause and onResume pause and restart playback
 * unless background play was asked for, and a pause the user made through manualPause blocks the
 * restart.
 */
package com.zenvevio.lib.wangyiyun.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zenvevio.lib.common.basecomponents.BaseFragment;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.wangyiyun.video.bean.OnlinePlayBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plays a course's live stream or its recorded parts through Android's VideoView, driven by an
 * NEMediaController. Recorded lessons may come in several parts, played one after another.
 */
public class NEVideoFragment extends BaseFragment implements NEMediaController.MediaPlayerControl {
    private static final String TAG = NEVideoFragment.class.getSimpleName();

    /**
     * Created in onCreateView and set to null in onDestroyView. Each control method checks it for
     * null, so calls before the view exists or after it is gone do nothing and report zero.
     */
    private VideoView mVideoView;
    /**
     * Set only in onPrepared and cleared on every new path load, so it is null between loading and
     * preparation; setMute then only records the flag.
     */
    private MediaPlayer mMediaPlayer;
    private NEMediaController mController;
    /**
     * Holds the current media: one entry for a live stream, one per part for a recording. The
     * setters replace the contents, never the list, so it is never null.
     */
    private final List<String> mPaths = new ArrayList<>();
    /**
     * Index of the part now loaded. When it is at or past the list size, playCurrent and
     * getSnapshot return early; for example, an empty list keeps index 0, which equals size 0.
     */
    private int mPathIndex = 0;
    private String mMediaType = "";
    private String mDecodeType = "software";
    private boolean mBackgroundPlay;
    /**
     * True from onPause until onResume, and reported through isInBackground.
     */
    private boolean mInBackground;
    /**
     * Set by the controller through manualPause and cleared when a new path starts, so a pause the
     * user chose survives a trip to the background.
     */
    private boolean mManualPause;
    /**
     * The remembered mute state. onPrepared applies it again to each newly prepared player.
     */
    private boolean mMute;
    /**
     * Set only when onPause itself paused a playing video, so onResume restarts only what it
     * stopped and leaves a video that was already paused alone.
     */
    private boolean mResumeOnForeground;

    /**
     * @param mediaType      "livestream" or "videoondemand"
     * @param decodeType     "software" or "hardware"
     * @param backgroundPlay keep playing while the screen is in the background
     */
    public static NEVideoFragment getInstance(String mediaType, String decodeType, boolean backgroundPlay) {
        NEVideoFragment fragment = new NEVideoFragment();
        Bundle args = new Bundle();
        args.putString("media_type", mediaType);
        args.putString("decode_type", decodeType);
        args.putBoolean("background_play", backgroundPlay);
        // The arguments let onCreate restore these settings when the system recreates the
        // fragment. The direct field assignments below cover the time before onCreate runs.
        fragment.setArguments(args);
        fragment.mMediaType = mediaType;
        fragment.mDecodeType = decodeType;
        fragment.mBackgroundPlay = backgroundPlay;
        return fragment;
    }

    /**
     * The live stream to play; takes effect with the next setVideoType.
     */
    public void setPlayPath(String path) {
        // Replaces whatever list was loaded; nothing plays until playCurrent runs from
        // setVideoType or onViewCreated.
        mPaths.clear();
        mPaths.add(path);
        mPathIndex = 0;
    }

    /**
     * The parts of a recorded lesson, in order; takes effect with the next setVideoType.
     */
    public void setVideoPath(List<String> paths) {
        mPaths.clear();
        mPaths.addAll(paths);
        mPathIndex = 0;
    }

    /**
     * @param type 2 for a live stream, 3 for a recording; mediaType as in getInstance
     */
    public void setVideoType(int type, String mediaType) {
        // Updated before playback so that getMediaType reports the new value from here on.
        mMediaType = mediaType;
        Log.i(TAG, "setVideoType:" + type + " " + mediaType);
        // Before the view exists, playback is left to onViewCreated, which plays whatever paths
        // are set by then.
        if (mVideoView != null) {
            playCurrent();
        }
    }

    /**
     * Makes this fragment the controller's player; playCurrent repeats this each time a new path
     * loads.
     */
    public void setController(NEMediaController controller) {
        mController = controller;
        controller.setMediaPlayer(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to the values set in getInstance, while a missing
            // background_play reads as false.
            mMediaType = args.getString("media_type", mMediaType);
            mDecodeType = args.getString("decode_type", mDecodeType);
            mBackgroundPlay = args.getBoolean("background_play");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code: a black FrameLayout holds the VideoView, centred and
        // filling it, so any area the picture leaves uncovered stays black.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(inflater.getContext());
        root.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The prepared player is kept for setVolume, and the stored mute flag is applied
                // again because playCurrent clears the earlier player reference.
                mMediaPlayer = mp;
                setMute(mMute);
                if (mController != null) {
                    mController.onPrepared();
                    mController.show();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A recording goes on with its next part; after the last one playback has ended.
                if (mPathIndex + 1 < mPaths.size()) {
                    // Example with three parts: completions at index 0 and 1 move on to 1 and 2;
                    // completion at 2 fails 3 < 3 and ends playback.
                    mPathIndex++;
                    playCurrent();
                } else {
                    if (mController != null) {
                        mController.onPlayComplete();
                    }
                    // The same event is posted by the error listener, so listeners hear of both a
                    // normal end and a failure.
                    RxBus.getInstance().send(new OnlinePlayBean());
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra);
                if (getActivity() != null) {
                    ToastDialog.showToast(getActivity(), "视频播放出错，请稍后重试");
                }
                RxBus.getInstance().send(new OnlinePlayBean());
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first path once the view exists, covering paths that were set before the view
        // was created.
        playCurrent();
    }

    private void playCurrent() {
        if (mVideoView == null || mPathIndex >= mPaths.size()) {
            return;
        }
        // Cleared so that setMute does not touch the previous player before onPrepared hands over
        // the new one.
        mMediaPlayer = null;
        mVideoView.setVideoPath(mPaths.get(mPathIndex));
        // start is called before preparation; VideoView keeps playing as its target state and
        // begins once prepared.
        mVideoView.start();
        // A new path clears any earlier manual pause, so onResume may restart it.
        mManualPause = false;
        if (mController != null) {
            mController.setMediaPlayer(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mInBackground = true;
        // With background play on, playback goes on. Otherwise only a video that is playing is
        // paused, and that is recorded for onResume.
        if (!mBackgroundPlay && mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            mResumeOnForeground = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mInBackground = false;
        // Restarts only what onPause stopped, and not if the user paused through the controller in
        // the meantime.
        if (mResumeOnForeground && !mManualPause && mVideoView != null) {
            mVideoView.start();
        }
        // Reset on every resume so that a later resume does not act on an old flag.
        mResumeOnForeground = false;
    }

    @Override
    public void onDestroyView() {
        if (mVideoView != null) {
            // stopPlayback releases the player, and setting the view to null turns every control
            // method into a no-op.
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        mMediaPlayer = null;
        super.onDestroyView();
    }

    @Override
    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public int getDuration() {
        // VideoView reports -1 while the duration is unknown, for example before preparation; max
        // turns that into 0.
        return mVideoView == null ? 0 : Math.max(0, mVideoView.getDuration());
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView == null ? 0 : mVideoView.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        if (mVideoView != null) {
            // Positions are in milliseconds; the cast is exact up to Integer.MAX_VALUE, about 24.8
            // days.
            mVideoView.seekTo((int) pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mVideoView == null ? 0 : mVideoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return mVideoView != null && mVideoView.canPause();
    }

    /**
     * Saves the frame at the current position of a recording as a PNG under the app's pictures
     * folder. A live stream gives no frame. Fetching and decoding the frame run on a thread of
     * their own; the result is told on the UI thread.
     */
    @Override
    public void getSnapshot() {
        final Activity activity = getActivity();
        // Returns without a toast when the fragment is detached or no path is loaded.
        if (activity == null || mPathIndex >= mPaths.size()) {
            return;
        }
        final String path = mPaths.get(mPathIndex);
        // VideoView gives milliseconds, while MediaMetadataRetriever takes microseconds: 12,345 ms
        // becomes 12,345,000 µs. The path and time are read on the calling thread before the
        // worker starts.
        final long timeUs = getCurrentPosition() * 1000L;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String message;
                try {
                    // The overload that takes a header map accepts network URLs as well as local
                    // paths; the map here is empty.
                    retriever.setDataSource(path, new HashMap<String, String>());
                    // With no option given, getFrameAtTime picks a nearby sync frame, so the image
                    // may differ slightly from the frame on screen.
                    Bitmap frame = retriever.getFrameAtTime(timeUs);
                    if (frame == null) {
                        // Thrown so that the failure branch below also covers a missing frame.
                        throw new IllegalStateException("no frame");
                    }
                    // Saved in the app's own external pictures folder, named after the current
                    // time in milliseconds.
                    File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "snapshot_" + System.currentTimeMillis() + ".png");
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 does not affect it.
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    message = "截图已保存：" + file.getPath();
                } catch (Exception e) {
                    Log.e(TAG, "snapshot failed " + e);
                    message = "截图失败";
                } finally {
                    try {
                        // Released in finally after success or failure; a failure to release is
                        // ignored so the toast still shows.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final String shown = message;
                // The result is posted back to the UI thread through the activity captured at the
                // start.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastDialog.showToast(activity, shown);
                    }
                });
            }
        }).start();
    }

    /**
     * 0 fits the whole picture in the view; 1 fills the view, cropping the picture's edges.
     */
    @Override
    public void setVideoScalingMode(int mode) {
        // Needs a laid-out view: with a width or height of 0, the ratios below would be infinite,
        // so the call does nothing before layout.
        if (mVideoView == null || mVideoView.getWidth() == 0 || mVideoView.getHeight() == 0) {
            return;
        }
        // The view itself is scaled, about its centre pivot; its laid-out size stays the same.
        View parent = (View) mVideoView.getParent();
        float scale = 1f;
        if (mode == 1) {
            // The larger ratio makes the scaled view cover the parent in both directions. For
            // example, a 1080x1920 parent around a 1080x608 view gives max(1.0, 3.16) = 3.16. Any
            // mode other than 1 gives scale 1.
            scale = Math.max(parent.getWidth() / (float) mVideoView.getWidth(), parent.getHeight() / (float) mVideoView.getHeight());
        }
        mVideoView.setScaleX(scale);
        mVideoView.setScaleY(scale);
    }

    @Override
    public boolean isHardware() {
        // Any decode type other than "hardware", null included, counts as software.
        return "hardware".equals(mDecodeType);
    }

    @Override
    public boolean isInBackground() {
        return mInBackground;
    }

    @Override
    public void setMute(boolean flag) {
        mMute = flag;
        // Before preparation only the flag is stored, and onPrepared applies it.
        if (mMediaPlayer != null) {
            float volume = flag ? 0f : 1f;
            try {
                // An IllegalStateException from a player in the wrong state is logged instead of
                // passed on, and the flag stays recorded.
                mMediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                Log.e(TAG, "setMute " + e);
            }
        }
    }

    @Override
    public void manualPause(boolean manual) {
        // Only recorded here; onResume reads it and playCurrent clears it.
        mManualPause = manual;
    }

    @Override
    public String getMediaType() {
        // Never null, so callers can compare the result without a null check.
        return mMediaType == null ? "" : mMediaType;
    }
}
