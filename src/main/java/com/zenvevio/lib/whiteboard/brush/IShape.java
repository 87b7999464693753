/*
 * Contract every brush implements: touchDown at the start, touchMove for each finger movement, and
 * drawShape to paint, with setters for paint color and width.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;

public interface IShape {
    void touchDown(float x, float y);

    // 每次手指移动了都调用的方法
    void touchMove(float x, float y);

    /**
     * 绘制的方法
     *
     * @param canvas
     */
    void drawShape(Canvas canvas, boolean CleanPath);

    void setPaintColor(int color);

    void setPaintWinth(float mPenWidth);
}
