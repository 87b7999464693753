/*
 * Draws a row of five filled stars as a custom View and lets the user pick a rating by touching
 * them. onMeasure sizes the view from fixed 24dp stars with 8dp gaps plus padding. onDraw rebuilds
 * one shared star path per star and colours it by countSelected, while onTouchEvent maps the touch
 * x position to a star count. Every change goes through setCountSelected, which redraws and
 * notifies the listener only when the value really changes.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：点击或滑动到第 n 颗星即选中 n 颗（至少 1 颗），选中的星为橙色，其余为灰色。
 */
public class XLHRatingBar extends View {
    private static final int STAR_COUNT = 5;
    /**
     * ARGB colours with full alpha: orange for selected stars, light grey for the rest.
     */
    private static final int COLOR_SELECTED = 0xFFFFA500;
    private static final int COLOR_NORMAL = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every star in onDraw, so buildStar resets it before tracing a new outline and no
     * Path is allocated per frame.
     */
    private final Path starPath = new Path();
    private final float starSize;
    private final float starSpace;
    /**
     * Starts at 0, so no star is lit until a touch or setCountSelected; touch input never sets it
     * below 1.
     */
    private int countSelected;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XLHRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        starSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.FILL);
    }

    public int getCountSelected() {
        return countSelected;
    }

    public void setCountSelected(int countSelected) {
        // Values outside 0..5 are ignored, and so is the current value, so the listener fires only
        // on a real change; dragging within one star sends many ACTION_MOVE events but just one
        // onChange.
        if (countSelected < 0 || countSelected > STAR_COUNT || countSelected == this.countSelected) {
            return;
        }
        this.countSelected = countSelected;
        invalidate();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onChange(countSelected);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 24dp stars and 8dp gaps the content width is 5*24 + 4*8 = 152dp plus horizontal
        // padding; resolveSize then honours an exact or smaller at-most size from the parent.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            // Stars whose index is below countSelected are coloured; with countSelected 3, indices
            // 0, 1 and 2 are orange and 3 and 4 grey.
            paint.setColor(i < countSelected ? COLOR_SELECTED : COLOR_NORMAL);
            buildStar(left + starSize / 2, getPaddingTop() + starSize / 2, starSize / 2);
            canvas.drawPath(starPath, paint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Inner vertices sit at 40% of the outer radius, which sets how deep the points are cut.
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting at -90 degrees so the first outer point is
            // straight up on screen; even i are outer points, odd i inner ones.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it neither changes the rating nor consumes the gesture.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Each star plus its gap is one slot of starSize + starSpace measured from the
                // left padding; a touch 70dp into a 32dp slot row gives 70/32 truncated to 2, plus
                // 1, so 3 stars. A touch in a gap counts toward the star on its left.
                int count = (int) ((event.getX() - getPaddingLeft()) / (starSize + starSpace)) + 1;
                // Clamped to 1..5, so a touch in the left padding still gives one star and one
                // beyond the last star gives five; returning true keeps later events of the
                // gesture coming here.
                setCountSelected(Math.max(1, Math.min(STAR_COUNT, count)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
