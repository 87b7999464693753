/*
 * Text tool. touchDown fixes the top-left position, and touchMove does not move it. drawShape lays
 * the text out with StaticLayout and draws it at that position with a filled paint whose text size
 * comes from setPaintWinth.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class Text extends AbsShape {
    private String content;
    /**
     * Mirrors the last width passed to setPaintWinth; the starting value of 14 is not applied to
     * mPaint until that method runs.
     */
    private float penWidth = 14;
    private float startX;
    private float startY;
    private final Rect mInvalidRect = new Rect();

    public Text(ControlView view, int model) {
        super(view, model);
        // A one-pixel stroke and FILL style make the glyphs solid instead of outlined at the
        // view's pen width.
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setText(String text) {
        content = text;
    }

    @Override
    public void touchDown(float x, float y) {
        startX = x;
        startY = y;
    }

    @Override
    public void touchMove(float x, float y) {
    }

    @Override
    public void drawShape(Canvas canvas, boolean b) {
        TextPaint textPaint = new TextPaint(mPaint);
        // Lines wrap at 3000 pixels; explicit line breaks in the content still start new lines.
        StaticLayout layout = new StaticLayout(content, textPaint, 3000, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // save and restore surround the translate so the shift to the touch point does not carry
        // over to later drawing on the same canvas.
        canvas.save();
        //绘制前移动画布
        canvas.translate(startX, startY);
        layout.draw(canvas);
        //绘制后恢复画布
        canvas.restore();
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float mPenWidth) {
        penWidth = mPenWidth;
        mPaint.setTextSize(penWidth);
    }
}
