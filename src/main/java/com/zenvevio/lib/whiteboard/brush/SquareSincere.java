package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 实心正方形
 */
public class SquareSincere extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private Rect mSquareRect = new Rect();

    public SquareSincere(ControlView view, int model) {
        super(view, model);
        // FILL paints the square solid, as in RectanglesSincere.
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
        Square.setSquare(mSquareRect, mStartX, mStartY, x, y);
        mView.invalidate(mSquareRect);
    }

    /**
     * 绘制实心正方形的方法
     */
    @Override
    public void drawShape(Canvas canvas, boolean b) {
        canvas.drawRect(mSquareRect, mPaint);
        // Emptying the square when the stroke ends stops it from being drawn again.
        if (b) {
            mSquareRect.setEmpty();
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
