/*
 * TextView that centers a left compound drawable and its text together. It forces start gravity so
 * both are drawn flush left, then onDraw shifts the canvas right by half the spare width.
 */
package com.zenvevio.lib.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 左侧图标和文字作为一个整体在控件中水平居中（用于宽度大于内容的按钮）
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 文字靠左绘制，onDraw 再整体平移到中间
     */
    private void init() {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + getCompoundDrawablePadding();
            float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // Save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            // Example: width 300 with padding 10 on each side leaves 280; text 100 plus icon 24
            // plus padding 8 is 132, so the shift is 74. Wider content is not shifted, and
            // measuring the whole text assumes a single line.
            canvas.translate(Math.max(0f, (contentWidth - bodyWidth) / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            // Without a left drawable the text stays start-aligned, because init replaced the
            // gravity.
            super.onDraw(canvas);
        }
    }
}
