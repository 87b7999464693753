/*
 * Pairs an integer code with display text; both fields are public and are set once by the
 * constructor.
 */
package com.cyvozo.parents.am.usercenter.setting.model;

/**
 * 绑定支付宝 底部弹框类型
 */

public class BottomType {

    public int code;

    public String text;

    public BottomType(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
