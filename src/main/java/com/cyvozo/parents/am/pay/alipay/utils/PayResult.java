/*
 * Wraps the map that payV2 returns, copying its resultStatus and result entries into fields. Other
 * keys are ignored. A null map, or a missing key, leaves the matching field null.
 */
package com.cyvozo.parents.am.pay.alipay.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的同步返回结果，取出 resultStatus 与 result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Walks every key, so only entries actually present set a field.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    /**
     * 支付状态码，"9000" 代表支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 需要验证的支付结果信息
     */
    public String getResult() {
        return result;
    }
}
