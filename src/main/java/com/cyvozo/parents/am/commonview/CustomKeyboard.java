/*
 * Binds a keyboard view to one EditText: the constructor loads the ID-card key layout, turns off
 * key previews and installs the listener, whose onKey edits the text at the cursor. showKeyboard
 * and hideKeyboard only toggle the view's visibility; the system soft keyboard is not handled
 * here.
 */
package com.cyvozo.parents.am.commonview;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.cyvozo.parents.am.R;

/**
 * 身份证号键盘：数字 0-9、X 和删除，按键输入到绑定的 EditText 光标处。
 */
public class CustomKeyboard {
    private final MyKeyboardView keyboardView;
    private final EditText editText;

    public CustomKeyboard(Activity activity, MyKeyboardView keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        this.editText = editText;
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboard_idcard));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setEnabled(true);
        keyboardView.setOnKeyboardActionListener(actionListener);
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor passes it on. Only onKey acts; the other callbacks are empty.
     */
    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // getSelectionStart is -1 when the text has no cursor, so it is raised to 0 and input
            // then goes to the start.
            int start = Math.max(editText.getSelectionStart(), 0);
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Delete removes the single character before the cursor and does nothing at
                // position 0.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                // Any other key code is taken as a character code from the layout and inserted at
                // the selection start; a selected range is not replaced.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
