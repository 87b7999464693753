/*
 * Holds the eraser radius as a double, so a fractional radius such as 2.5 keeps its fraction.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

/**
 * Options of "eraser": [radius].
 */
public class EraserOptionsBean {
    private double eraserRadius;

    public double getEraserRadius() {
        return eraserRadius;
    }

    public void setEraserRadius(double eraserRadius) {
        this.eraserRadius = eraserRadius;
    }
}
