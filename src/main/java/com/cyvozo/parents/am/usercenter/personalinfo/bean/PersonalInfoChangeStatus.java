/*
 * Mutable holder for a single public boolean flag, initially false.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.bean;

public class PersonalInfoChangeStatus {
    public boolean bPersonalInfoChange;
}
