/*
 * Holds a helper that ties a separate clear button to an EditText.
 */
package com.cyvozo.parents.am.commonview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtils {

    /**
     * 清除按钮：输入框有内容时显示，点击清空输入框
     */
    public static void clearButtonListener(final EditText editText, final View clearButton) {
        // Set once up front because the watcher fires only on later changes; GONE also frees the
        // button's layout space.
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides the button.
                editText.setText("");
            }
        });
    }
}
