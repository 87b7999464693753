package com.cyvozo.parents.am.webview;

/**
 * 此类的作用是当在h5 中调取用户登录时，给主进程发送一个通知(RXBus),来接收并处理
 */
public class UnLoginBean {
}
