/*
 * Base class for the whiteboard drawing tools. It builds one anti-aliased, dithered stroke Paint
 * with round joins and caps, which each subclass draws with and adjusts. A model value of 2 turns
 * the paint into an eraser: it is gray and uses the CLEAR transfer mode, so drawing removes pixels
 * instead of painting them.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public abstract class AbsShape implements IShape {
    protected Paint mPaint;
    protected ControlView mView;

    public AbsShape(ControlView view, int model) {
        this.mView = view;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(model == 2 ? Color.GRAY : Color.parseColor("#000000"));
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is read from the view only once, here at construction.
        mPaint.setStrokeWidth(view.getPenWidth());
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 擦除模式
        if (model == 2) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }
}
