/*
 * Runs a WebRTC call screen. On first creation it builds an EGL base and a local renderer, checks
 * permissions, and creates the PeerConnectionManager and audio manager. Socket.IO signaling events
 * arrive through a listener that forwards them to the public handlers below; most of them post to
 * the UI thread, then register peers, attach per-peer remote renderers to one of two layouts by
 * role, and start connections. onStop tears everything down through disconnect, and onStart after
 * a stop rebuilds the pipeline and reconnects. peerConnectionManager, rootEglBase and localRender
 * are shared state that disconnect nulls, so every handler null-checks the manager.
 */
package com.zenvevio.lib.webrtc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.zenvevio.lib.common.basecomponents.BaseFragment;
import com.zenvevio.lib.common.customview.PercentFrameLayout;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.MapUtils;
import com.zenvevio.lib.signal.bean.channel.ChannelBean;
import com.zenvevio.lib.signal.bean.user.IsConnectBean;
import com.zenvevio.lib.signal.bean.user.IsJoinRoomBean;
import com.zenvevio.lib.signal.bean.webrtc.UserConfigBean;
import com.zenvevio.lib.signal.bean.webrtc.UserJoinedBean;
import com.zenvevio.lib.signal.bean.whiteboard.voice.VoiceFileBean;
import com.zenvevio.lib.signal.socketevents.SocketIOManager;
import com.zenvevio.lib.webrtc.audio.AppRTCAudioManager;
import com.zenvevio.lib.webrtc.bean.FragmentIsOnResume;
import com.zenvevio.lib.webrtc.bean.PeerParams;
import com.zenvevio.lib.webrtc.connect.PeerConnectionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * 负责初始化RTC连接
 */

public class WebRTCCallFragment extends BaseFragment implements PeerConnectionManager.PeerConnectionManagerEvents {

    private static final String TAG = "WebRTCCallFragment";

    /**
     * Checked in order before the peer connection client is built; the first missing permission
     * shows a toast and aborts setup, leaving peerConnectionManager null so later signaling
     * handlers do nothing.
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET
    };
    /**
     * Null until initPeerConnectionClient runs and again after disconnect; every event handler
     * tests it before use.
     */
    private PeerConnectionManager peerConnectionManager = null;
    private PeerConnectionManager.PeerConnectionParameters peerConnectionParameters;
    /**
     * True between onResume and onPause, and cleared by disconnect; disconnectWithErrorMessage
     * uses it to choose between a dialog and a silent teardown.
     */
    private boolean activityRunning;
    private Toast logToast;
    /**
     * Set by the first reported error and cleared only by initPeerConnectionClient; while set,
     * creatPeerConnection creates nothing.
     */
    private boolean isError;
    private AppRTCAudioManager audioManager = null;
    private SurfaceViewRenderer localRender;
    /**
     * Shared EGL context for the local renderer and every remote renderer; a remote renderer made
     * while this is null is left uninitialized.
     */
    private EglBase rootEglBase;
    /**
     * Start of the call, used only to log how long after setup each peer connection is created.
     */
    private long callStartedTimeMs = 0;
    private RendererCommon.ScalingType scalingType;
    private FrameLayout flVideoLayout;

    private SocketIOManager.SocketIoListener socketIoListener;
    /**
     * Set by onStop so the next onStart knows the call was torn down and must be rebuilt, rather
     * than being the first start.
     */
    private boolean fragmentStop;

    private PercentFrameLayout localRenderLayout;
    private PercentFrameLayout remoteRenderLayout;

    private boolean isFristResume = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.i(TAG, "onAttach");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate");

