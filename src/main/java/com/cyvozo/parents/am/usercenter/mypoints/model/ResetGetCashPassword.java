/*
 * Plain result holder whose single public flag defaults to false.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

public class ResetGetCashPassword {

    /*提交成功时为true*/

    public boolean bSuccess;
}
