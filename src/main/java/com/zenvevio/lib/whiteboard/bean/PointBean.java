package com.zenvevio.lib.whiteboard.bean;

/**
 * One touch point of a local stroke; action is DOWN, MOVE or UP of ControlView.
 */
public class PointBean {
    public int action;
    public float x;
    public float y;
    public boolean isEnd;
}
