/*
 * Ties one Retrofit Call to a listener kept in a field. The callback reads mListener each time it
 * fires, so once cancelCall clears the field, any result that arrives later is dropped. A response
 * outside the 2xx range is reported as a failure built from its status code. Network errors are
 * reported only when the call was not cancelled.
 */
package com.zenvevio.lib.common.Retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一次 Retrofit 请求：enqueue 发出并把结果交给 listener，cancelCall 取消。
 *
 * @param <D> 响应体类型
 * @param <L> 回调类型
 */
public abstract class BaseRequest<D, L extends BaseResponseListener<D>> {

    protected Call<D> mCall;
    protected L mListener;

    protected void enqueue(Call<D> call, L listener) {
        mCall = call;
        mListener = listener;
        call.enqueue(new Callback<D>() {
            @Override
            public void onResponse(Call<D> call, Response<D> response) {
                // The listener is null once cancelCall has run, so a response that arrives after
                // cancelling is ignored.
                if (mListener == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    mListener.onSuccess(response.body());
                } else {
                    // A response outside 2xx, for example 404, reaches onFailure as a
                    // RuntimeException with the message "HTTP 404", and its body is not read.
                    mListener.onFailure(new RuntimeException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<D> call, Throwable t) {
                // Cancelling a Call makes Retrofit report a failure. The isCanceled check keeps
                // that cancellation from being passed on as an error.
                if (mListener != null && !call.isCanceled()) {
                    mListener.onFailure(t);
                }
            }
        });
    }

    /**
     * 取消请求，通知 listener 后不再回调
     */
    public void cancelCall() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
        if (mListener != null) {
            // onCancel runs even when the call had already finished. Clearing the listener
            // afterwards means a second cancelCall does nothing, so onCancel fires at most once
            // per enqueue.
            mListener.onCancel();
            mListener = null;
        }
    }
}
