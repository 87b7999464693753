/*
 * Holds a triangle's stroke width and color and the coordinates of two of its corners, each with a
 * getter and a setter.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

/**
 * Options of "triangle": [width, color, x2, y2, x3, y3], the other two corners.
 */
public class TriangleOptionBean {
    private double width;
    private String color;
    /**
     * Each corner coordinate is a double, so a fractional board position such as 12.5 is kept
     * without rounding.
     */
    private double x2;
    private double y2;
    private double x3;
    private double y3;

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

    public double getX3() {
        return x3;
    }

    public void setX3(double x3) {
        this.x3 = x3;
    }

    public double getY3() {
        return y3;
    }

    public void setY3(double y3) {
        this.y3 = y3;
    }
}
