/*
 * Filled oval tool. Each touchMove builds a box around the touch-down point and one around the
 * current point, each padded by the stroke width. Their union serves both as the redraw area and
 * as the oval's bounds, and drawShape fills the oval inside it.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 实心椭圆
 */
public class OvalSincere extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect;
    private RectF mDrawRect;

    public OvalSincere(ControlView view, int model) {
        super(view, model);
        mPaint.setStyle(Paint.Style.FILL);
        mInvalidRect = new Rect();
        mDrawRect = new RectF();
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        int penWidth = (int) mPaint.getStrokeWidth();

        // For example, with start (10,10), current (50,30) and width 2, the boxes (8,8,12,12) and
        // (48,28,52,32) unite into (8,8,52,32), so the oval extends 2 pixels past the drag on
        // every side.
        mInvalidRect.set((int) (mStartX - penWidth), (int) (mStartY - penWidth), (int) (mStartX + penWidth), (int) (mStartY + penWidth));
        // Rect.union ignores an empty rectangle, so a stroke width below 1 leaves both boxes empty
        // and the oval size unchanged.
        mInvalidRect.union((int) (x - penWidth), (int) (y - penWidth), (int) (x + penWidth), (int) (y + penWidth));
        mDrawRect.set(mInvalidRect);
        mView.invalidate(mInvalidRect);
    }

    /**
     * 绘制椭圆的方法
     */
    public void drawShape(Canvas canvas, boolean b) {
        canvas.drawOval(mDrawRect, mPaint);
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
