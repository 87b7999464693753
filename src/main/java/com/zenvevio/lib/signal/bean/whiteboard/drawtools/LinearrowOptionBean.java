/*
 * Holds a line arrow's width and color plus the end point x2, y2 as doubles, with getters, setters
 * and a toString.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

/**
 * Options of "linearrow": [width, color, x2, y2], the arrow's end point.
 */
public class LinearrowOptionBean {
    private double width;
    private String color;
    private double x2;
    private double y2;

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getX2() {
        return x2;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public double getY2() {
        return y2;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }

    @Override
    public String toString() {
        // WhiteBoardEventBean's toString prints this for an arrow's options, for example
        // LinearrowOptionBean{width=2.0, color=red, x2=10.0, y2=20.0}.
        return "LinearrowOptionBean{" + "width=" + width + ", color=" + color + ", x2=" + x2 + ", y2=" + y2 + "}";
    }
}
