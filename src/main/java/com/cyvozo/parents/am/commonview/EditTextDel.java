/*
 * Edit text that shows a clear icon as its right compound drawable only while it has focus and
 * text. Text changes and focus changes both call updateDelIcon, and a touch release over the icon
 * area empties the text, which in turn hides the icon through the watcher.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvozo.parents.am.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示删除图标，点击图标清空内容。
 */
public class EditTextDel extends AppCompatEditText {
    private Drawable delDrawable;

    public EditTextDel(Context context) {
        super(context);
        init(context);
    }

    public EditTextDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from each constructor after super, so the drawable is loaded before the first update
     * below sets the icon state.
     */
    private void init(Context context) {
        delDrawable = ContextCompat.getDrawable(context, R.drawable.edittext_del_icon);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
            }
        });
        updateDelIcon();
    }

    private void updateDelIcon() {
        // Left, top and bottom drawables set elsewhere are kept; only the right slot is replaced.
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], show ? delDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks the right slot rather than the drawable field, so taps are caught only while the
        // icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to the view's right edge, padding
            // included; e.g. width 600, right padding 20 and a 48px icon give 532.
            int iconLeft = getWidth() - getPaddingRight() - delDrawable.getIntrinsicWidth();
            if (event.getX() >= iconLeft) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
