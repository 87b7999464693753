package com.cyvozo.parents.am.usercenter.setting.model;

/**
 * 签约第三方账户解绑
 *
 */

public class UnBindAliModel {
}
