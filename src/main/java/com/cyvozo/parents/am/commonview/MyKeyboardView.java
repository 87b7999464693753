/*
 * KeyboardView subclass with only the attribute-taking constructors, so it is created from a
 * layout; all key handling is set from outside.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 页面内的自定义键盘视图（身份证号输入用），按键由 CustomKeyboard 处理。
 */
public class MyKeyboardView extends KeyboardView {

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
