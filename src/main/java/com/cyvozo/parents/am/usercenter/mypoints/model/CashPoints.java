/*
 * Serializable cash-out result: a success flag plus the remaining points as a long.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

import java.io.Serializable;

public class CashPoints implements Serializable {
    /* 提现提交成功时为true
     */
    public boolean bCashSuccess;

    /**
     * 剩余可用积分
     */
    public long remainPoints;
}
