/*
 * Freehand pen. touchDown starts a subpath at the touch point, and each touchMove appends a
 * straight segment to it. drawShape strokes the whole accumulated path with the inherited paint.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class Brush extends AbsShape {
    private int i = 0;
    private float mStartX = 0;
    private float mStartY = 0;
    protected Path mPath = new Path();
    private Rect mInvalidRect = new Rect();

    public Brush(ControlView view, int model) {
        super(view, model);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        mPath.moveTo(mStartX, mStartY);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.lineTo(x, y);
    }

    @Override
    public void drawShape(Canvas canvas, boolean needreset) {
        // A null canvas skips drawing but still allows the reset below, so a caller can discard
        // the stroke without painting it.
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
        // Passing true empties the path so the next touchDown starts a fresh stroke; passing false
        // keeps it so the same stroke can be drawn again.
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
