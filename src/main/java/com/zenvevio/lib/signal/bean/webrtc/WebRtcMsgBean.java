package com.zenvevio.lib.signal.bean.webrtc;

import org.json.JSONObject;

/**
 * A signalling "message": from/to are socket ids, type is offer, answer or candidate, and payLoad
 * holds the session description or the ICE candidate.
 */
public class WebRtcMsgBean {
    private String from;
    private String to;
    private String sid;
    private String roomType;
    private String type;
    private String prefix;
    private JSONObject payLoad;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public JSONObject getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(JSONObject payLoad) {
        this.payLoad = payLoad;
    }
}
