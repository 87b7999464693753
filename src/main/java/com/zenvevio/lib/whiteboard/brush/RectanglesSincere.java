/*
 * Filled rectangle tool. The area spans the touch-down point and the current point, each padded by
 * the stroke width fixed at construction. drawShape fills it and can empty it afterwards.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 实心矩形
 */
public class RectanglesSincere extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private float mX;
    private float mY;
    private Rect mInvalidRect = new Rect();

    public RectanglesSincere(ControlView view, int model) {
        super(view, model);
        // FILL means only the padding depends on the stroke width; the cap and join settings shape
        // the corners of stroked drawing, not of this fill.
        mPaint.setStyle(Paint.Style.FILL);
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

        mInvalidRect.set((int) (mStartX - penWidth), (int) (mStartY - penWidth), (int) (mStartX + penWidth), (int) (mStartY + penWidth));
        // For example, start (10,10), current (30,50) and width 2 give (8,8,32,52); with a width
        // below 1, both boxes are empty and the union adds nothing.
        mInvalidRect.union((int) (x - penWidth), (int) (y - penWidth), (int) (x + penWidth), (int) (y + penWidth));
        mView.invalidate(mInvalidRect);
    }

    /**
     * 绘制矩形的方法
     */
    public void drawShape(Canvas canvas, boolean b) {
        canvas.drawRect(mInvalidRect, mPaint);
        // Passing true empties the rect, so a later draw before the next touchMove paints nothing.
        if (b) {
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float mPenWidth) {
    }

}
