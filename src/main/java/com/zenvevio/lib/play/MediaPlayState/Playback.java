package com.zenvevio.lib.play.MediaPlayState;

/**
 * A player of one audio source. States are PlaybackStateCompat.STATE_* values.
 */
public interface Playback {

    /**
     * Resumes a paused player.
     */
    void start();

    /**
     * Stops playback and releases the player; notifyListeners also reports the STOPPED state.
     */
    void stop(boolean notifyListeners);

    int getState();

    boolean isPlaying();

    /**
     * Position in ms, kept while no player exists.
     */
    int getCurrentStreamPosition();

    /**
     * Starts playing source, or resumes it when paused.
     */
    void play(String source);

    void pause();

    /**
     * @param ismp3OverFirst true after the audio has played to its end once, so it starts again
     */
    void seekTo(int position, boolean ismp3OverFirst);

    void setCallback(Callback callback);

    interface Callback {
        /**
         * @param duration the audio's length in ms, 0 until playback has started
         */
        void onPlaybackStatusChanged(int state, int duration);

        void onError(String error);

        void onCompletion(int duration);
    }
}
