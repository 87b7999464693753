/*
 * Turns three WebRTC signalling events from the shared SocketToos socket into beans and hands them
 * to a WebRtcListener. Each handler keeps only its latest parsed result in a field. If no listener
 * is set yet, it raises a pending flag instead, and onRtcEvent later replays whatever is flagged
 * once setRtclistener has supplied one. The null check, the delivery and the flag update all hold
 * the lock on this object. desotory detaches the handlers and clears the flags.
 */
package com.zenvevio.lib.signal.socketevents;

import com.orhanobut.logger.Logger;
import com.zenvevio.lib.signal.bean.webrtc.StunServerBean;
import com.zenvevio.lib.signal.bean.webrtc.TurnServerBean;
import com.zenvevio.lib.signal.bean.webrtc.WebRtcMsgBean;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebRtcEvent {
    private WebRtcListener rtclistener;
    List<TurnServerBean> turnlists;
    List<StunServerBean> stunlists;
    WebRtcMsgBean rtcbean;
    /**
     * Pending flags are set when data arrives with no listener and are cleared only by desotory.
     */
    private boolean isTurnServerIsOk = false;
    private boolean isStunServerIsOk = false;
    private boolean isMessageOk = false;

    private Emitter.Listener onTurnServer = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The payload is a JSON array of server objects. If an entry lacks url, credential or
            // username, getString throws and that entry is skipped, so no partial bean is added.
            JSONArray turnarray = (JSONArray) args[0];
            turnlists = new ArrayList<>();
            for (int i = 0; i < turnarray.length(); i++) {
                try {
                    JSONObject turnobj = (JSONObject) turnarray.get(i);
                    TurnServerBean turnbean = new TurnServerBean();
                    turnbean.setUrl(turnobj.getString("url"));
                    turnbean.setCredential(turnobj.getString("credential"));
                    turnbean.setUsername(turnobj.getString("username"));
                    turnlists.add(turnbean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The listener runs on the thread that fired the socket event, while this object's
            // lock is held, so setRtclistener waits until the callback returns.
            synchronized (WebRtcEvent.this) {
                if (rtclistener != null) {
                    rtclistener.onTurnServer(turnlists);
                } else {
                    isTurnServerIsOk = true;
                }
            }
        }
    };
    private Emitter.Listener onStunServer = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.d("onStunServer", args[0] + "");
            JSONArray stunarray = (JSONArray) args[0];
            // Each event replaces the whole list rather than adding to it.
            stunlists = new ArrayList<>();
            for (int i = 0; i < stunarray.length(); i++) {
                try {
                    JSONObject stunobj = (JSONObject) stunarray.get(i);
                    StunServerBean stunbean = new StunServerBean();
                    stunbean.setUrl(stunobj.getString("url"));
                    // Both url and expiry are required, and an entry missing either one is
                    // dropped.
                    stunbean.setExpiry(stunobj.getString("expiry"));
                    stunlists.add(stunbean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            synchronized (WebRtcEvent.this) {
                if (rtclistener != null) {
                    rtclistener.onStunServer(stunlists);
                } else {
                    isStunServerIsOk = true;
                }
            }
        }
    };
    private Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.d("Message", args[0] + "");
            JSONObject jsonobj = (JSONObject) args[0];
            // Only the most recent message is kept; if several arrive before a listener is set,
            // onRtcEvent replays just the last.
            rtcbean = new WebRtcMsgBean();
            try {
                if (jsonobj.has("from")) rtcbean.setFrom(jsonobj.getString("from"));
                if (jsonobj.has("to")) rtcbean.setTo(jsonobj.getString("to"));
                if (jsonobj.has("sid")) rtcbean.setSid(jsonobj.getString("sid"));
                if (jsonobj.has("roomType")) rtcbean.setRoomType(jsonobj.getString("roomType"));
                if (jsonobj.has("type")) rtcbean.setType(jsonobj.getString("type"));
                if (jsonobj.has("prefix")) rtcbean.setPrefix(jsonobj.getString("prefix"));
                // Every key is optional, but payload, when present, must be a JSON object;
                // otherwise getJSONObject throws and the message is neither delivered nor flagged.
                if (jsonobj.has("payload")) {
                    rtcbean.setPayLoad(jsonobj.getJSONObject("payload"));
                }
                synchronized (WebRtcEvent.this) {
                    if (rtclistener != null) {
                        rtclistener.onWebRtcData(rtcbean);
                    } else {
                        isMessageOk = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public synchronized void setRtclistener(WebRtcListener rtclistener) {
        this.rtclistener = rtclistener;
    }


    private Socket msocket;

    /**
     * SocketToos.Init must already have run, otherwise getSocket returns null and the on calls
     * throw.
     */
    public WebRtcEvent() {
        msocket = SocketToos.getSocket();
        msocket.on("message", onMessage);
        msocket.on("turnservers", onTurnServer);
        msocket.on("stunservers", onStunServer);
    }

    public void desotory() {


        try {

            // Calling off with only an event name removes every listener for that event on the
            // shared socket, including listeners added by another WebRtcEvent.
            msocket.off("message");
            msocket.off("turnservers");
            msocket.off("stunservers");
            rtclistener = null;

            isTurnServerIsOk = false;
            isStunServerIsOk = false;
            isMessageOk = false;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            rtclistener = null;
        }


    }

    /**
     * The flags are not reset here, so each call delivers the stored data again until desotory
     * clears them; while no listener is set, nothing happens.
     */
    public synchronized void onRtcEvent() {
        if (isTurnServerIsOk && rtclistener != null) {
            rtclistener.onTurnServer(turnlists);
        }
        if (isStunServerIsOk && rtclistener != null) {
            rtclistener.onStunServer(stunlists);
        }
        if (isMessageOk && rtclistener != null) {
            rtclistener.onWebRtcData(rtcbean);
        }
    }

    public interface WebRtcListener {
        void onTurnServer(List<TurnServerBean> turnServerlist);

        void onStunServer(List<StunServerBean> stuaServerlist);

        void onWebRtcData(WebRtcMsgBean msg);
    }
}
