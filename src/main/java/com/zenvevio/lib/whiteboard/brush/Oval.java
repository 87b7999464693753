/*
 * Outline oval tool. touchMove keeps an axis-aligned box spanning the touch-down point and the
 * current point, and asks the view to redraw only the area the old and new ovals cover. drawShape
 * strokes the oval inscribed in that box.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class Oval extends AbsShape {
    // 起点
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect = new Rect();
    private RectF mDrawRect = new RectF();

    public Oval(ControlView view, int model) {
        super(view, model);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {

        int penWidth = (int) mPaint.getStrokeWidth();
        // The box spans the touch-down point and the current point in whole pixels. The previous
        // and the new box, widened by the stroke, are invalidated.
        mInvalidRect.set((int) mDrawRect.left, (int) mDrawRect.top, (int) mDrawRect.right, (int) mDrawRect.bottom);
        mDrawRect.set((int) mStartX, (int) mStartY, (int) x, (int) y);
        // Orders the edges so a drag up or left still gives a valid box; for example, start
        // (50,80) to (10,20) becomes left 10, top 20, right 50, bottom 80.
        mDrawRect.sort();
        mInvalidRect.union((int) mDrawRect.left, (int) mDrawRect.top, (int) mDrawRect.right, (int) mDrawRect.bottom);
        // A negative inset grows the rect on every side by the stroke width plus 1, covering
        // stroke pixels drawn outside the box; a width of 4 grows each side by 5.
        mInvalidRect.inset(-penWidth - 1, -penWidth - 1);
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
