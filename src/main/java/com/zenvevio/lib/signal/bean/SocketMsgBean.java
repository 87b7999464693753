package com.zenvevio.lib.signal.bean;

/**
 * One socket message: its event name and its parsed data (a bean, or a list of beans).
 */
public class SocketMsgBean<T> {
    private String msgType;
    private T msgData;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public T getMsgData() {
        return msgData;
    }

    public void setMsgData(T msgData) {
        this.msgData = msgData;
    }
}
