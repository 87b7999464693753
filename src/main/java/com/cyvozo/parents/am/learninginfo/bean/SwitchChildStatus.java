/*
 * Flag holder with one public mutable field, switchChildSuccess, which starts out false.
 */
package com.cyvozo.parents.am.learninginfo.bean;

/**
 * 切换学生成功后发送
 */

public class SwitchChildStatus {
    public boolean switchChildSuccess;
}
