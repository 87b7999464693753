/*
 * Rectangular eraser. Each touchMove covers the touch-down point and the current point, each
 * padded by the stroke width, with one rectangle, and invalidates it. drawShape fills that
 * rectangle with the inherited paint, which clears pixels in model 2. The padding comes from the
 * stroke width set at construction, because setPaintWinth leaves the paint unchanged.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 橡皮擦类 方形笔刷
 */
public class RectangleEraser extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private float mX;
    private float mY;
    private Rect mInvalidRect = new Rect();

    public RectangleEraser(ControlView view, int model) {
        super(view, model);
        mPaint.setStyle(Paint.Style.FILL);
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
        // For example, start (100,100), current (40,160) and width 3 give (97,97,103,103) united
        // with (37,157,43,163), which is (37,97,103,163); the union orders the edges regardless of
        // drag direction.
        mInvalidRect.union((int) (x - penWidth), (int) (y - penWidth), (int) (x + penWidth), (int) (y + penWidth));
        mView.invalidate(mInvalidRect);
    }

    @Override
    public void drawShape(Canvas canvas, boolean clearDrawingCache) {
        if (mInvalidRect != null) {
            if (mPaint != null) {
                // The area is only painted here; the redraw was already requested by touchMove.
                canvas.drawRect(mInvalidRect, mPaint);
            }
            // 需要时清空擦除区域,避免下次绘制时残留
            if (clearDrawingCache) {
                mInvalidRect.setEmpty();
            }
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
