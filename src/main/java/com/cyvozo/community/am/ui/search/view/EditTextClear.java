/*
 * Edit box that shows a clear icon at its right end while it has focus and text, and empties
 * itself when that icon is tapped. Every constructor calls init, which loads and sizes the icon
 * and connects both the text watcher and the focus listener to updateClearIcon. updateClearIcon
 * adds or removes the icon as the right compound drawable. onTouchEvent reads that same slot to
 * decide whether a release landed on the icon, so the icon's presence is the only state the two
 * share.
 */
package com.cyvozo.community.am.ui.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有文字且获得焦点时右侧显示清除图标，点它清空输入。
 */
public class EditTextClear extends AppCompatEditText {

    private Drawable clearDrawable;

    public EditTextClear(Context context) {
        super(context);
        init();
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // 16 dp converted to pixels; at a density of 3.0 this gives 48 px. setCompoundDrawables
        // uses the drawable's bounds as they are, so without setBounds the icon would have zero
        // size.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                updateClearIcon();
            }
        });
    }

    private void updateClearIcon() {
        // An unfocused or empty box never shows the icon.
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right one, index 2, is swapped.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // A release counts as a tap on the icon when x falls in the last strip of right padding
        // plus icon width; for example, width 600, padding 20 and icon 48 give x ≥ 532.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            // Clearing fires afterTextChanged, which hides the icon again; returning true skips
            // the normal EditText handling of this release.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
