/*
 * Holds one decoded whiteboard event, with a getter and a setter for each slot. The generic T lets
 * one class carry any tool's options bean without casting at the getter.
 */
package com.zenvevio.lib.signal.bean.whiteboard;

/**
 * One whiteboard event: [x, y, actionId, actionName, actionOptions, isEnd, text] in board
 * coordinates. T is the options bean that the action name implies.
 */
public class WhiteBoardEventBean<T> {
    private double x;
    private double y;
    /**
     * actionId is a double rather than an int, so a whole id such as 3 prints as 3.0 in toString
     * and needs a cast wherever an int is wanted.
     */
    private double actionId;
    private String actionName;
    private T actionOptions;
    private boolean isEnd;
    private String text;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getActionId() {
        return actionId;
    }

    public void setActionId(double actionId) {
        this.actionId = actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public T getActionOptions() {
        return actionOptions;
    }

    public void setActionOptions(T actionOptions) {
        this.actionOptions = actionOptions;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * The field is named isEnd, so its getter is isEnd() and its setter is setIsEnd, not setEnd.
     */
    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // actionOptions prints through its own toString, so an options bean without one prints as
        // its class name and hash.
        return "WhiteBoardEventBean{x=" + x + ", y=" + y + ", actionId=" + actionId + ", actionName=" + actionName
                + ", actionOptions=" + actionOptions + ", isEnd=" + isEnd + ", text=" + text + "}";
    }
}
