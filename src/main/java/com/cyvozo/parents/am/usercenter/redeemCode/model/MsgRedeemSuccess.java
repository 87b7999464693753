/*
 * Plain holder with a public no-argument constructor and a getter and setter, so the cid can be
 * filled in after the object is created.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.model;

/**
 * 兑换成功的消息，带上兑换到的课程 cid（可能为空）
 */
public class MsgRedeemSuccess {

    private String cid;

    public MsgRedeemSuccess() {
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

}
