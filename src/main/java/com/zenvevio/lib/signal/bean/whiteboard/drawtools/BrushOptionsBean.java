/*
 * Holds a brush stroke's radius as an int and its color as text, each with a getter and a setter.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

/**
 * Options of "brush": [radius, color].
 */
public class BrushOptionsBean {
    private int brushRadius;
    /**
     * The color is stored as given, with no parsing here.
     */
    private String brushColor;

    public int getBrushRadius() {
        return brushRadius;
    }

    public void setBrushRadius(int brushRadius) {
        this.brushRadius = brushRadius;
    }

    public String getBrushColor() {
        return brushColor;
    }

    public void setBrushColor(String brushColor) {
        this.brushColor = brushColor;
    }
}
