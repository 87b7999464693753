/*
 * A FrameLayout overlay that inflates a playback control bar and drives a player through the
 * MediaPlayerControl passed to setMediaPlayer. A Handler loop keeps the seek bar and time labels
 * current: show sends message 2, and each message 2 reads position and duration, redraws, and
 * posts itself again at the next whole-second boundary while the bar is showing and not being
 * dragged; message 1 hides the bar after a timeout. Seek bar drags stop that loop and map the
 * bar's 0–1000 range onto the cached duration. Orientation changes go out as a FullScreenBean on
 * RxBus, and chat input, sent text and play/pause clicks go to the ControllerListener, which must
 * be set before chat or play/pause clicks because those paths call it without a null check.
 */
package com.zenvevio.lib.wangyiyun.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.KeyboardUtil;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.wangyiyun.R;
import com.zenvevio.lib.wangyiyun.video.bean.FullScreenBean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

/**
 * Build instances on a thread with a Looper, normally the UI thread, because mHandler uses the
 * no-argument Handler constructor, which binds to the current thread's looper.
 */
public class NEMediaController extends FrameLayout {
  private static final String TAG = NEMediaController.class.getSimpleName();
  private MediaPlayerControl mPlayer;
  private Context mContext;
  private ProgressBar mProgress;
  private TextView mEndTime, mCurrentTime, mFileName;
  /**
   * True between show and hide; it gates the progress loop and makes onShown and onHidden fire
   * once per transition.
   */
  private boolean mShowing;
  /**
   * Set while the user holds the seek thumb; setProgress then returns 0 without redrawing, and the
   * progress loop stops posting itself.
   */
  private boolean mDragging;
  /**
   * When true, seeks are issued during the drag, debounced by 200 ms; when false, one seek is
   * issued on release.
   */
  private boolean mInstantSeeking = true;
  /**
   * Whether the message input row counts as open. Chat clicks and sendVisible flip it only when
   * logged in; show, hide and configuration changes reset it to false.
   */
  private boolean isChat = false;
  /**
   * Mirrors the last mute state sent by the mute button, so updatePlayUI can re-send it after a
   * background restore.
   */
  private boolean mute_flag = false;
  private boolean mPaused = false;
  /**
   * Toggled by the scale button to choose between scaling modes 0 and 1.
   */
  private boolean mIsFullScreen = false;
  private int mVideoScalingMode = 1;
  private int topHeight = 0;
  /**
   * The orientation this controller believes is current. Full-screen clicks flip it, and
   * setScreenRevolve and onConfigurationChanged overwrite it.
   */
  private int screenDir = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
  private ImageView mPauseButton;
  private ImageView mSnapshotButton;
  private ImageView mMuteButton;
  private ImageView mFullScreen;
  private ImageView mChatImg;
  private ImageView mSetPlayerScaleButton;
  private LinearLayout llPlayControl;
  private LinearLayout llEditMsg;
  private EditText mMessageEdit;
  private Button mSendMessage;
  /**
   * Duration cached by setProgress and used to turn seek bar progress into milliseconds; it is 0
   * until the first progress update, so an earlier drag seeks to 0.
   */
  private long mDuration;
  private OnShownListener mShownListener;
  private OnHiddenListener mHiddenListener;
  private OnCompleteListener mCompleteListener;
  private OnPreparedListener mPrepareListener;
  private ControllerListener mControllerListener;
  private String mTitle;
  private boolean isLogin = false;
  /**
   * The pending debounced seek; each progress change replaces it, so only the last position is
   * sought.
   */
  private Runnable lastRunnable;

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          hide();
          break;
        case 2:
          if (mPlayer == null) {
            return;
          }
          // Delaying by 1000 minus the sub-second remainder lines the next tick up with the next
          // whole second. For example, at 12 340 ms the delay is 660 ms, so the next read lands
          // near 13 000 and the seconds label changes on time.
          long pos = setProgress();
          // The loop stops while dragging or hidden; show and onStopTrackingTouch start it again.
          if (!mDragging && mShowing) {
            msg = obtainMessage(2);
            sendMessageDelayed(msg, 1000 - (pos % 1000));
            updatePausePlay();
          }
          break;
      }
    }
  };

  /**
   * Both constructors inflate the layout at once, so every view field is set before any public
   * method can run.
   */
  public NEMediaController(Context context) {
    super(context);
    initView(context);
  }

  public NEMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Shared by the full-screen, chat and send buttons, and dispatches on the clicked view's id.
   */
  OnClickListener clickListener = new OnClickListener() {
    @Override public void onClick(View view) {
      int i = view.getId();
      if (i == R.id.full_screen) {
        Log.i(TAG, "full_screen");
        FullScreenBean fullScreenBean = new FullScreenBean();
        // Flips between landscape and portrait and broadcasts the new direction for another
        // component to apply. The full-screen button is hidden when going landscape, and
        // onConfigurationChanged shows it again once the screen is back in portrait.
        if (screenDir == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
          // 竖屏
          screenDir = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
          fullScreenBean.screenDir = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
          // 横屏
          mFullScreen.setVisibility(View.GONE);
          screenDir = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
          fullScreenBean.screenDir = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        RxBus.getInstance().send(fullScreenBean);
      } else if (i == R.id.chat_img) {
        Log.i(TAG, "chat_img");
        // The listener gets the requested state before the toggle, even when not logged in; the
        // input row only animates for a logged-in user.
        mControllerListener.showMessage(!isChat);
        if (isLogin) {
          isChat = !isChat;
          if (isChat) { //显示
            // A 300 ms fade-in. The row becomes visible when the animation starts, so the fade can
            // be seen.
            AnimatorSet showAnimatorSet = new AnimatorSet();
            ObjectAnimator alpha01 = ObjectAnimator.ofFloat(llEditMsg, "alpha", 0f, 1f);
            showAnimatorSet.playTogether(alpha01);
            showAnimatorSet.setDuration(300);
            showAnimatorSet.addListener(new AnimatorListenerAdapter() {
              @Override public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                llEditMsg.setVisibility(VISIBLE);
              }
            });
            if (showAnimatorSet != null) {
              showAnimatorSet.start();
            }
          } else { //隐藏
            // A 300 ms fade-out; the row turns GONE only at the end, so the fade plays before the
            // row gives up its layout space.
            AnimatorSet hideAnimatorSet = new AnimatorSet();
            ObjectAnimator alpha01 = ObjectAnimator.ofFloat(llEditMsg, "alpha", 1f, 0f);
            hideAnimatorSet.playTogether(alpha01);
            hideAnimatorSet.setDuration(300);
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
              @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llEditMsg.setVisibility(GONE);
              }
            });
            if (hideAnimatorSet != null) {
              hideAnimatorSet.start();
            }
          }
        }
      } else if (i == R.id.send_bt) {
        if (mControllerListener != null) {
          // The text is trimmed, so whitespace-only input counts as empty and shows a toast
          // instead of sending.
          String message = mMessageEdit.getText().toString().trim();
          if (StringUtils.isEmpty(message)) {
            ToastDialog.showToast(mContext, "发送内容不能为空！");
          } else {
            // Hides the row and keyboard, hands the text to the listener, then clears the field.
            // mContext must be an Activity here because of the cast.
            llEditMsg.setVisibility(GONE);
            KeyboardUtil.hideSolfInput((Activity) mContext);
            mControllerListener.senMessage(message);
            mMessageEdit.setText("");
          }
        }
      }
    }
  };

  /**
   * The same toggle as the chat button, but it also hides the play controls while input is open
   * and shows or hides the soft keyboard. On close it also makes the edit field unfocusable. Does
   * nothing when not logged in.
   */
  public void sendVisible() {
    if (isLogin) {
      isChat = !isChat;
      llPlayControl.setVisibility(isChat ? View.INVISIBLE : View.VISIBLE);
      if (isChat) { //显示
        AnimatorSet showAnimatorSet = new AnimatorSet();
        ObjectAnimator alpha01 = ObjectAnimator.ofFloat(llEditMsg, "alpha", 0f, 1f);
        showAnimatorSet.playTogether(alpha01);
        showAnimatorSet.setDuration(300);
        showAnimatorSet.addListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationStart(Animator animation) {
            super.onAnimationEnd(animation);
            llEditMsg.setVisibility(VISIBLE);
            KeyboardUtil.showSolfInput((Activity) mContext, mMessageEdit);
          }
        });
        if (showAnimatorSet != null) {
          showAnimatorSet.start();
        }
      } else { //隐藏
        AnimatorSet hideAnimatorSet = new AnimatorSet();
        ObjectAnimator alpha01 = ObjectAnimator.ofFloat(llEditMsg, "alpha", 1f, 0f);
        hideAnimatorSet.playTogether(alpha01);
        hideAnimatorSet.setDuration(300);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            llEditMsg.setVisibility(GONE);
            mMessageEdit.setFocusable(false);
            mMessageEdit.setFocusableInTouchMode(false);
            KeyboardUtil.hideSolfInput((Activity) mContext);
          }
        });
        if (hideAnimatorSet != null) {
          hideAnimatorSet.start();
        }
      }
    }
  }

  /**
   * Reads the framework's internal status_bar_height dimension id by reflection and converts it to
   * pixels. Any failure is printed and 0 is returned.
   */
  public static int getStatusBarHeight(Context context) {
    int statusBarHeight = 0;
    try {
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      statusBarHeight = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return statusBarHeight;
  }

  /**
   * Rounds milliseconds to the nearest second, then formats hours, minutes and seconds. For
   * example, 3 725 600 ms gives 3726 s and "01:02:06". Hours are not wrapped, and Locale.US keeps
   * the digits ASCII.
   */
  public static String stringForTime(long position) {
    int totalSeconds = (int) ((position / 1000.0) + 0.5);

    int seconds = totalSeconds % 60;
    int minutes = (totalSeconds / 60) % 60;
    int hours = totalSeconds / 3600;
    return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
  }

  private void initView(Context context) {
    mContext = context;

    View view = LayoutInflater.from(mContext).inflate(R.layout.mediacontroller, null);
    addView(view);
    initControllerView(view);
  }

  /**
   * Sets the orientation from outside, shows the chat button only in landscape, then shows the
   * controls with no timeout.
   */
  public void setScreenRevolve(int ActivityScreen) {
    this.screenDir = ActivityScreen;
    mFullScreen.setClickable(true);
    if (ActivityScreen == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      mChatImg.setVisibility(VISIBLE);
    } else {
      mChatImg.setVisibility(GONE);
    }
    show();
  }

  public void setLoginStatus(boolean isLogin) {
    this.isLogin = isLogin;
  }

  /**
   * INVISIBLE rather than GONE keeps the space of the end time and seek bar in the layout while
   * they are hidden.
   */
  public void setDBShow(boolean show) {
    mEndTime.setVisibility(show ? VISIBLE : View.INVISIBLE);
    mProgress.setVisibility(show ? VISIBLE : View.INVISIBLE);
  }

  public void setPlayShow() {
    mCurrentTime.setVisibility(VISIBLE);
    mPauseButton.setVisibility(VISIBLE);
  }

  /**
   * Clears the message field if it has been inflated.
   */
  public void setMsgEdittext(String content) {
    if (mMessageEdit != null) mMessageEdit.setText("");
  }

  /**
   * The two layout rows and the full-screen, chat and send views are used without null checks. The
   * other controls are null-checked, so the controller runs without them.
   */
  private void initControllerView(View v) {

    llPlayControl = (LinearLayout) v.findViewById(R.id.ll_play_control);
    llEditMsg = (LinearLayout) v.findViewById(R.id.ll_edit_msg);

    mFullScreen = (ImageView) v.findViewById(R.id.full_screen);
    mMessageEdit = (EditText) v.findViewById(R.id.message_edit);
    mSendMessage = (Button) v.findViewById(R.id.send_bt);
    mSendMessage.setOnClickListener(clickListener);
    mFullScreen.setOnClickListener(clickListener);
    mChatImg = (ImageView) v.findViewById(R.id.chat_img);
    mChatImg.setOnClickListener(clickListener);

    mPauseButton = (ImageView) v.findViewById(R.id.mediacontroller_play_pause);
    if (mPauseButton != null) {
      if (mPaused) {
        mPauseButton.setImageResource(R.mipmap.openclass_icon_stop_small);
        if (mPlayer != null) mPlayer.pause();
      }
      mPauseButton.requestFocus();
      mPauseButton.setOnClickListener(mPauseListener);
    }

    mSetPlayerScaleButton = (ImageView) v.findViewById(R.id.video_player_scale);
    if (mSetPlayerScaleButton != null) {
      mSetPlayerScaleButton.requestFocus();
      mSetPlayerScaleButton.setOnClickListener(mSetPlayerScaleListener);
    }

    mSnapshotButton = (ImageView) v.findViewById(R.id.snapShot);
    if (mSnapshotButton != null) {
      mSnapshotButton.requestFocus();
      mSnapshotButton.setOnClickListener(mSnapShotListener);
    }

    mMuteButton = (ImageView) v.findViewById(R.id.video_player_mute);
    if (mMuteButton != null) {
      mMuteButton.setOnClickListener(mMuteListener);
    }

    mProgress = (SeekBar) v.findViewById(R.id.mediacontroller_seekbar);
    if (mProgress != null) {

      if (mProgress instanceof SeekBar) {
        SeekBar seeker = (SeekBar) mProgress;
        seeker.setOnSeekBarChangeListener(mSeekListener);
        seeker.setThumbOffset(1);
      }
      // The bar works in thousandths of the duration; setProgress and the seek listener both scale
      // by 1000.
      mProgress.setMax(1000);
    }

    mEndTime = (TextView) v.findViewById(R.id.mediacontroller_time_total);
    mCurrentTime = (TextView) v.findViewById(R.id.mediacontroller_time_current);
  }

  /**
   * 设置mediaplayer
   */
  public void setMediaPlayer(MediaPlayerControl player) {
    // player must be non-null because it is read right away. After assignment the mute, scaling
    // and pause icon are brought in line with the new player.
    if (mPlayer != null) {
      mPlayer = null;
    }
    mPlayer = player;
    int currentPosition = mPlayer.getCurrentPosition();
    int duration = mPlayer.getDuration();
    Log.i(TAG, "currentPosition:" + currentPosition + ";;;" + "duration:" + duration);

    updatePlayUI();
    updatePausePlay();
  }

  /**
   * Update the UI for play mode changed
   */
  private void updatePlayUI() {
    // When a hardware-decoded player comes back from the background with mute on, mute is sent
    // again and the muted icon restored.
    if (mPlayer.isHardware() && mPlayer.isInBackground() && mute_flag) {
      if (mMuteButton != null) {
        mMuteButton.setImageResource(R.drawable.nemediacontroller_mute01);
      }
      mPlayer.setMute(true);
    }

    // For the same hardware and background case the current scaling mode is sent again; any value
    // other than 0 or 1 falls back to 0 without changing the icon.
    if (mPlayer.isHardware() && mPlayer.isInBackground()) {
      //后台恢复时，硬解码画面尺寸未重置，这里临时解决下
      switch (mVideoScalingMode) {
        case 0:
          mVideoScalingMode = 0;
          mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale02);
          break;
        case 1:
          mVideoScalingMode = 1;
          mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale01);
          break;
        default:
          mVideoScalingMode = 0;
          break;
      }
      mPlayer.setVideoScalingMode(mVideoScalingMode);
    }
  }

  public void setInstantSeeking(boolean seekWhenDragging) {
    mInstantSeeking = seekWhenDragging;
  }

  /**
   * With no timeout the controls stay up until hide is called.
   */
  public void show() {
    show(0);
  }

  /**
   * Every rotation closes the chat input and keyboard and syncs screenDir to the real orientation.
   * The full-screen button shows only in portrait; other orientation values leave both unchanged.
   */
  @Override protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    llEditMsg.setVisibility(GONE);
    isChat = false;
    KeyboardUtil.hideSolfInput((Activity) mContext);
    switch (newConfig.orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        screenDir = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mFullScreen.setVisibility(View.VISIBLE);
        Log.i(TAG, "ORIENTATION_PORTRAIT");
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        screenDir = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mFullScreen.setVisibility(View.GONE);
        Log.i(TAG, "ORIENTATION_LANDSCAPE");
        break;
    }
  }

  public void setFileName(String name) {
    mTitle = name;
    if (mFileName != null) {
      mFileName.setText(mTitle);
    }
  }

  /**
   * Disables pause when the player reports it cannot pause. An IncompatibleClassChangeError from
   * the call is ignored, leaving the button state as it was.
   */
  private void disableUnsupportedButtons() {
    try {
      if (mPauseButton != null && mPlayer != null && !mPlayer.canPause()) {
        mPauseButton.setEnabled(false);
      }
    } catch (IncompatibleClassChangeError ex) {
    }
  }

  /**
   * Closes chat input, shows the play row and fires onShown only on the hidden-to-shown
   * transition. The icon refresh and message 2 happen on every call.
   */
  @SuppressLint({ "InlinedApi", "NewApi" }) public void show(int timeout) {
    getStatusBarHeight(mContext);
    if (!mShowing) {
      if (mPauseButton != null) {
        mPauseButton.requestFocus();
      }
      disableUnsupportedButtons();
      mShowing = true;
      isChat = false;
      llEditMsg.setVisibility(GONE);
      llPlayControl.setVisibility(View.VISIBLE);
      if (mShownListener != null) {
        mShownListener.onShown();
      }
    }
    updatePausePlay();

    // cause the progress bar to be updated even if mShowing
    // was already true.  This happens, for example, if we're
    // paused with the progress bar showing the user hits play.
    mHandler.sendEmptyMessage(2);

    // A non-zero timeout replaces any pending hide; zero leaves an already scheduled hide in
    // place. For example, onStartTrackingTouch passes 3 600 000 ms, which keeps the bar up for an
    // hour while dragging.
    if (timeout != 0) {
      mHandler.removeMessages(1);
      mHandler.sendMessageDelayed(mHandler.obtainMessage(1), timeout);
    }
  }

  public boolean isShowing() {
    return mShowing;
  }

  /**
   * Stops the progress loop, closes chat input and hides the play row (INVISIBLE, so its size is
   * kept), then fires onHidden once per transition. A touch on this view brings the controls back
   * through onTouchEvent.
   */
  @SuppressLint({ "InlinedApi", "NewApi" }) public void hide() {
    if (mShowing) {
      try {
        mHandler.removeMessages(2);
      } catch (IllegalArgumentException ex) {
      }
      mShowing = false;
      llEditMsg.setVisibility(GONE);
      isChat = false;
      llPlayControl.setVisibility(View.INVISIBLE);
      if (mHiddenListener != null) {
        mHiddenListener.onHidden();
      }
    }
  }

  public void setOnShownListener(OnShownListener l) {
    mShownListener = l;
  }

  public void setSendMessageListener(ControllerListener landSendMessageListener) {
    this.mControllerListener = landSendMessageListener;
  }

  public void setOnHiddenListener(OnHiddenListener l) {
    mHiddenListener = l;
  }

  public void setOnCompleteListener(OnCompleteListener listener) {
    mCompleteListener = listener;
  }

  public void setOnPreparedListener(OnPreparedListener listener) {
    mPrepareListener = listener;
  }

  /**
   * Returns the position in milliseconds, or 0 with no redraw when there is no player or a drag is
   * in progress. Primary progress is position in thousandths of duration: 45 000 of 180 000 gives
   * 250. A zero or negative duration leaves primary progress unchanged and shows 00:00:00.
   */
  private long setProgress() {
    long position = 0;
    if (mPlayer == null || mDragging) {
      return position;
    }
    position = mPlayer.getCurrentPosition();
    int duration = mPlayer.getDuration();
    Log.i(TAG, "mPlayer.getCurrentPosition():" + position + "-----mPlayer.getDuration():"
        + duration);
    if (mProgress != null) {
      if (duration > 0) {
        // use long to avoid overflow
        long pos = 1000L * position / duration;
        mProgress.setProgress((int) pos);
      }
      // Buffer percent is scaled by 10 into the bar's 0–1000 range, and 99 is raised to 100, so a
      // nearly full buffer draws to the end.
      int percent = mPlayer.getBufferPercentage();
      if (percent == 99) {
        percent = 100;
      }
      mProgress.setSecondaryProgress(percent * 10);
    }

    // Cached for the seek listener's progress-to-time conversion.
    mDuration = duration;

    if (mEndTime != null) {
      if (mDuration > 0) {
        mEndTime.setText(stringForTime(mDuration));
      } else {
        mEndTime.setText("00:00:00");
      }
    }
    Log.i(TAG, stringForTime(mDuration));
    if (mCurrentTime != null) {
      mCurrentTime.setText(stringForTime(position));
    }
    Log.i(TAG, stringForTime(position));
    return position;
  }

  /**
   * Down and up show the controls without a timeout, and cancel hides them. Returning true
   * consumes every touch, so views behind this overlay do not receive them.
   */
  @SuppressLint("ClickableViewAccessibility") @Override
  public boolean onTouchEvent(MotionEvent event) {

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        show(0);
        break;
      case MotionEvent.ACTION_UP:
        show(0);
        break;
      case MotionEvent.ACTION_CANCEL:
        hide();
        break;
      default:
        break;
    }

    return true;
  }

  @Override public boolean onTrackballEvent(MotionEvent ev) {
    show(0);
    return false;
  }

  /**
   * Headset hook, play/pause and space toggle playback only on the first press (repeat count 0),
   * so held keys do not toggle again. Stop needs a player because it is read without a check. Back
   * and menu hide and are consumed here. Any other key shows the controls and then goes through
   * normal dispatch.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    int keyCode = event.getKeyCode();
    if (event.getRepeatCount() == 0
        && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
            || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
      doPauseResume("");
      show(0);
      if (mPauseButton != null) {
        mPauseButton.requestFocus();
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
      if (mPlayer.isPlaying()) {
        mPlayer.pause();
        updatePausePlay();
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
      hide();
      return true;
    } else {
      show(0);
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Flips mute on the player and swaps the icon. mute_flag keeps the state for updatePlayUI.
   */
  private OnClickListener mMuteListener = new OnClickListener() {
    @Override public void onClick(View v) {

      if (mute_flag == false) {
        mMuteButton.setImageResource(R.drawable.nemediacontroller_mute01);
        mPlayer.setMute(true);
        mute_flag = true;
      } else {

        mMuteButton.setImageResource(R.drawable.nemediacontroller_mute02);
        mPlayer.setMute(false);
        mute_flag = false;
      }
    }
  };

  /**
   * mIsFullScreen true gives mode 0 with the scale01 icon; false gives mode 1 with the scale02
   * icon. The flag then flips, so clicks alternate between the two.
   */
  private OnClickListener mSetPlayerScaleListener = new OnClickListener() {
    @Override public void onClick(View v) {

      if (mIsFullScreen) {
        mVideoScalingMode = 0;
        mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale01);

        mIsFullScreen = false;
      } else {
        mVideoScalingMode = 1;
        mSetPlayerScaleButton.setImageResource(R.drawable.nemediacontroller_scale02);
        mIsFullScreen = true;
      }

      try {
        mPlayer.setVideoScalingMode(mVideoScalingMode);
      } catch (NumberFormatException e) {
      }
    }
  };

  private OnClickListener mSnapShotListener = new OnClickListener() {
    @Override public void onClick(View v) {

      // && binds tighter than ||, so a snapshot is refused for a non-empty "localaudio" type or
      // for any hardware-decoded player, with a dialog naming the reason; otherwise the player is
      // asked for one.
      String mediaType = mPlayer.getMediaType();
      if (!StringUtils.isEmpty(mediaType)
          && mediaType.equals("localaudio")
          || mPlayer.isHardware()) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("注意");
        if ("localaudio".equals(mediaType)) {
          alertDialogBuilder.setMessage("音频播放不支持截图！");
        } else if (mPlayer.isHardware()) {
          alertDialogBuilder.setMessage("硬件解码不支持截图！");
        }
        alertDialogBuilder.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
          }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
      } else {
        mPlayer.getSnapshot();
      }
    }
  };

  /**
   * Toggles playback and shows the controls again without a timeout.
   */
  private OnClickListener mPauseListener = new OnClickListener() {
    @Override public void onClick(View v) {
      doPauseResume("");
      show(0);
    }
  };

  /**
   * Drags stop the progress loop, turn bar positions into times, and seek either while dragging or
   * on release, depending on mInstantSeeking.
   */
  private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
    @Override public void onStartTrackingTouch(SeekBar bar) {
      show(60 * 60 * 1000);

      mDragging = true;

      // By removing these pending progress messages we make sure
      // that a) we won't update the progress while the user adjusts
      // the seekbar and b) once the user is done dragging the thumb
      // we will post one of these messages to the queue again and
      // this ensures that there will be exactly one message queued up.
      mHandler.removeMessages(2);

      if (mContext != null && mPlayer != null) {
        Log.i(TAG, "onStartTrackingTouch" + stringForTime(mPlayer.getCurrentPosition()));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", stringForTime(mPlayer.getCurrentPosition()));
      }
    }

    // Ignores changes made by code, changes with no player, and changes for "livestream" media.
    // For user moves, mDuration 180 000 and progress 250 give 45 000 ms, shown as "00:00:45".
    @Override public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
      Log.i(TAG, "onProgressChanged");
      if (mPlayer == null || (!StringUtils.isEmpty(mPlayer.getMediaType())
          && mPlayer.getMediaType().equals("livestream")) || !fromuser) {
        // We're not interested in programmatically generated changes to
        // the progress bar's position.
        return;
      }
      final long newposition = (mDuration * progress) / 1000;
      final String time = stringForTime(newposition);

      // Every change cancels the previous runnable, so the player only seeks to a position the
      // thumb rests on for 200 ms, or to the last one.
      if (mInstantSeeking) {
        // seek only after the thumb has rested for 200 ms
        mHandler.removeCallbacks(lastRunnable);
        lastRunnable = new Runnable() {
          @Override public void run() {
            mPlayer.seekTo(newposition);
          }
        };
        mHandler.postDelayed(lastRunnable, 200);
      }

      // The label shows the target time right away, while the progress loop is stopped.
      if (mCurrentTime != null) {
        mCurrentTime.setText(time);
      }
    }

    // For "livestream" media a dialog explains that seeking is not supported and the bar resets to
    // 0. Otherwise, when instant seeking is off, one seek goes to the release position. Then the
    // controls are shown, dragging is cleared and the loop restarts after one second.
    @Override public void onStopTrackingTouch(SeekBar bar) {

      Log.i(TAG, "onStopTrackingTouch");

      if (mPlayer != null) {
        if ("livestream".equals(mPlayer.getMediaType())) {
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
          alertDialogBuilder.setTitle("注意");
          alertDialogBuilder.setMessage("直播不支持seek操作");
          alertDialogBuilder.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
          });

          AlertDialog alertDialog = alertDialogBuilder.create();
          alertDialog.show();
          mProgress.setProgress(0);
        }

        if (!"livestream".equals(mPlayer.getMediaType())) {
          if (!mInstantSeeking) {
            mPlayer.seekTo((mDuration * bar.getProgress()) / 1000);
          }
          Log.i(TAG, "----------------------" + stringForTime(
              (mDuration * bar.getProgress()) / 1000));
        }
      }

      show(0);

      mHandler.removeMessages(2);

      mDragging = false;
      mHandler.sendEmptyMessageDelayed(2, 1000);
    }
  };

  /**
   * The icon follows isPlaying. Nothing happens without a player or a pause button.
   */
  private void updatePausePlay() {
    if (mPauseButton == null || mPlayer == null) {
      return;
    }

    if (mPlayer.isPlaying()) {
      mPauseButton.setImageResource(R.mipmap.openclass_icon_play_small);
    } else {
      mPauseButton.setImageResource(R.mipmap.openclass_icon_stop_small);
    }
  }

  /**
   * The bar resets to 0 only when a complete listener is registered.
   */
  public void onPlayComplete() {
    if (mCompleteListener != null) {
      mProgress.setProgress(0);
      mCompleteListener.onComplete();
    }
  }

  public void onPrepared() {
    if (mPrepareListener != null) {
      mPrepareListener.onPrepared();
    }
  }

  /**
   * Pauses if playing, otherwise starts. The listener gets clickPlay(true) before a pause and
   * clickPlay(false) before a start, and the player is told the pause or resume was manual. The
   * listener must be non-null whenever a player is set.
   */
  public void doPauseResume(String fileName) {
    if (mPlayer != null) {
      if (mPlayer.isPlaying()) {
        if (mContext != null) {
          HashMap<String, String> params = new HashMap<String, String>();
          params.put("time",
              stringForTime(mPlayer.getCurrentPosition()) + "/" +
                  stringForTime(mPlayer.getDuration()));
          if (!StringUtils.isEmpty(fileName)) {
            params.put("lessonname", fileName);
          }
        }
        mControllerListener.clickPlay(true);
        mPlayer.pause();
        mPlayer.manualPause(true);
        mPaused = true;
      } else {
        mControllerListener.clickPlay(false);
        mPlayer.start();
        mPlayer.manualPause(false);
        mPaused = false;
      }
      updatePausePlay();
    }
  }

  /**
   * Returns 0 when no player is set.
   */
  public long getCurrPlayPosition() {
    long time = 0;
    if (mPlayer != null) {
      time = mPlayer.getCurrentPosition();
    }
    return time;
  }

  public boolean getIsPlay() {
    if (mPlayer != null) {
      return mPlayer.isPlaying();
    }
    return false;
  }

  /**
   * Rewinds to the start; if playing it first pauses and marks the pause as manual. It neither
   * notifies the listener nor updates the icon.
   */
  public void stopPlay() {
    if (mPlayer != null) {
      if (mPlayer.isPlaying()) {
        mPlayer.pause();
        mPlayer.manualPause(true);
        mPlayer.seekTo(0);
      } else {
        mPlayer.seekTo(0);
      }
    }
  }

  /**
   * Reports a play click of true to the listener without touching the player.
   */
  public void setClickPlay() {
    if (mControllerListener != null) {
      mControllerListener.clickPlay(true);
    }
  }

  /**
   * disableUnsupportedButtons runs after the loop, so enabling never turns the pause button back
   * on for a player that cannot pause.
   */
  @Override public void setEnabled(boolean enabled) {
    if (mPauseButton != null) {
      mPauseButton.setEnabled(enabled);
    }
    if (mProgress != null) {
      mProgress.setEnabled(enabled);
    }
    if (mSetPlayerScaleButton != null) {
      mSetPlayerScaleButton.setEnabled(enabled);
    }
    if (mSnapshotButton != null) {
      mSnapshotButton.setEnabled(enabled);
    }
    if (mMuteButton != null) {
      mMuteButton.setEnabled(enabled);
    }

    disableUnsupportedButtons();
    super.setEnabled(enabled);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // 必须调用，否则会内存泄漏
    if (mHandler != null) {
      // Drops every queued hide, progress tick and pending seek, which also ends the self-posting
      // progress loop.
      mHandler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Times are in milliseconds, as stringForTime divides by 1000. getBufferPercentage is read as
   * 0–100, and getMediaType is compared against "localaudio" and "livestream".
   */
  public interface MediaPlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    void getSnapshot();

    void setVideoScalingMode(int mode);

    boolean isHardware();

    boolean isInBackground();

    void setMute(boolean flag);

    void manualPause(boolean manual);

    public String getMediaType();
  }

  public interface OnCompleteListener {
    public void onComplete();
  }

  public interface OnPreparedListener {
    public void onPrepared();
  }

  public interface OnShownListener {
    public void onShown();
  }

  /**
   * showMessage gets the requested chat-open state. clickPlay gets true before a pause and false
   * before a start from doPauseResume, and true from setClickPlay.
   */
  public interface ControllerListener {
    //发送消息
    void senMessage(String message);

    void showMessage(boolean isex);

    void clickPlay(boolean isplay);
  }

  public interface OnHiddenListener {
    public void onHidden();
  }
}
