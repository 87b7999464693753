/*
 * Empty handlers for the engine's events. Subclasses override only the ones they need, and any
 * handler left alone does nothing. AgoraFragment overrides onUserJoined, onUserOffline,
 * onLeaveChannel and onError.
 */
package com.zenvevio.lib.agora;

import com.zenvevio.lib.common.basecomponents.BaseFragment;

import io.agora.rtc.IRtcEngineEventHandler;

public class BaseEngineEventHandlerFragment extends BaseFragment {

    public void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    public void onUserJoined(int uid, int elapsed) {

    }

    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    public void onError(int err) {

    }

    public void onUserOffline(int uid) {

    }

    public void onUserMuteVideo(int uid, boolean muted) {

    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }
}
