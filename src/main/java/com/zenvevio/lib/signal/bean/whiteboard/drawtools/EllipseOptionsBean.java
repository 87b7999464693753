package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

/**
 * Options of "ellipse": [width, filled, color, circle]. A non-zero second means filled, a non-zero third a circle.
 */
public class EllipseOptionsBean {
    private int first;
    private int second;
    private String color;
    private int third;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
