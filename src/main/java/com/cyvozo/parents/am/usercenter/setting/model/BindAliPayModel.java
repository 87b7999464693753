package com.cyvozo.parents.am.usercenter.setting.model;

/**
 * 绑定支付宝
 *
 */

public class BindAliPayModel {
}
