/*
 * Outline rectangle tool. touchMove stores the box spanning the touch-down point and the current
 * point in whole pixels and invalidates it. drawShape strokes that same integer box, so the
 * redrawn area and the drawn outline share one Rect.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Rectangle extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private float mX;
    private float mY;
    private Rect mInvalidRect = new Rect();

    public Rectangle(ControlView view, int model) {
        super(view, model);
        // Square caps and miter joins give sharp corners in place of the round ones set by the
        // base class.
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeJoin(Paint.Join.MITER);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mX = x;
        mY = y;
        int penWidth = (int) mPaint.getStrokeWidth();

        mInvalidRect.set((int) mStartX, (int) mStartY, (int) x, (int) y);
        // Sorting orders the edges for drags up or left; for example, (50,80) to (10,20) becomes
        // (10,20,50,80).
        mInvalidRect.sort();
        mInvalidRect.union((int) mStartX, (int) mStartY, (int) x, (int) y);
        mView.invalidate(mInvalidRect);
    }

    /**
     * 绘制矩形的方法
     */
    public void drawShape(Canvas canvas, boolean b) {
        // The box reflects the last touchMove, so before any move it is the empty rect at 0,0.
        canvas.drawRect(mInvalidRect, mPaint);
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
