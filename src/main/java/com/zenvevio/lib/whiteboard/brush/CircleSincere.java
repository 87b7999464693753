/*
 * Filled circle tool. Like the outline circle, it centers the circle at the midpoint of the
 * touch-down point and the latest move point, but the paint is switched to FILL.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 实心圆形
 */
public class CircleSincere extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect;
    private float cx;
    private float cy;
    private float radius;

    public CircleSincere(ControlView view, int model) {
        super(view, model);
        // FILL makes the stroke width irrelevant to the drawn area, so setPaintWinth does not
        // change the size of the disc.
        mPaint.setStyle(Paint.Style.FILL);
        mInvalidRect = new Rect();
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
        // Truncated distance divided by 3 in integer arithmetic; for example, a drag of 60 by 80
        // gives distance 100 and radius 33.
        radius = (int) Math.sqrt(Math.pow(x - mStartX, 2) + Math.pow(y - mStartY, 2)) / 3;
    }

    /**
     * 绘制实心圆的方法
     */
    public void drawShape(Canvas canvas, boolean clear) {
        // Uses the center and radius from the last touchMove; before any move, this is a
        // zero-radius disc at 0,0.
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
