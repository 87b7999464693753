/*
 * View group that places child tags left to right and starts a new row when the next child would
 * pass the content width. onMeasure and onLayout apply the same break rule, so the laid-out rows
 * match the measured size when the view gets the width it was measured with. addTags builds styled
 * TextViews whose selected state drives both text color and border; click handlers toggle that
 * state, clear the others first in single-choice mode, and report the change.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式标签：标签按行排列，一行放不下就换行。点击标签切换选中；setRadio(true) 时为单选。
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gaps between tags in a row and between rows, both 10dp in pixels.
     */
    private final int hSpace;
    private final int vSpace;
    /**
     * Read at click time, so it can be changed after the tags exist.
     */
    private boolean isRadio;
    private TagOnClickListener tagOnClickListener;

    public interface TagOnClickListener {
        void tagOnClickListener(int position, String tagName, boolean isChecked);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hSpace = dp(10);
        vSpace = dp(10);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public void setTagOnClickListener(TagOnClickListener tagOnClickListener) {
        this.tagOnClickListener = tagOnClickListener;
    }

    /**
     * 用 tags 替换现有标签，全部为未选中
     */
    public void addTags(Context context, List<String> tags) {
        // Old tags go first, so a null list leaves the layout empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // Index in the given list, captured per tag and passed to the listener.
            final int position = i;
            final TextView tag = new TextView(context);
            tag.setText(tags.get(i));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setPadding(dp(12), dp(6), dp(12), dp(6));
            // The selected state comes first because the empty state set matches every state and
            // the first match wins.
            tag.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFFF5A5F, 0xFF666666}));
            tag.setBackground(tagBackground());
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = !tag.isSelected();
                    // In single-choice mode selecting clears every tag first; unselecting a tag
                    // leaves the rest alone, so it is possible for no tag to be chosen.
                    if (isRadio && checked) {
                        for (int j = 0; j < getChildCount(); j++) {
                            getChildAt(j).setSelected(false);
                        }
                    }
                    tag.setSelected(checked);
                    if (tagOnClickListener != null) {
                        tagOnClickListener.tagOnClickListener(position, tag.getText().toString(), checked);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private StateListDrawable tagBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // Same order rule as the text colors: selected before the catch-all.
        drawable.addState(new int[]{android.R.attr.state_selected}, corners(0xFFFF5A5F));
        drawable.addState(new int[]{}, corners(0xFFCCCCCC));
        return drawable;
    }

    /**
     * White fill with a 1dp border in the given color and 14dp corners.
     */
    private GradientDrawable corners(int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(14));
        shape.setColor(0xFFFFFFFF);
        shape.setStroke(dp(1), strokeColor);
        return shape;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width available for each row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A child wraps only when the row already holds something, so a child wider than the
            // row still gets a row of its own. E.g. at 300px with 30px gaps, widths 120, 120, 120
            // give 120 then 270, and the third (420) starts row two.
            if (lineWidth > 0 && lineWidth + hSpace + cw > maxWidth) {
                // Close the row: add its tallest child and the row gap.
                height += lineHeight + vSpace;
                width = Math.max(width, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? hSpace : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row is never closed inside the loop, so it is added here.
        height += lineHeight;
        width = Math.max(width, lineWidth);
        // resolveSize keeps the result within the parent's spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the trailing gap, so this matches the measure test of row width
            // plus gap plus child passing the content width.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + vSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // Advance past the child and one gap.
            x += cw + hSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
