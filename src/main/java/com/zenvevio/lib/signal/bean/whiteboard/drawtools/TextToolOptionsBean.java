/*
 * Holds the text tool's size under the name first, as an int, and its color as text, each with a
 * getter and a setter.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

/**
 * Options of "texttool": [size, color].
 */
public class TextToolOptionsBean {
    private int first;
    private String color;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
