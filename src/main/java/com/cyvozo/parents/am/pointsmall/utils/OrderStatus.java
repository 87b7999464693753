/*
 * Pairs each known order status code with a Chinese description, and maps raw int codes back to
 * constants. matchOrderStatus never returns null: codes outside 0 to 6 yield STATUS_INVALID, whose
 * own code is -1.
 */
package com.cyvozo.parents.am.pointsmall.utils;

/**
 * 订单状态枚举值
 */
public enum OrderStatus {

    /**
     * 状态异常
     */
    STATUS_INVALID(-1, "状态异常"),
    /**
     * 待付款
     */
    STATUS_NEED_PAY(0, "待付款"),
    /**
     * 待发货
     */
    STATUS_NEED_DELIVER(1, "待发货"),
    /**
     * 已发货
     */
    STATUS_HAS_DELIVER(2, "已发货"),
    /**
     * 已取消
     */
    STATUS_CANCEL(3, "已取消"),
    /**
     * 待审核
     */
    STATUS_NEED_AUDIT(4, "待审核"),
    /**
     * 审核通过
     */
    STATUS_AUDIT_PASS(5, "审核通过"),
    /**
     * 审核失败
     */
    STATUS_AUDIT_FAILED(6, "审核失败");

    /**
     * Constants are built only here, so each one's code and description are fixed for the life of
     * the process.
     */
    OrderStatus(int code, String desc){
        this.statusCode = code;
        this.statusDesc = desc;
    }

    /**
     * 返回状态码
     * @return
     */
    public int getStatusCode(){
        return statusCode;
    }

    /**
     * 返回状态描述
     * @return
     */
    public String getStatusDesc(){
        return statusDesc;
    }

    /**
     * 状态码
     */
    private int statusCode;
    /**
     * 状态描述
     */
    private String statusDesc;

    /**
     * The mapping uses an explicit switch rather than reading the constants' codes. A new constant
     * therefore also needs a case here, or its code maps to STATUS_INVALID. For example, 3 gives
     * STATUS_CANCEL, while 9 and -1 both give STATUS_INVALID.
     */
    public static OrderStatus matchOrderStatus(int statusCode){
        // The fallback is set before the switch and again in the default branch, so any unmatched
        // code returns STATUS_INVALID.
        OrderStatus result = STATUS_INVALID;
        switch (statusCode){
            case 0:
                result = STATUS_NEED_PAY;
                break;
            case 1:
                result = STATUS_NEED_DELIVER;
                break;
            case 2:
                result = STATUS_HAS_DELIVER;
                break;
            case 3:
                result = STATUS_CANCEL;
                break;
            case 4:
                result = STATUS_NEED_AUDIT;
                break;
            case 5:
                result = STATUS_AUDIT_PASS;
                break;
            case 6:
                result = STATUS_AUDIT_FAILED;
                break;
            default:
                result = STATUS_INVALID;
                break;
        }
        return result;
    }
}