        // Window flags and scaling are only set on a fresh creation; after a restore from saved
        // state the fragment skips this setup, as it does in onViewCreated and onActivityCreated.
        if (savedInstanceState == null) {
            // Keeps the screen on and lets the call show over, and dismiss, the lock screen and
            // wake the display.
            getActivity().getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON
                    | LayoutParams.FLAG_DISMISS_KEYGUARD
                    | LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | LayoutParams.FLAG_TURN_SCREEN_ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Hides the navigation bar in sticky immersive mode, so a swipe reveals it only
                // briefly.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.i(TAG, "onCreateView");

        return inflater.inflate(R.layout.activity_call, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.i(TAG, "onViewCreated");

        flVideoLayout = (FrameLayout) view.findViewById(R.id.fl_video);
        localRenderLayout = (PercentFrameLayout) view.findViewById(R.id.local_video_layout);
        remoteRenderLayout = (PercentFrameLayout) view.findViewById(R.id.remote_video_layout);
        // Must match the condition in onActivityCreated, which calls init on this renderer under
        // the same savedInstanceState == null test.
        if (savedInstanceState == null) {
            localRender = new SurfaceViewRenderer(getContext());
        }
    }

    /**
     * Creates a remote renderer for one peer and places it by role: "teacher" goes into
     * remoteRenderLayout, "student" into localRenderLayout, and any other role or a null peer gets
     * a renderer attached to no layout. The renderer is stored on the peer so
     * onPeerConnectionClosed can later release it and remove it from the same layout. It is
     * returned even for a null peer, because the callers pass it straight to creatPeerConnection.
     */
    public SurfaceViewRenderer getInitedRemoteRender(PeerParams peer) {
        SurfaceViewRenderer remoteRender = new SurfaceViewRenderer(getContext());

        if ((peer != null) && "teacher".equals(peer.getRole())) {
            remoteRenderLayout.addView(remoteRender, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if ((peer != null) && "student".equals(peer.getRole())) {
            localRenderLayout.addView(remoteRender, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (rootEglBase != null) {
            remoteRender.init(rootEglBase.getEglBaseContext(), null);
        }

        if (peer != null) {
            peer.setRemoteRender(remoteRender);
        }

        return remoteRender;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i(TAG, "onActivityCreated");
        Log.d("WebRTCCallFragment", "onActivityCreated: savedInstanceState:" + savedInstanceState + " ,this fragment :" + this);
        // First-creation path. Order matters: the EGL base must exist before localRender.init, and
        // both must be ready before initPeerConnectionClient reads them. Unlike initConnection,
        // this path does not add localRender to a layout.
        if (savedInstanceState == null) {
            rootEglBase = EglBase.create();
            localRender.init(rootEglBase.getEglBaseContext(), null);
            // Puts the local surface in the media-overlay layer so it draws above the other video
            // surfaces.
            localRender.setZOrderMediaOverlay(true);
            updateVideoView(null);
            // Check for mandatory permissions.
            for (String permission : MANDATORY_PERMISSIONS) {
                if (getActivity().checkCallingOrSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    logAndToast("Permission " + permission + " is not granted");
                    return;
                }
            }
            initPeerConnectionClient();
        } else {
            Log.d("WebRTCCallFragment", "onActivityCreated has savedInstanceState");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i(TAG, "onPause");

        // Stopping the video source while the fragment is not visible; onResume starts it again if
        // the manager still exists.
        activityRunning = false;
        if (peerConnectionManager != null) {
            peerConnectionManager.stopVideoSource();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume");

        activityRunning = true;
        if (peerConnectionManager != null) {
            peerConnectionManager.startVideoSource();
        }
        // Notify only on the first resume.
        if (isFristResume) {
            isFristResume = false;
            // Published on RxBus so subscribers elsewhere learn that the call screen is visible.
            RxBus.getInstance().send(new FragmentIsOnResume());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "onStart");
        Log.d("onStart connect...");

        // Only true after onStop has torn the call down. The listener is registered and
        // initConnection rebuilds the manager before toConnect, so the first socket events already
        // find a live peerConnectionManager.
        if (fragmentStop) {
            socketIoListener = getSocketIoListener();
            SocketIOManager.getInstance().setSocketIoListener(socketIoListener);
            initConnection();
            SocketIOManager.getInstance().toConnect();
        }

        fragmentStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.i(TAG, "onStop");


        Log.d("onStop disconnect...");

        // Marks the teardown so the next onStart rebuilds the call.
        fragmentStop = true;
        disconnect();
        SocketIOManager.getInstance().removeSocketIoListener(socketIoListener);
        SocketIOManager.getInstance().onDestory();

        // A VoiceFileBean of type "close" is published on RxBus so voice playback subscribers stop
        // along with the call.
        VoiceFileBean voiceFileBean = new VoiceFileBean();
        voiceFileBean.setType("close");
        RxBus.getInstance().send(voiceFileBean);
    }

    @Override
    public void onDestroy() {

        Log.i(TAG, "onDestroy");

        // Repeats the onStop teardown; disconnect null-checks and nulls each resource, so a second
        // call only repeats removeWebRtcListener.
        disconnect();
        SocketIOManager.getInstance().removeSocketIoListener(socketIoListener);
        SocketIOManager.getInstance().onDestory();
        super.onDestroy();
    }

    /**
     * Builds the call engine from fixed parameters. Precondition: rootEglBase and localRender are
     * non-null, which both callers set up just before. It resets isError for the new call and
     * records the start time for the delay log. It then creates the audio manager with a
     * state-change callback and initializes it.
     */
    public void initPeerConnectionClient() {
        peerConnectionParameters =
                new PeerConnectionManager.PeerConnectionParameters(true, false, false, 352, 288, 15, 256,
                        "VP8", true, false, 32, "opus", false, false, false);

        peerConnectionManager = new PeerConnectionManager();
        isError = false;
        // This fragment is passed as the events listener, so onPeerConnectionClosed and
        // onPeerConnectionError are called back on it.
        peerConnectionManager.createPeerConnectionFactory(getContext(), peerConnectionParameters, this, rootEglBase.getEglBaseContext(), localRender);

        callStartedTimeMs = System.currentTimeMillis();

        audioManager = AppRTCAudioManager.create(getContext(), new Runnable() {
            @Override
            public void run() {
                onAudioManagerChangedState();
            }
        });
        Logger.d(TAG, "Initializing the audio manager...");
        audioManager.init();
    }

    private void updateVideoView(PeerParams peerParams) {
    }

    /**
     * Does nothing if the manager is gone or an error has been reported. Otherwise it logs the
     * delay since setup (for example, started at 1000 ms and called at 1850 ms gives delay=850ms)
     * and asks the manager for a connection to that socket id, rendering into the given view.
     */
    private void creatPeerConnection(SurfaceViewRenderer remoteRender, String socketID) {
        if (peerConnectionManager == null || isError) {
            Logger.w(TAG, "Call is connected in closed or error state");
            return;
        }
        long delta = System.currentTimeMillis() - callStartedTimeMs;
        Logger.d("Creating peer connection, delay=" + delta + "ms");

        peerConnectionManager.createPeerConnection(remoteRender, socketID);
    }

    private void logAndToast(String msg) {
        Logger.d(TAG, msg);
        if (logToast != null) {
            logToast.cancel();
        }
        // Shows the toast only while attached, since getContext returns null once the fragment is
        // detached.
        if (isAdded()) {
            ToastDialog.showToast(getContext(), msg);
        }
    }

    /**
     * Entry point for fatal call errors; the work is posted to the UI thread, where isError is
     * read and written.
     */
    private void reportError(final String description) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread so only the first error shows a dialog or
                    // disconnects. isError is cleared when initPeerConnectionClient rebuilds the
                    // call; until then creatPeerConnection refuses every later connection.
                    if (!isError) {
                        isError = true;
                        disconnectWithErrorMessage(description);
                    }
                }
            });
        }
    }

    /**
     * If the fragment is not running (paused or already disconnected), the error is only logged
     * and the call is torn down. Otherwise a non-cancelable dialog is shown, and the teardown
     * happens only when the user presses OK.
     */
    private void disconnectWithErrorMessage(final String errorMessage) {
        if (!activityRunning) {
            Logger.e(TAG, "Critical error: " + errorMessage);
            disconnect();
        } else {

            new AlertDialog.Builder(getActivity())
                    .setTitle(getText(R.string.channel_error_title))
                    .setMessage(errorMessage)
                    .setCancelable(false)
                    .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            disconnect();
                        }
                    })
                    .create()
                    .show();
        }
    }

    // Disconnect from remote resources and dispose of local resources.
    private void disconnect() {
        // Every step null-checks and nulls its resource, so this is called from onStop, onDestroy,
        // error paths and socket failures without harm. The manager is closed before the renderers
        // it was given are released, and the EGL base is released last, after every renderer
        // initialized from its context. Remote renderers in the two layouts are only detached from
        // the views here.
        activityRunning = false;
        if (peerConnectionManager != null) {
            peerConnectionManager.close();
            peerConnectionManager = null;
        }

        if (localRenderLayout != null) {
            localRenderLayout.removeAllViews();
        }

        if (remoteRenderLayout != null) {
            remoteRenderLayout.removeAllViews();
        }

        if (localRender != null) {
            localRender.release();
            localRender = null;
        }


        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        if (logToast != null) {
            logToast.cancel();
        }

        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }

        // Detaches the WebRTC listener from the socket manager on every call, even when the other
        // resources were already released.
        SocketIOManager.getInstance().removeWebRtcListener();
    }


    private void onAudioManagerChangedState() {
    }

    /**
     * Returns a new listener on each call. Connection-state and room events are forwarded to the
     * same-named public methods, which post to the UI thread themselves, except onSocketConnect.
     * onUserJudge only logs, and onAutoclose, onOperationNotify and onClientGraphAbility are
     * ignored.
     */
    public SocketIOManager.SocketIoListener getSocketIoListener() {

        SocketIOManager.SocketIoListener mSocketIoListener = new SocketIOManager.SocketIoListener() {

            @Override
            public void onSocketConnect() {
                Log.i("onSocketConnect");
                WebRTCCallFragment.this.onSocketConnect();
            }

            @Override
            public void onSocketDisconnect() {

                Log.i("onSocketDisconnect");
                WebRTCCallFragment.this.onSocketDisconnect();
            }

            @Override
            public void onSocketReconnect() {

                Log.i("onSocketReconnect");
                WebRTCCallFragment.this.onSocketReconnect();
            }

            @Override
            public void onSocketConnectError() {

                Log.i("onSocketConnectError");
                WebRTCCallFragment.this.onSocketConnectError();
            }

            @Override
            public void onSocketConnectTimeOut() {

                Log.i("onSocketConnectTimeOut");
                WebRTCCallFragment.this.onSocketConnectTimeOut();
            }

            @Override
            public void onJoinRoom(HashMap<String, UserConfigBean> clientsConfig, List<UserJoinedBean> usersList, UserJoinedBean userJoinedBean) {
                Log.i("onJoinRoom");
                Logger.d("clientsConfig-->" + clientsConfig);
                Logger.d("usersList-->" + usersList);
                WebRTCCallFragment.this.onJoinRoom(clientsConfig, usersList, userJoinedBean);
            }

            @Override
            public void onUserConnect(IsConnectBean connectBean) {

                Log.i("onUserConnect");
                Logger.d("connectBean-->" + connectBean);
                WebRTCCallFragment.this.userConnect(connectBean);
            }

            @Override
            public void onUserJudge(ChannelBean channelBean) {

                Log.i(TAG, "onUserJudge");

            }

            @Override
            public void onAutoclose(String chanel) {

            }

            @Override
            public void onUserDisconnect(IsConnectBean unConnectBean) {

                Log.i("onUserDisconnect");
                Logger.d("unConnectBean-->" + unConnectBean);
                WebRTCCallFragment.this.onUserDisconnect(unConnectBean);
            }

            @Override
            public void onUserJoinedRoom(IsJoinRoomBean joinBean) {

                Log.i("onUserJoinedRoom");
                Logger.d("joinBean-->" + joinBean);
                WebRTCCallFragment.this.onUserJoinedRoom(joinBean);
            }

            @Override
            public void onUserLeavedRoom(IsJoinRoomBean leavebean) {

                Log.i("onUserLeavedRoom");
                Logger.d("leavebean-->" + leavebean);
                WebRTCCallFragment.this.onUserLeavedRoom(leavebean);
            }

            @Override
            public void onOperationNotify(String type) {

            }

            @Override
            public void onClientGraphAbility(ArrayList graphList) {

            }
        };

        return mSocketIoListener;
    }

    /**
     * Rebuilds the local pipeline after disconnect: a new local renderer is added to
     * localRenderLayout, and a new EGL base initializes it. After the same permission check as the
     * first creation, the peer connection client is created. Called from onStart after a stop and
     * from onSocketReconnect, so the views from onViewCreated must already exist.
     */
    private void initConnection() {

        localRender = new SurfaceViewRenderer(getContext());
        localRenderLayout.addView(localRender, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        rootEglBase = EglBase.create();
        localRender.init(rootEglBase.getEglBaseContext(), null);
        localRender.setZOrderMediaOverlay(true);
        updateVideoView(null);

        // Check for mandatory permissions.
        for (String permission : MANDATORY_PERMISSIONS) {
            if (getActivity().checkCallingOrSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                logAndToast("Permission " + permission + " is not granted");
                return;
            }
        }
        initPeerConnectionClient();
    }

    /**
     * RTC与服务器断开连接
     *
     * @param peer
     */
    @Override
    public void onPeerConnectionClosed(final PeerParams peer) {

        Log.i("onPeerConnectionClosed" + peer);

        // Posted to the UI thread because renderers and layouts are touched here.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ((peer != null)) {
                        if (isResumed()) {
                            String name = peer.getName();
                            String role = peer.getRole();
                            if (!TextUtils.isEmpty(role) && (WebRTCCallFragment.this.getContext() != null)) {
                                if (!role.equals("watcher") && !role.equals("seller")) {
                                }
                            } else if (!TextUtils.isEmpty(name) && (WebRTCCallFragment.this.getContext() != null)) {
                            }
                        }
                        // Releases the renderer created by getInitedRemoteRender and removes it
                        // from the layout chosen by the same role mapping. The reference on the
                        // peer is cleared so it cannot be released twice.
                        SurfaceViewRenderer remoteRender = peer.getRemoteRender();
                        if (remoteRender != null) {
                            remoteRender.release();
                            peer.setRemoteRender(null);

                            if ("teacher".equals(peer.getRole())) {
                                remoteRenderLayout.removeView(remoteRender);
                            } else if ("student".equals(peer.getRole())) {
                                localRenderLayout.removeView(remoteRender);
                            }
                        }

                        if (peer.getRole() != null) {
                            if (!peer.getRole().equals("watcher")
                                    && !peer.getRole().equals("seller")) {
                                updateVideoView(peer);
                            }
                        } else {
                            updateVideoView(peer);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPeerConnectionError(PeerParams peer, final String description) {

        Log.i("onPeerConnectionError:" + description);
        // The toast is shown first; reportError then posts again to the UI thread, and only the
        // first error of a call leads to disconnection.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastDialog.showToast(getContext(), description);
                    reportError(description);
                }
            });
        }
    }

    /**
     * Same effect as onSocketConnect: once the socket is up, the manager registers its RTC
     * listener.
     */
    public void socketConnect() {
        Log.i(TAG, "socketConnect,public");
        if (peerConnectionManager != null) {
            peerConnectionManager.setRTCListener();
        }
    }

    /**
     * 新用户加入接口
     *
     * @param connectBean
     */
    public void userConnect(final IsConnectBean connectBean) {

        Log.i(TAG, "onUserConnect,public");
        Logger.d("connectBean-->" + connectBean);
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String socketID = connectBean.getSocketId();

                    PeerParams newPeerParams = new PeerParams(socketID);
                    newPeerParams.setMobile(connectBean.getMobile());
                    newPeerParams.setRole(connectBean.getRole());
                    newPeerParams.setName(connectBean.getName());
                    if (peerConnectionManager != null) {
                        peerConnectionManager.onUserConnect(socketID, newPeerParams);
                    }
                }
            });
        }
    }

    /**
     * Handles this client's own room join. The self peer is saved first. usersList is then indexed
     * by id to look up each peer's mobile and role; it is iterated unconditionally and must be
     * non-null. For each entry of clientsConfig, a socket id not yet known to the RTC client gets
     * a new non-initiator PeerParams. A known id reuses the existing peer, with its config
     * refreshed. The entry is then registered through onJoinRoomLaterThanOther, a renderer and
     * connection are created, and an offer is sent. For example, with clientsConfig {A, B} where A
     * is already known, A is reused and B is created, and both receive an offer.
     */
    public void onJoinRoom(HashMap<String, UserConfigBean> clientsConfig, List<UserJoinedBean> usersList, UserJoinedBean userJoinedBean) {

        Log.i(TAG, "onJoinRoom,pubilc");
        Logger.d("clientsConfig-->" + clientsConfig);
        Logger.d("usersList-->" + usersList);
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userJoinedBean != null) {
                        PeerParams selfpeer = new PeerParams(userJoinedBean.getId());
                        selfpeer.setMobile(userJoinedBean.getMobile());
                        selfpeer.setRole(userJoinedBean.getRole());
                        if (peerConnectionManager != null) {
                            peerConnectionManager.saveSelfPeer(selfpeer);
                        }
                    }

                    HashMap<String, UserJoinedBean> usermap = new HashMap<>();
                    for (UserJoinedBean userjoinbean : usersList) {
                        usermap.put(userjoinbean.getId(), userjoinbean);
                    }

                    if (!MapUtils.isEmpty(clientsConfig)) {
                        for (Map.Entry<String, UserConfigBean> entry : clientsConfig.entrySet()) {
                            PeerParams peerParams = null;
                            String socketIdTemp = entry.getKey();
                            if ((peerConnectionManager != null)
                                    && (peerConnectionManager.getSocketIORTCClient() != null)
                                    && (socketIdTemp != null)
                                    && (!peerConnectionManager.getSocketIORTCClient().isContainThisSocketID(socketIdTemp))) {
                                peerParams = new PeerParams(socketIdTemp);
                                // A socket id missing from usersList still gets a peer, but with
                                // no mobile or role, so getInitedRemoteRender attaches its
                                // renderer to neither layout.
                                UserJoinedBean userjoinbean = usermap.get(socketIdTemp);
                                if (userjoinbean != null) {
                                    peerParams.setMobile(userjoinbean.getMobile());
                                    peerParams.setRole(userjoinbean.getRole());
                                }
                                peerParams.setUserConfigBean(entry.getValue());
                                peerParams.setInitiator(false);
                            } else if ((peerConnectionManager != null)
                                    && (peerConnectionManager.getSocketIORTCClient() != null)
                                    && (socketIdTemp != null)
                                    && (peerConnectionManager.getSocketIORTCClient().getOtherPeersMap() != null)) {
                                peerParams = peerConnectionManager.getSocketIORTCClient().getOtherPeersMap().get(socketIdTemp);
                                if (peerParams != null) {
                                    peerParams.setUserConfigBean(entry.getValue());
                                    peerParams.setInitiator(false);
                                }
                            }

                            if (peerConnectionManager != null) {
                                peerConnectionManager.onJoinRoomLaterThanOther(socketIdTemp, peerParams);
                            }

                            //获取远程流
                            creatPeerConnection(getInitedRemoteRender(peerParams), socketIdTemp);

                            if (peerConnectionManager != null) {
                                peerConnectionManager.createOffer(socketIdTemp);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 新用户加入接口
     *
     * @param joinBean
     */
    public void onUserJoinedRoom(final IsJoinRoomBean joinBean) {

        Log.i("onUserJoinedRoom");
        Logger.d("joinBean-->" + joinBean);
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String socketID = joinBean.getId();
                    if ((peerConnectionManager != null) && (peerConnectionManager.getSocketIORTCClient() != null) && (!peerConnectionManager.getSocketIORTCClient().isContainThisSocketID(socketID))) {
                        PeerParams newPeerParams = new PeerParams(socketID);
                        newPeerParams.setMobile(joinBean.getMobile());
                        String role = joinBean.getRole();
                        newPeerParams.setRole(role);
                        newPeerParams.setInitiator(true);

                        if (!TextUtils.isEmpty(role) && !role.equals("watcher") && !role.equals("seller")) {

                        }

                        if (peerConnectionManager != null) {
                            peerConnectionManager.onUserJoinRoom(socketID, newPeerParams);
                        }
                    }

                    if (peerConnectionManager != null) {
                        PeerParams peer = peerConnectionManager.getSocketIORTCClient().getOtherPeersMap().get(socketID);
                        if (peer != null) {
                            String name = peer.getName();
                            String role = peer.getRole();
                            if (!TextUtils.isEmpty(role)) {
                                if (!role.equals("watcher") && !role.equals("seller")) {

                                }
                            } else if (!TextUtils.isEmpty(name)) {
                            }
                            peer.setInitiator(true);
                        }

                        //获取远程流
                        creatPeerConnection(getInitedRemoteRender(peer), socketID);
                    }
                }
            });
        }
    }

    /**
     * 用户退出接口
     *
     * @param unConnectBean
     */
    public void onUserDisconnect(final IsConnectBean unConnectBean) {

        Log.i("onUserDisconnect");
        Logger.d("unConnectBean-->" + unConnectBean);
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the socket id is passed on; renderer cleanup for that peer happens in
                    // onPeerConnectionClosed.
                    String socketID = unConnectBean.getSocketId();
                    if (peerConnectionManager != null) {
                        peerConnectionManager.onUserDisconnect(socketID);
                    }
                }
            });
        }
    }

    public void onUserLeavedRoom(final IsJoinRoomBean leavebean) {

        Log.i("onUserLeavedRoom");
        Logger.d("leavebean-->" + leavebean);
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forwards the leaving user's id; as with onUserDisconnect, views are cleaned
                    // up only when the manager reports the connection closed.
                    String socketID = leavebean.getId();
                    if (peerConnectionManager != null) {
                        peerConnectionManager.onUserLeaveRoom(socketID);
                    }
                }
            });
        }
    }

    public void onSocketConnect() {

        // Copies the field to a local so the null check and the call use the same reference. This
        // handler runs on the caller's thread and is not posted to the UI thread.
        PeerConnectionManager manager = peerConnectionManager;
        if (manager != null) {
            manager.setRTCListener();
        }
    }

    /**
     * Losing the socket ends the call through disconnect on the UI thread; onSocketReconnect
     * rebuilds it.
     */
    public void onSocketDisconnect() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disconnect();
                }
            });
        }
    }

    /**
     * Rebuilds renderers, EGL base and manager after the earlier teardown by onSocketDisconnect.
     */
    public void onSocketReconnect() {

        Log.i("onSocketReconnect");

        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initConnection();
                }
            });
        }
    }

    /**
     * A connect error tears the call down the same way as a disconnect.
     */
    public void onSocketConnectError() {

        Log.i("onSocketConnectError");

        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disconnect();
                }
            });
        }
    }

    /**
     * A connect timeout is treated like a connect error.
     */
    public void onSocketConnectTimeOut() {

        Log.i("onSocketConnectTimeOut");

        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disconnect();
                }
            });
        }
    }


    /**
     * Converts 205 dp to pixels for the current density (205 px at 1.0, 410 px at 2.0) and pins
     * the video area to the left. The cast requires fl_video's layout params to be
     * FrameLayout.LayoutParams, so its parent must be a FrameLayout.
     */
    public void reset2LANDSCAPE() {
        FrameLayout.LayoutParams lpVideoInner = (FrameLayout.LayoutParams) flVideoLayout.getLayoutParams();
        lpVideoInner.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205f, getResources().getDisplayMetrics());
        lpVideoInner.gravity = Gravity.LEFT;
        flVideoLayout.setLayoutParams(lpVideoInner);
    }

    /**
     * Same as reset2LANDSCAPE but 223 dp wide (446 px at density 2.0) and centered.
     */
    public void reset2PORTRAIT() {
        FrameLayout.LayoutParams lpVideoInner = (FrameLayout.LayoutParams) flVideoLayout.getLayoutParams();
        lpVideoInner.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 223f, getResources().getDisplayMetrics());
        lpVideoInner.gravity = Gravity.CENTER;
        flVideoLayout.setLayoutParams(lpVideoInner);
    }

    /**
     * Clears the "teacher" layout, detaching any remote renderer without releasing it.
     */
    public void removeLeftVideo() {
        remoteRenderLayout.removeAllViews();
    }

    /**
     * Clears the layout holding the local renderer and any "student" renderers, without releasing
     * them.
     */
    public void removeRightVideo() {
        localRenderLayout.removeAllViews();
    }

    /**
     * First child of the "teacher" layout, or null when it is empty.
     */
    public View getLeftView() {
        return remoteRenderLayout.getChildAt(0);
    }

    /**
     * First child of the local/"student" layout, or null when it is empty.
     */
    public View getRightView() {
        return localRenderLayout.getChildAt(0);
    }

    /**
     * Appends to the "teacher" layout; a view that already has a parent must be removed from it
     * first.
     */
    public void addLeftView(View view) {
        remoteRenderLayout.addView(view);
    }

    /**
     * Appends to the local/"student" layout under the same rule as addLeftView.
     */
    public void addRightView(View view) {
        localRenderLayout.addView(view);
    }
}
