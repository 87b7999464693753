/*
 * Closed polyline tool. touchDown starts the contour, each touchMove adds a vertex, and drawShape
 * closes the contour back to the touch-down point before stroking it. The shape therefore has a
 * vertex for every move event, joined at the end by one closing edge.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * 三角形
 */
public class Triangle extends AbsShape {

    protected Path mPath = new Path();

    public Triangle(ControlView view, int model) {
        super(view, model);
    }


    @Override
    public void touchDown(float x, float y) {
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.lineTo(x, y);
    }

    @Override
    public void drawShape(Canvas canvas, boolean needreset) {
        // The contour is closed on every draw, even when the path is kept for further moves.
        mPath.close();//第三条边回到第一条线的起始点
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
        // True discards the outline so the next touchDown begins a new one.
        if (needreset) {
            mPath.reset();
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
