package com.cyvozo.parents.am.usercenter.setting.model;

/**
 * 请求第三方绑定验证码接口
 */

public class VerifyCodeModel {

}
