/*
 * Builds one PeerConnectionFactory, then keeps one receive-only PeerConnection per remote socket
 * id, next to the peer records held by the inner SocketIORTCClient. The client takes ICE server
 * lists and signalling messages from the socket. An offer creates a connection if needed and is
 * answered, an answer completes an offer made by createOffer, and candidates are added to an
 * existing connection. Local descriptions and candidates go out through sendMessage as socket
 * "message" events. Remote video tracks from onTrack are attached to the peer's renderer and
 * tracked so they can be switched together and detached on close.
 */
package com.zenvevio.lib.webrtc.connect;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.zenvevio.lib.signal.bean.webrtc.StunServerBean;
import com.zenvevio.lib.signal.bean.webrtc.TurnServerBean;
import com.zenvevio.lib.signal.bean.webrtc.WebRtcMsgBean;
import com.zenvevio.lib.signal.socketevents.SocketIOManager;
import com.zenvevio.lib.signal.socketevents.SocketToos;
import com.zenvevio.lib.signal.socketevents.WebRtcEvent;
import com.zenvevio.lib.webrtc.bean.PeerParams;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * One receive-only peer connection per remote user of the lesson room. The parent only watches,
 * so nothing is captured or sent; remote video goes to the renderer handed in per connection.
 * Signalling runs over the lesson socket in the SimpleWebRTC form: "message" events carrying
 * offer, answer and candidate, plus the "stunservers"/"turnservers" lists.
 */
public class PeerConnectionManager {

    private static final String TAG = "PeerConnectionManager";

    /**
     * Callbacks to the owner; the peer can be null, as when the factory fails or a description
     * fails for a peer already removed from the map.
     */
    public interface PeerConnectionManagerEvents {
        void onPeerConnectionClosed(PeerParams peer);

        void onPeerConnectionError(PeerParams peer, String description);
    }

