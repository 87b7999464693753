/*
 * Builds a black full-screen frame holding a VideoView and plays the URI array from its arguments
 * by index, moving to the next URI each time one completes. A static field exposes the MediaPlayer
 * of the video now prepared, which other code reaches through getPlayer. That field is cleared
 * whenever a new URI starts and when the view is destroyed. Pausing saves the position, and
 * resuming seeks back to it.
 */
package com.zenvevio.lib.videoplayer;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenvevio.lib.common.basecomponents.BaseFragment;
import com.zenvevio.lib.common.customview.ToastDialog;

/**
 * Plays a list of videos one after another through Android's VideoView, with the platform's
 * media controls.
 */
public class VideoPlayerFragment extends BaseFragment {
    public static final String TAG = VideoPlayerFragment.class.getSimpleName();
    private static final String ARG_URIS = "uri_list";

    /**
     * The player of the video now showing, null when none is prepared.
     */
    private static MediaPlayer sPlayer;

    private VideoView mVideoView;
    private String[] mUris;
    private int mIndex;
    /**
     * -1 means no saved position. onPause stores a position of 0 or more, and onResume uses it
     * once.
     */
    private int mResumePosition = -1;

    /**
     * The uris go into the arguments bundle rather than a field, so they survive when the system
     * recreates the fragment.
     */
    public static VideoPlayerFragment getInstance(String[] uris) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_URIS, uris);
        fragment.setArguments(args);
        return fragment;
    }

    public static MediaPlayer getPlayer() {
        return sPlayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUris = getArguments() == null ? null : getArguments().getStringArray(ARG_URIS);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(inflater.getContext());
        root.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setMediaController(new MediaController(inflater.getContext()));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // This is set only once the VideoView has prepared, so getPlayer returns null
                // between setVideoURI and preparation.
                sPlayer = mp;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback moves on only while a next URI exists: with three URIs, completing
                // index 2 stops at the last video and leaves mIndex at 2.
                if (mUris != null && mIndex + 1 < mUris.length) {
                    mIndex++;
                    playCurrent();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (getActivity() != null) {
                    ToastDialog.showToast(getActivity(), "视频播放出错，请稍后重试");
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called, which means playback does not
                // skip to the next URI.
                return true;
            }
        });
        playCurrent();
        return root;
    }

    private void playCurrent() {
        // Returns quietly when the view is gone, there are no URIs, or the index is past the end.
        if (mVideoView == null || mUris == null || mIndex >= mUris.length) {
            return;
        }
        // The static player is cleared first, so callers never get the previous video's player
        // while the next one prepares.
        sPlayer = null;
        mVideoView.setVideoURI(Uri.parse(mUris[mIndex]));
        mVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mResumePosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null && mResumePosition >= 0) {
            mVideoView.seekTo(mResumePosition);
            mVideoView.start();
            // Reset so that a later resume without a pause does not seek again.
            mResumePosition = -1;
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before stopPlayback releases the player, so getPlayer never hands out a released
        // one.
        sPlayer = null;
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        super.onDestroyView();
    }
}
