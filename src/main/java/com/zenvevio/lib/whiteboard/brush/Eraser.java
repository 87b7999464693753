/*
 * Eraser brush that builds a path of filled circles. Each touch point adds a circle of radius
 * radio and a line from the previous point, so one drawPath covers the whole trail. With model 2,
 * the inherited paint clears whatever it covers.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * 橡皮擦类
 */
public class Eraser extends AbsShape {
    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * Radius of each stamped circle in pixels, 5 until setRadio or setPaintWinth changes it. The
     * change affects only circles added later, not ones already in the path.
     */
    private float radio= 5;

    protected SerializablePath mPath = new SerializablePath();
    private Rect mInvalidRect = new Rect();


    public Eraser(ControlView view, int model) {
        super(view, model);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置画笔半径
     *
     * @param mPenWidth
     */
    public void setRadio(int mPenWidth) {
        this.radio = mPenWidth;
    }

    @Override
    public void touchDown(float x, float y) {
        mPath.addCircle(x, y, radio, Path.Direction.CW);
        // Sets the current point to the touch center after the circle, so the next lineTo connects
        // centers rather than circle edges.
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.addCircle(x, y, radio, Path.Direction.CW);
        mPath.lineTo(x, y);
    }

    @Override
    public void drawShape(Canvas canvas, boolean CleanPath) {
        // 绘制时候图层覆盖,所以我们用了Xfermode.当我们绘制两次之后,再绘制的shape会把之前的shape遮盖.因而我们绘制path路线.这样就能保证所有shape都被擦除
        canvas.drawPath(mPath, mPaint);
        // 当手指抬起的时候,我们需要重置path,否则的话,path会一直存在,当我们使用canvas.drawPath的时候,页面上会把整条路径画出来
        if (CleanPath) {
            mPath.reset();
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float mPenWidth) {
        // Here the width is a radius: a value of 10 produces circles 20 pixels wide, and the
        // paint's stroke width is left as it was.
        radio = mPenWidth;
    }
}