    /**
     * The AppRTC set of call settings. A receive-only call uses videoCallEnabled and
     * videoCodecHwAcceleration; the others describe what a sending side would capture.
     */
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoStartBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final boolean captureToTexture;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean aecDump;
        public final boolean useOpenSLES;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing,
                                        int videoWidth, int videoHeight, int videoFps, int videoStartBitrate,
                                        String videoCodec, boolean videoCodecHwAcceleration, boolean captureToTexture,
                                        int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
                                        boolean aecDump, boolean useOpenSLES) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoStartBitrate = videoStartBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.captureToTexture = captureToTexture;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.aecDump = aecDump;
            this.useOpenSLES = useOpenSLES;
        }
    }

    /**
     * Null until createPeerConnectionFactory succeeds and again after close; createPeerConnection
     * returns early while it is null.
     */
    private PeerConnectionFactory factory;
    private PeerConnectionParameters parameters;
    private PeerConnectionManagerEvents events;
    /**
     * Created with the manager and shares its maps and ICE list, so getSocketIORTCClient always
     * returns this same client.
     */
    private final SocketIORTCClient rtcClient = new SocketIORTCClient();
    /**
     * Keyed by remote socket id. ConcurrentHashMap rejects null keys, so ids are checked for null
     * before use.
     */
    private final Map<String, PeerConnection> connections = new ConcurrentHashMap<>();
    /**
     * Holds only tracks that were attached to a renderer, keyed like connections; used to switch
     * them and to detach them.
     */
    private final Map<String, VideoTrack> remoteVideoTracks = new ConcurrentHashMap<>();
    /**
     * Each connection copies this list when it is created, so servers that arrive later apply only
     * to later connections.
     */
    private final List<PeerConnection.IceServer> iceServers = new CopyOnWriteArrayList<>();
    /**
     * Applied to tracks that arrive after a stop or start call, so new video follows the current
     * setting.
     */
    private volatile boolean videoEnabled = true;

    /**
     * Loads the native WebRTC library and builds the factory. Where the library cannot load, the
     * failure is reported through onPeerConnectionError and no connection is ever made.
     *
     * @param localRender unused: a watching parent sends no video of its own
     */
    public void createPeerConnectionFactory(Context context, PeerConnectionParameters parameters,
                                            PeerConnectionManagerEvents events, EglBase.Context eglContext,
                                            SurfaceViewRenderer localRender) {
        // Stored before the try because the failure branch reports through events.
        this.parameters = parameters;
        this.events = events;
        try {
            // initialize loads the native library. A missing or incompatible library throws an
            // Error such as UnsatisfiedLinkError, which is why Throwable is caught.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                    .builder(context.getApplicationContext()).createInitializationOptions());
            PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
            // Hardware mode passes the EGL context for texture-based codecs, and the two true
            // flags enable the Intel VP8 encoder and H.264 High Profile. Software mode needs no
            // EGL context.
            if (parameters.videoCodecHwAcceleration) {
                builder.setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglContext, true, true))
                        .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglContext));
            } else {
                builder.setVideoEncoderFactory(new SoftwareVideoEncoderFactory())
                        .setVideoDecoderFactory(new SoftwareVideoDecoderFactory());
            }
            factory = builder.createPeerConnectionFactory();
        } catch (Throwable e) {
            Logger.e(TAG, "WebRTC unavailable: " + e);
            factory = null;
            // Reported with a null peer, since no connection is involved.
            events.onPeerConnectionError(null, "WebRTC unavailable: " + e.getMessage());
        }
    }

    /**
     * Creates the connection to socketId. Its remote video, if any, is shown in remoteRender.
     */
    public synchronized void createPeerConnection(SurfaceViewRenderer remoteRender, String socketId) {
        // Returns quietly when there is no factory, the id is null or a connection exists, so
        // later calls for one user reuse the first connection.
        if (factory == null || socketId == null || connections.containsKey(socketId)) {
            return;
        }
        // Reuses the peer record from signalling when there is one, so a name and config already
        // received stay with it; otherwise a bare record is made.
        PeerParams peer = rtcClient.getOtherPeersMap().get(socketId);
        if (peer == null) {
            peer = new PeerParams(socketId);
            rtcClient.getOtherPeersMap().put(socketId, peer);
        }
        // A null renderer keeps any renderer set earlier, so the null call from onWebRtcData does
        // not clear one.
        if (remoteRender != null) {
            peer.setRemoteRender(remoteRender);
        }
        PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(new ArrayList<>(iceServers));
        // addTransceiver is available only under Unified Plan semantics.
        config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        PeerConnection connection = factory.createPeerConnection(config, new PeerObserver(peer));
        if (connection == null) {
            events.onPeerConnectionError(peer, "Failed to create the peer connection");
            return;
        }
        // Both transceivers only receive, so no local track or capturer is needed.
        RtpTransceiver.RtpTransceiverInit receiveOnly =
                new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY);
        connection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, receiveOnly);
        // Without a config the peer is treated as sending video. A config whose isVideo is false
        // leaves out the video transceiver, so only audio is received.
        boolean peerSendsVideo = peer.getUserConfigBean() == null || peer.getUserConfigBean().isVideo();
        if (parameters.videoCallEnabled && peerSendsVideo) {
            connection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, receiveOnly);
        }
        // Stored only after creation succeeds, so a failure leaves the id free for another
        // attempt.
        connections.put(socketId, connection);
    }

    /**
     * Sends an offer to socketId, whose connection must exist.
     */
    public void createOffer(final String socketId) {
        // Does nothing unless createPeerConnection has made a connection for this id.
        final PeerConnection connection = socketId == null ? null : connections.get(socketId);
        if (connection == null) {
            return;
        }
        connection.createOffer(new SdpAdapter(socketId) {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                // setLocalDescription is started and the offer is sent at once, without waiting
                // for its success callback; failures go to onPeerConnectionError through
                // SdpAdapter.
                connection.setLocalDescription(new SdpAdapter(socketId), sdp);
                sendDescription(socketId, sdp);
            }
        }, new MediaConstraints());
    }

    /**
     * The three join events only record the peer; the connection comes later from
     * createPeerConnection or an incoming offer.
     */
    public void onUserConnect(String socketId, PeerParams peer) {
        savePeer(socketId, peer);
    }

    public void onUserJoinRoom(String socketId, PeerParams peer) {
        savePeer(socketId, peer);
    }

    public void onJoinRoomLaterThanOther(String socketId, PeerParams peer) {
        savePeer(socketId, peer);
    }

    /**
     * Both disconnecting and leaving the room dispose the connection and report the peer closed.
     */
    public void onUserDisconnect(String socketId) {
        closePeer(socketId);
    }

    public void onUserLeaveRoom(String socketId) {
        closePeer(socketId);
    }

    public void saveSelfPeer(PeerParams peer) {
        rtcClient.selfPeer = peer;
    }

    public SocketIORTCClient getSocketIORTCClient() {
        return rtcClient;
    }

    /**
     * Starts taking signalling from the lesson socket; called once it is connected.
     */
    public void setRTCListener() {
        SocketIOManager.getInstance().setWebRtcListener(rtcClient);
    }

    public void startVideoSource() {
        setRemoteVideoEnabled(true);
    }

    /**
     * Stops drawing remote video (e.g. while paused); startVideoSource resumes it.
     */
    public void stopVideoSource() {
        setRemoteVideoEnabled(false);
    }

    /**
     * Closes every connection without reporting them closed, then frees the factory.
     */
    public void close() {
        // Loops over a snapshot of the ids, since disposeConnection removes entries while the loop
        // runs.
        for (String socketId : new ArrayList<>(connections.keySet())) {
            disposeConnection(socketId);
        }
        // Cleared after the loop because disposeConnection needs each record to find the renderer
        // to detach.
        rtcClient.getOtherPeersMap().clear();
        if (factory != null) {
            // Connections are disposed before the factory that made them.
            factory.dispose();
            factory = null;
        }
    }

    private void savePeer(String socketId, PeerParams peer) {
        // Null ids or peers are skipped because the concurrent map rejects nulls; a repeated id
        // replaces the earlier record.
        if (socketId != null && peer != null) {
            rtcClient.getOtherPeersMap().put(socketId, peer);
        }
    }

    private void closePeer(String socketId) {
        if (socketId == null) {
            return;
        }
        // The connection goes first, while the peer record still holds the renderer the track must
        // be detached from; the record is removed after.
        disposeConnection(socketId);
        PeerParams peer = rtcClient.getOtherPeersMap().remove(socketId);
        if (peer != null) {
            // Reported only when a record existed, so a second leave for the same id gives no
            // callback.
            events.onPeerConnectionClosed(peer);
        }
    }

    private void disposeConnection(String socketId) {
        VideoTrack track = remoteVideoTracks.remove(socketId);
        PeerParams peer = rtcClient.getOtherPeersMap().get(socketId);
        // Stops this track's frames from reaching the renderer before the connection is disposed.
        if (track != null && peer != null && peer.getRemoteRender() != null) {
            track.removeSink(peer.getRemoteRender());
        }
        PeerConnection connection = connections.remove(socketId);
        if (connection != null) {
            connection.dispose();
        }
    }

    private void setRemoteVideoEnabled(boolean enabled) {
        // Stored for tracks that arrive later, while the existing tracks are switched now.
        videoEnabled = enabled;
        for (VideoTrack track : remoteVideoTracks.values()) {
            track.setEnabled(enabled);
        }
    }

    private void sendDescription(String socketId, SessionDescription sdp) {
        try {
            JSONObject payload = new JSONObject();
            // canonicalForm gives "offer" or "answer" here, used both in the payload and as the
            // message type.
            payload.put("type", sdp.type.canonicalForm());
            payload.put("sdp", sdp.description);
            sendMessage(socketId, sdp.type.canonicalForm(), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendMessage(String socketId, String type, JSONObject payload) throws JSONException {
        // Without a socket the message is dropped without notice.
        Socket socket = SocketToos.getSocket();
        if (socket == null) {
            return;
        }
        // The envelope carries the target id, room type, message type, prefix and the payload
        // itself.
        JSONObject message = new JSONObject();
        message.put("to", socketId);
        message.put("roomType", "video");
        message.put("type", type);
        message.put("prefix", "webkit");
        message.put("payload", payload);
        socket.emit("message", message);
    }

    /**
     * The signalling side: who is in the room, the ICE servers, and the messages from the socket.
     */
    public class SocketIORTCClient implements WebRtcEvent.WebRtcListener {
        /**
         * Holds the peers other than this user, keyed by socket id. The room events and
         * createPeerConnection fill it, and closePeer and close empty it.
         */
        private final Map<String, PeerParams> otherPeersMap = new ConcurrentHashMap<>();
        private PeerParams selfPeer;

        /**
         * The null check comes first because containsKey on a ConcurrentHashMap throws on null.
         */
        public boolean isContainThisSocketID(String socketId) {
            return socketId != null && otherPeersMap.containsKey(socketId);
        }

        public Map<String, PeerParams> getOtherPeersMap() {
            return otherPeersMap;
        }

        @Override
        public void onTurnServer(List<TurnServerBean> turnServerlist) {
            // Servers are added, never replaced, so a list that arrives twice is added twice.
            if (turnServerlist == null) {
                return;
            }
            for (TurnServerBean turn : turnServerlist) {
                // TURN entries carry a user name and credential; STUN entries below have only a
                // URL.
                iceServers.add(PeerConnection.IceServer.builder(turn.getUrl())
                        .setUsername(turn.getUsername()).setPassword(turn.getCredential()).createIceServer());
            }
        }

        @Override
        public void onStunServer(List<StunServerBean> stuaServerlist) {
            if (stuaServerlist == null) {
                return;
            }
            for (StunServerBean stun : stuaServerlist) {
                iceServers.add(PeerConnection.IceServer.builder(stun.getUrl()).createIceServer());
            }
        }

        /**
         * An offer from a user without a connection yet gets one with no renderer: its audio
         * plays, its video is not shown.
         */
        @Override
        public void onWebRtcData(WebRtcMsgBean msg) {
            // A null message, or one without a sender or payload, is dropped.
            final String from = msg == null ? null : msg.getFrom();
            JSONObject payload = msg == null ? null : msg.getPayLoad();
            if (from == null || payload == null) {
                return;
            }
            try {
                if ("offer".equals(msg.getType())) {
                    // Makes a connection for a first offer; an existing one is reused.
                    createPeerConnection(null, from);
                    final PeerConnection connection = connections.get(from);
                    if (connection == null) {
                        return;
                    }
                    SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER, payload.getString("sdp"));
                    // The answer is created only after the remote offer is set, then set locally
                    // and sent the same way createOffer sends its offer.
                    connection.setRemoteDescription(new SdpAdapter(from) {
                        @Override
                        public void onSetSuccess() {
                            connection.createAnswer(new SdpAdapter(from) {
                                @Override
                                public void onCreateSuccess(SessionDescription sdp) {
                                    connection.setLocalDescription(new SdpAdapter(from), sdp);
                                    sendDescription(from, sdp);
                                }
                            }, new MediaConstraints());
                        }
                    }, offer);
                } else if ("answer".equals(msg.getType())) {
                    // An answer with no matching connection is ignored.
                    PeerConnection connection = connections.get(from);
                    if (connection != null) {
                        connection.setRemoteDescription(new SdpAdapter(from),
                                new SessionDescription(SessionDescription.Type.ANSWER, payload.getString("sdp")));
                    }
                } else if ("candidate".equals(msg.getType())) {
                    PeerConnection connection = connections.get(from);
                    // The candidate object is read before the connection check, so a malformed
                    // candidate is logged even when no connection exists.
                    JSONObject candidate = payload.getJSONObject("candidate");
                    if (connection != null) {
                        // Reads the same three fields that onIceCandidate writes, so both sides
                        // use one layout.
                        connection.addIceCandidate(new IceCandidate(candidate.getString("sdpMid"),
                                candidate.getInt("sdpMLineIndex"), candidate.getString("candidate")));
                    }
                }
            } catch (JSONException e) {
                // Missing or mistyped fields end the handling of this one message only.
                Logger.e(TAG, "bad signalling message: " + e);
            }
        }
    }

    /**
     * Reports failures of one peer's session descriptions; subclasses handle the successes.
     */
    private class SdpAdapter implements SdpObserver {
        /**
         * Looked up in the peer map only on failure, so a peer already removed is reported as
         * null.
         */
        private final String socketId;

        SdpAdapter(String socketId) {
            this.socketId = socketId;
        }

        /**
         * Empty defaults let each use override only the success it needs.
         */
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            events.onPeerConnectionError(rtcClient.getOtherPeersMap().get(socketId), "createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            events.onPeerConnectionError(rtcClient.getOtherPeersMap().get(socketId), "setSDP error: " + error);
        }
    }

    /**
     * Bound to one peer record for the whole life of its connection.
     */
    private class PeerObserver implements PeerConnection.Observer {
        private final PeerParams peer;

        PeerObserver(PeerParams peer) {
            this.peer = peer;
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            try {
                // Each local candidate is sent to this peer at once as a "candidate" message.
                JSONObject iceCandidate = new JSONObject();
                iceCandidate.put("candidate", candidate.sdp);
                iceCandidate.put("sdpMid", candidate.sdpMid);
                iceCandidate.put("sdpMLineIndex", candidate.sdpMLineIndex);
                JSONObject payload = new JSONObject();
                payload.put("candidate", iceCandidate);
                sendMessage(peer.getSocketId(), "candidate", payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTrack(RtpTransceiver transceiver) {
            // Only video tracks with a renderer are handled: audio tracks play without a sink, and
            // video for a peer without a renderer is not kept.
            MediaStreamTrack track = transceiver.getReceiver().track();
            if (track instanceof VideoTrack && peer.getRemoteRender() != null) {
                VideoTrack videoTrack = (VideoTrack) track;
                // Takes the current videoEnabled, so a track that arrives during a stop stays
                // disabled.
                videoTrack.setEnabled(videoEnabled);
                videoTrack.addSink(peer.getRemoteRender());
                // One entry per socket id; a second video track for the same id replaces the first
                // in the map.
                remoteVideoTracks.put(peer.getSocketId(), videoTrack);
            }
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            // Only FAILED is reported; other ICE states do nothing here.
            if (state == PeerConnection.IceConnectionState.FAILED) {
                events.onPeerConnectionError(peer, "ICE connection failed.");
            }
        }

        /**
         * The remaining callbacks are empty; under Unified Plan, tracks arrive through onTrack
         * instead of onAddStream.
         */
        @Override
        public void onSignalingChange(PeerConnection.SignalingState state) {
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel channel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }
    }
}
