package com.cyvozo.parents.am.register.bean;

/**
 * Description: 注册状态实体
 */

public class RegisterStatus {

    /** 注册状态 */
    public boolean bRegister;
}
