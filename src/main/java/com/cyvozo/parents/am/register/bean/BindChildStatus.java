package com.cyvozo.parents.am.register.bean;

/**
 * Description:绑定子账号状态实体
 */

public class BindChildStatus {
}
