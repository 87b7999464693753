/*
 * Has no fields; its class alone carries its meaning.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.model;

public class MsgRedeemSuccessJumpToMyCourse {

    public MsgRedeemSuccessJumpToMyCourse() {
    }

}
