package com.zenvevio.lib.play.MediaPlayState;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.play.bean.ISVoiceReady;

import java.io.IOException;

/**
 * A class that implements local media playback using {@link android.media.MediaPlayer}
 */
public class LocalPlayback implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, Playback {

    private final Context mContext;
    //是一个android包下的类，主要负责获取和设置所有声音相关的内容，音量、铃声、震动、声道
    private final AudioManager mAudioManager;

    private MediaPlayer mMediaPlayer;
    /**
     * Playback position in milliseconds that outlives the player: saved by stop() and pause(), or
     * set by seekTo() when no player exists, and returned by getCurrentStreamPosition() while
     * mMediaPlayer is null.
     */
    private volatile int mCurrentPosition;

    private Playback.Callback mCallback;

    private final IntentFilter mAudioNoisyIntentFilter =
            new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * Set by play() and by a no-duck focus loss while playing; configMediaPlayerState() clears it
     * once focus allows playback; pause() clears it too. While set, isPlaying() reports true
     * even before the player has started.
     */
    private boolean mPlayOnFocusGain;

    //    代表当前的音频焦点状态：AUDIO_NO_FOCUS_NO_DUCK、AUDIO_NO_FOCUS_CAN_DUCK 或 AUDIO_FOCUSED
    private int mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    /**
     * Assigned only when configMediaPlayerState() calls start(), so it stays 0 until the first
     * start and is what onCompletion and status callbacks report.
     */
    private int duration = 0;

    public LocalPlayback(Context context) {
        mContext = context;

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // One lock for the object's lifetime: acquired when playback starts, released in relaxResources().
        mWifiLock = wifiManager.createWifiLock(android.net.wifi.WifiManager.WIFI_MODE_FULL, "uAmp_lock");

        mState = PlaybackStateCompat.STATE_NONE;
    }

    private final WifiManager.WifiLock mWifiLock;

    @Override
    public void start() {
        // Resumes only a paused, existing player; it neither requests audio focus nor notifies the
        // callback.
        if (mState == PlaybackStateCompat.STATE_PAUSED&&mMediaPlayer!=null) {
            mMediaPlayer.start();
            mState = PlaybackStateCompat.STATE_PLAYING;
        }
    }

    @Override
    public void stop(boolean notifyListeners) {
        mState = PlaybackStateCompat.STATE_STOPPED;
        if (notifyListeners && mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState, 0);
        }
        // Must run before relaxResources(true) nulls the player, otherwise the saved position
        // would be the stale field value.
        mCurrentPosition = getCurrentStreamPosition();
        // Give up Audio focus
        giveUpAudioFocus();

