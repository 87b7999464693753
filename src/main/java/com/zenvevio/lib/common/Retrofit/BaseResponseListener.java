package com.zenvevio.lib.common.Retrofit;

/**
 * BaseRequest 的回调，子类按需覆盖。
 *
 * @param <D> 响应体类型
 */
public abstract class BaseResponseListener<D> {

    public void onSuccess(D data) {
    }

    public void onFailure(Throwable t) {
    }

    /**
     * 请求被取消
     */
    public void onCancel() {
    }
}
