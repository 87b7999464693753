package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;

/**
 * 直线
 */
public class Line extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private float mX;
    private float mY;
    /**
     * False until the first move after a touch down, so a bare touch draws nothing.
     */
    private boolean mHasLine;

    public Line(ControlView view, int model) {
        super(view, model);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        mHasLine = false;
    }

    @Override
    public void touchMove(float x, float y) {
        // Only the last point counts: the line always runs from the touch-down point to it.
        mX = x;
        mY = y;
        mHasLine = true;
    }

    /**
     * 绘制直线的方法
     */
    @Override
    public void drawShape(Canvas canvas, boolean needreset) {
        if (canvas != null && mHasLine) {
            canvas.drawLine(mStartX, mStartY, mX, mY, mPaint);
        }
        // Once committed, the line is not drawn again until the next stroke.
        if (needreset) {
            mHasLine = false;
        }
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
