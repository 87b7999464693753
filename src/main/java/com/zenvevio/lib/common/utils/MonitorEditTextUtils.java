/*
 * Keeps a button enabled only while every watched input field holds non-whitespace text.
 * SetMonitorEditText stores the button and fields, attaches one shared watcher to each field and
 * applies the rule once straight away; after that each text change rechecks all fields.
 */
package com.zenvevio.lib.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 监听若干输入框：全部有内容时按钮可点，否则不可点
 */
public class MonitorEditTextUtils {

    private TextView button;
    private EditText[] editTexts;

    /**
     * @param button    受控制的按钮
     * @param editTexts 需要填写的输入框
     */
    public void SetMonitorEditText(TextView button, EditText... editTexts) {
        this.button = button;
        this.editTexts = editTexts;
        // A single watcher serves all fields because the check always rescans every field, not
        // only the one that changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButton();
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // Sets the starting state before any typing, e.g. disabled when a field starts empty.
        updateButton();
    }

    private void updateButton() {
        // Trimmed text is tested, so a field of only spaces counts as empty; the first empty field
        // disables the button and ends the scan, and with no fields given the button ends up
        // enabled.
        for (EditText editText : editTexts) {
            if (editText.getText().toString().trim().length() == 0) {
                button.setEnabled(false);
                return;
            }
        }
        button.setEnabled(true);
    }
}
