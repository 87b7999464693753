/*
 * Lazily created singleton holding one OkHttpClient. Each timeout setter builds a new client from
 * the current one, keeping its other settings, and returns this so calls can be chained, for
 * example getInstance().setConnectTimeout(10, TimeUnit.SECONDS).setReadTimeout(30,
 * TimeUnit.SECONDS).
 */
package com.zenvevio.lib.common.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局共用的 OkHttpClient，设置超时后换成新的 client，之后发出的请求按新超时执行。
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils mInstance;
    /**
     * volatile lets getOkHttpClient see the newest client without locking; a client fetched
     * earlier keeps its old timeouts.
     */
    private volatile OkHttpClient mOkHttpClient = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * synchronized so that two setters running at once cannot both build from the same old client
     * and lose one change.
     */
    public synchronized OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    public synchronized OkHttpUtils setReadTimeout(long timeout, TimeUnit unit) {
        mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(timeout, unit).build();
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeout(long timeout, TimeUnit unit) {
        mOkHttpClient = mOkHttpClient.newBuilder().writeTimeout(timeout, unit).build();
        return this;
    }
}
