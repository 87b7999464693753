/*
 * Outline circle tool. The touch-down point and the latest move point define a circle centered at
 * their midpoint, and drawShape strokes it.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Rect;

public class Circle extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect = new Rect();
    private float cx;
    private float cy;
    private float radius;

    public Circle(ControlView view, int model) {
        super(view, model);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        cx = (mStartX + x) / 2f;
        cy = (mStartY + y) / 2f;
        // The cast applies to the square root, so integer division truncates. For example, a drag
        // of 30 right and 40 down gives distance 50 and radius 50 / 3 = 16, which is smaller than
        // the 25 needed to reach both points.
        radius = (int) Math.sqrt(Math.pow(x - mStartX, 2) + Math.pow(y - mStartY, 2)) / 3;
    }

    /**
     * 绘制圆形的方法
     */
    public void drawShape(Canvas canvas, boolean clear) {
        // Draws the circle from the last touchMove; before any move, the center and radius are
        // still 0.
        canvas.drawCircle(cx, cy, radius, mPaint);
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float mPenWidth) {
        mPaint.setStrokeWidth(mPenWidth);
    }
}
