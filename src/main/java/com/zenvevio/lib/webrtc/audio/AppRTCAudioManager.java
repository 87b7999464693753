/*
 * Saves the device's audio mode, speakerphone and microphone-mute state, then switches to
 * communication mode with transient voice-call focus. A headset-plug receiver then chooses between
 * speaker and earpiece. close unregisters the receiver and writes the saved values back, and the
 * initialized flag makes repeated init or close calls do nothing.
 */
package com.zenvevio.lib.webrtc.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Puts the device audio in call mode for the lesson: voice-call focus, and the speakerphone
 * unless a wired headset is plugged in. close() restores what init() changed.
 */
public class AppRTCAudioManager {
    /**
     * The application context is kept so that the receiver registration does not hold on to an
     * activity.
     */
    private final Context context;
    private final AudioManager audioManager;
    private final Runnable onStateChangeListener;
    private boolean initialized = false;
    /**
     * Read in init and written back in close; they mean something only while initialized is true.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn = false;
    private boolean savedIsMicrophoneMute = false;

    /**
     * Focus changes are ignored; the listener exists so that the same focus can be requested and
     * later abandoned.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * Follows headset plugging: state 1 is plugged (earpiece), 0 unplugged (speaker).
     */
    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra reads as 0, that is unplugged, and selects the speaker.
            boolean plugged = intent.getIntExtra("state", 0) == 1;
            audioManager.setSpeakerphoneOn(!plugged);
            if (onStateChangeListener != null) {
                onStateChangeListener.run();
            }
        }
    };

    /**
     * @param onStateChangeListener run whenever the audio output changes
     */
    public static AppRTCAudioManager create(Context context, Runnable onStateChangeListener) {
        return new AppRTCAudioManager(context, onStateChangeListener);
    }

    private AppRTCAudioManager(Context context, Runnable onStateChangeListener) {
        this.context = context.getApplicationContext();
        this.onStateChangeListener = onStateChangeListener;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void init() {
        if (initialized) {
            return;
        }
        // Saved before anything is changed, so close can bring back the state from before init.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        // The sticky headset broadcast, if any, also sets the first output.
        Intent sticky = context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // Without a sticky broadcast no plug event has been seen, so the speaker is switched on
        // here.
        if (sticky == null) {
            audioManager.setSpeakerphoneOn(true);
        }
        initialized = true;
    }

    public void close() {
        if (!initialized) {
            return;
        }
        // The receiver is removed first so that a late plug event cannot change the speakerphone
        // after it has been restored.
        context.unregisterReceiver(headsetReceiver);
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(focusListener);
        initialized = false;
    }
}
