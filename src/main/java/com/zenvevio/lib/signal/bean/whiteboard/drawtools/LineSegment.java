package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

/**
 * Options of "line": [width, color, type]; type 1 keeps the line straight along an axis.
 */
public class LineSegment {
    private int width;
    private String color;
    private int type;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
