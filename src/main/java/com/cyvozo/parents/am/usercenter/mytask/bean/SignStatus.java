/*
 * Bus event after which MyTaskActivity reloads its tasks, without reading bSign.
 */
package com.cyvozo.parents.am.usercenter.mytask.bean;

/**
 * Description：签到（供rxbus使用）<br>
 */

public class SignStatus {
    public boolean bSign;
}
