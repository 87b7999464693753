/*
 * Keeps the width slot under the name first, as an int with a getter and a setter.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

/**
 * Options of "eraserrectangle": [width].
 */
public class EraserRectangle {
    private int first;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
