/*
 * Turns a numeric order state into a display label with a switch. Codes 1 to 6 and 9 have labels,
 * and any other value, including 0 and negatives, gets the abnormal-state label.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.view;

/**
 * 订单状态
 */
public class OrderStateUtil {

    /**
     * toString(9) returns the closed label, while toString(7) and toString(0) fall to the default.
     * The empty initial value never reaches the caller, because every branch assigns a label.
     */
    public static String toString(int order_state) {
        String resultString = "";
        switch (order_state){
            case 1:
                resultString = "待发货";
                break;
            case 2:
                resultString = "已发货";
                break;
            case 3:
                resultString = "已取消";
                break;
            case 4:
                resultString = "待审核";
                break;
            case 5:
                resultString = "提现成功";
                break;
            case 6:
                resultString = "审核失败";
                break;
            case 9:
                resultString = "已关闭";
                break;
            default:
                resultString = "状态异常";
                break;
        }
        return resultString;
    }

}