        relaxResources(true);
    }

    @Override
    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    @Override
    public boolean isPlaying() {
        return mPlayOnFocusGain || (mMediaPlayer != null && mMediaPlayer.isPlaying());
    }

    @Override
    public int getCurrentStreamPosition() {
        return mMediaPlayer != null
                ? mMediaPlayer.getCurrentPosition() : mCurrentPosition;
    }

    @Override
    public void play(String source) {
        // Set before preparing so configMediaPlayerState(), run from onPrepared() or the paused
        // branch below, actually starts playback.
        mPlayOnFocusGain = true;
        //将申请焦点这一方法独立出来便于代码的调试维护
        tryToGetAudioFocus();
        //如果处于暂停状态且播放器已存在，直接根据焦点恢复播放
        if (mState == PlaybackStateCompat.STATE_PAUSED && mMediaPlayer != null) {
            // The paused branch reuses the existing player, so source is not used on this path.
            configMediaPlayerState();
        } else {
            mState = PlaybackStateCompat.STATE_STOPPED;
            // Releases only the Wifi lock; the existing player is kept so
            // createMediaPlayerIfNeeded() resets it instead of allocating a new one.
            relaxResources(false);
            try {
                createMediaPlayerIfNeeded();
                //改变当前角色的状态为缓冲
                mState = PlaybackStateCompat.STATE_BUFFERING;
                //设置音频类型为正在播放音乐
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // setDataSource needs an idle player; the reset in createMediaPlayerIfNeeded()
                // guarantees that for a reused instance.
                mMediaPlayer.setDataSource(source);

                // Starts preparing the media player in the background. When
                // it's done, it will call our OnPreparedListener (that is,
                // the onPrepared() method on this class, since we set the
                // listener to 'this'). Until the media player is prepared,
                // we *cannot* call start() on it!
//                后台异步准备
                mMediaPlayer.prepareAsync();

                // If we are streaming from the internet, we want to hold a
                // Wifi lock, which prevents the Wifi radio from going to
                // sleep while the song is playing.
//                因为是从网络获取音频源，则需要在播放时防止 WIFI 休眠。
                mWifiLock.acquire();

                if (mCallback != null) {
                    mCallback.onPlaybackStatusChanged(mState, 0);
                }

            } catch (IOException ex) {
                // State stays BUFFERING and the Wifi lock is not acquired when the source cannot
                // be set.
                if (mCallback != null) {
                    mCallback.onError(ex.getMessage());
                }

            }
        }

    }

    @Override
    public void pause() {
        // Only a playing or buffering session is actually paused, but the state below becomes
        // PAUSED and listeners are notified whatever the prior state was.
        if (mState == PlaybackStateCompat.STATE_PLAYING ||mState == PlaybackStateCompat.STATE_BUFFERING) {
            // Pause media player.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                // Saved so configMediaPlayerState() sees matching positions on resume and calls
                // start() instead of seekTo().
                mCurrentPosition = mMediaPlayer.getCurrentPosition();
            }
            // while paused, retain the MediaPlayer but give up audio focus
            relaxResources(false);
            giveUpAudioFocus();
        }

        mState = PlaybackStateCompat.STATE_PAUSED;
        mPlayOnFocusGain = false;

        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState, 0);
        }

    }

    @Override
    public void seekTo(int position, boolean ismp3OverFirst) {
        // The stored value is applied after prepare: e.g. seekTo(30000) before play() leaves the
        // new player at 0, 30000 != 0, so configMediaPlayerState() seeks to 30000.
        if (mMediaPlayer == null) {
            // We can't update the position in the playback state if we are not playing.
            // Just record the stopped position to be used when play() is called.
            mCurrentPosition = position;
        } else {
            // BUFFERING tells onSeekComplete() to notify listeners and switch to PLAYING; a seek
            // while paused leaves the state unchanged.
            if (mMediaPlayer.isPlaying()) {
                mState = PlaybackStateCompat.STATE_BUFFERING;
            }
            //音频第一次播放结束后拖动，需要重新开始播放
            if (ismp3OverFirst) {
                mMediaPlayer.start();
                mState = PlaybackStateCompat.STATE_BUFFERING;
            }

            Log.d("voiceTest","state1="+mState);
            mMediaPlayer.seekTo(position);
            Log.d("voiceTest","dur="+mMediaPlayer.getDuration());
            Log.d("voiceTest","position="+position);
            Log.d("voiceTest","LocalPlay="+mMediaPlayer.getCurrentPosition());
            Log.d("voiceTest","state2="+mState);
            if (mCallback != null) {
            }
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Try to get the system audio focus.
     * 试着调用方法接受音频焦点
     */
    private void tryToGetAudioFocus() {
        // If the request is denied, mAudioFocus keeps its old value and configMediaPlayerState()
        // will not start playback.
        if (mAudioFocus != AUDIO_FOCUSED) {
            // 当你的App需要播放音频时，首先需要申请焦点，方法为调用AudioManager的requestAudioFocus()方法。
            // 参数：
            // OnAudioFocusChangeListener l：音频焦点事件监听器，监听焦点变化
            // int streamType：音频流类型，每个音频流都是单独（互斥）进行处理，设置了音频流类型就相当于只对这类音频流进行的单独管理
            // int durationHint：预估的焦点使用时长
            final int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Give up the audio focus if we are holding it.
     */
    private void giveUpAudioFocus() {
        // Focus is marked lost only when the abandon call succeeds; otherwise it stays
        // AUDIO_FOCUSED.
        if (mAudioFocus == AUDIO_FOCUSED
                && mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Called by AudioManager on audio focus changes.
     * 记录当前的音频焦点状态
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

        // Records the new focus state and the resume flag, then applies volume and pausing through
        // configMediaPlayerState().
        switch (focusChange) {
            //你已经获取焦点
            case AudioManager.AUDIOFOCUS_GAIN:
                mAudioFocus = AUDIO_FOCUSED;
                break;
            //你丢失音频焦点很长时间。你必须停止所有的音频播放。
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // We have lost focus. If we can duck (low playback volume), we can keep playing.
                // Otherwise, we need to pause the playback.
                //当你短暂丢失焦点的时候，你可以以低音量的状态继续播放，而不是完全的停止播放。
                boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
                // Permanent and transient loss both map to AUDIO_NO_FOCUS_NO_DUCK; only CAN_DUCK
                // keeps playback allowed at reduced volume.
                mAudioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;

                // 正在播放且不能降低音量时，记住在重新获得焦点后继续播放
                if (mState == PlaybackStateCompat.STATE_PLAYING && !canDuck) {
                    mPlayOnFocusGain = true;
                }
                break;
            default:
                break;
        }
        if (mMediaPlayer != null && mState != PlaybackStateCompat.STATE_BUFFERING) {
            configMediaPlayerState();
        }
    }

    /**
     * Called when MediaPlayer has completed a seek
     *
     * @param mp the MediaPlayer that issued the seek completion notification
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Keeps the saved position equal to the player's, so a later configMediaPlayerState()
        // takes the start() branch.
        mCurrentPosition = mp.getCurrentPosition();
        Log.d("voiceTest","state3="+mState);
        // Listeners receive BUFFERING here; the switch to PLAYING after the call is not reported.
        if (mState == PlaybackStateCompat.STATE_BUFFERING) {
            if (mCallback != null) {
                mCallback.onPlaybackStatusChanged(mState, 0);
            }
            mState = PlaybackStateCompat.STATE_PLAYING;
        }
    }

    /**
     * Called when we now that the media is done playing. 当前的音频已经完成播放的时候回调
     *
     * @param player
     */
    @Override
    public void onCompletion(MediaPlayer player) {

        if (mCallback != null) {
            // Reports the duration captured at the last start(), 0 if playback never started.
            mCallback.onCompletion(duration);
        }

    }

    /**
     * Called when media player is done preparing.
     * 当音频文件播放准备完毕后的回调函数
     *
     * @param player The MediaPlayer that is ready for playback
     */
    @Override
    public void onPrepared(MediaPlayer player) {

        // Applies focus and volume and starts playback first, then posts a ready event on RxBus.
        configMediaPlayerState();
        ISVoiceReady isVoiceReady = new ISVoiceReady();
        isVoiceReady.isready = true;
        RxBus.getInstance().send(isVoiceReady);

    }

    /**
     * Called when there's an error playing media. 当播放出现异常时调用
     * When this happens, the media player goes to the Idle state and must be reset.
     *
     * @param mp    the MediaPlayer that moved to an error state.
     * @param what  the type of error that has occurred:
     *  what：表示该error发生的类型；
     *               MEDIA_ERROR_UNKNOWN   未知的错误
     *               MEDIA_ERROR_SERVER_DIED 服务端错误
     * @param extra an extra code, specific to the error. Typically
     *              implementation dependent.
     *  extra：MediaPlayer内部定义的错误代码。
     *                  MEDIA_ERROR_IO     文件或者网络相关的操作错误。
     *                  MEDIA_ERROR_MALFORMED  比特流编码标准或别的文件不合规范时候。
     *                  MEDIA_ERROR_UNSUPPORTED    比特流编码，不支持。
     *                  MEDIA_ERROR_TIMED_OUT   一些操作使用的时间太长，超时。
     * @return True if the method handled the error, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the OnCompletionListener to be called.
     */
    @Override

    public boolean onError(MediaPlayer mp, int what, int extra) {

        if (mCallback != null) {
            mCallback.onError("MediaPlayer error " + what + " (" + extra + ")");
        }
        // The state is not changed and the player is not reset here; a later play() from a
        // non-paused state resets it through createMediaPlayerIfNeeded().
        return true; // true indicates we handled the error

    }

    /**
     * 创建一个新的音乐播放者
     */
    private void createMediaPlayerIfNeeded() {//创建一个新的对象
        if (mMediaPlayer == null) {
            // Built once, with this object as every listener; later calls reset the same instance
            // to idle.
            mMediaPlayer = new MediaPlayer();

            // Make sure the media player will acquire a wake-lock while
            // playing. If we don't do that, the CPU might go to sleep while the
            // song is playing, causing playback to stop.
            mMediaPlayer.setWakeMode(mContext.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
        } else {
            // 调用 reset 方法恢复未初始化的状态
            mMediaPlayer.reset();
        }

    }

    /**
     * 根据当前的音频焦点调整音量，并在需要时开始播放。
     */
    private void configMediaPlayerState() {
        // Without focus and without ducking, playback is only paused if it is running; nothing is
        // started.
        if (mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus and can't duck, we have to pause, even if mState
            // is State.Playing.

            if (mState == PlaybackStateCompat.STATE_PLAYING) {
                boolean wasPlaying = mMediaPlayer != null && mMediaPlayer.isPlaying();
                pause();
                // Keep the resume request so regaining focus restarts playback that was running
                // (not a clip that had already completed).
                mPlayOnFocusGain = wasPlaying;
            }
        } else {  // we have audio focus:
            // Ducking plays at 20% volume (0.2) on both channels; full focus restores 1.0.
            if (mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                // 没有焦点但可以降低音量
                mMediaPlayer.setVolume(0.2f, 0.2f);
            } else if (mMediaPlayer != null) {
                //如果我们有焦点调整音量
                mMediaPlayer.setVolume(1.0f, 1.0f);
            }
            if (mPlayOnFocusGain) {
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    if (!mWifiLock.isHeld()) {
                        mWifiLock.acquire();
                    }
                    //如果当前的 position和 mediaplayer的position一致，就用start播放，
                    //如果不一致就用 seekto 定位
                    if (mCurrentPosition == mMediaPlayer.getCurrentPosition()) {
                        mMediaPlayer.start();
                        duration = mMediaPlayer.getDuration();
                        mState = PlaybackStateCompat.STATE_PLAYING;//播放状态
                    } else {
                        // Positions differ, so seek first; the state stays BUFFERING until
                        // onSeekComplete() switches it to PLAYING.
                        mMediaPlayer.seekTo(mCurrentPosition);
                        mMediaPlayer.start();
                        duration = mMediaPlayer.getDuration();
                        mState = PlaybackStateCompat.STATE_BUFFERING;//缓冲状态
                    }
                }
                // Cleared even when the player is missing or already playing, so one play request
                // starts playback at most once.
                mPlayOnFocusGain = false;
            }

        }
        //播放状态变化通知
        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState, duration);
        }
    }

    // 没有焦点，不能降低音量
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    // 没有焦点，但可以降低音量继续播放
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    // 对焦
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Holds PlaybackStateCompat STATE_* constants; starts as STATE_NONE.
     */
    private int mState;

    /**
     * Releases resources used for playback. This includes the
     * Wifi lock and possibly the MediaPlayer.
     * 释放播放所使用的资源，包括 Wifi 锁和 MediaPlayer
     *
     * @param releaseMediaPlayer Indicates whether the Media Player should also
     *                           be released or not
     */
    private void relaxResources(boolean releaseMediaPlayer) {

        // stop and release the Media Player, if it's available ,如果mediaplayer存在的话，停止并
        //释放多媒体播放器
        if (releaseMediaPlayer && mMediaPlayer != null) {
            try {
                // stop() can throw when the player is not initialized; the catch then falls back
                // to reset and release.
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;

            } catch (Exception e) {
                e.printStackTrace();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;

            }
        }

        // we can also release the Wifi lock, if we're holding it
        //释放wifi锁
        if (mWifiLock.isHeld()) {
            // The lock is reference-counted by default and releasing an unheld lock throws, hence
            // the isHeld() check; play() releases once before each acquire.
            mWifiLock.release();
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.d("adfdfdfdfd", "buffering=" + percent);
    }
}
