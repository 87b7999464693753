package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 正方形（空心）
 */
public class Square extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private Rect mSquareRect = new Rect();

    public Square(ControlView view, int model) {
        super(view, model);
        // Sharp corners, as in Rectangle.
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
        setSquare(mSquareRect, mStartX, mStartY, x, y);
        mView.invalidate(mSquareRect);
    }

    /**
     * The side is the longer of the two drags, laid off from the start point in the drag's
     * direction. Start (10,10) and move (40,20) give (10,10)-(40,40).
     */
    static void setSquare(Rect rect, float startX, float startY, float x, float y) {
        float side = Math.max(Math.abs(x - startX), Math.abs(y - startY));
        float endX = x >= startX ? startX + side : startX - side;
        float endY = y >= startY ? startY + side : startY - side;
        rect.set((int) startX, (int) startY, (int) endX, (int) endY);
        rect.sort();
    }

    /**
     * 绘制正方形的方法
     */
    @Override
    public void drawShape(Canvas canvas, boolean b) {
        // Like Rectangle, the flag is ignored: the square stays until the next move replaces it.
        canvas.drawRect(mSquareRect, mPaint);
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
