/*
 * Process-wide event bus built on one PublishSubject, created lazily with double-checked locking.
 */
package com.zenvevio.lib.common.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线（RxJava1）。send 的事件只发给当时已订阅的观察者，不做粘性缓存。
 * 订阅者自己保存 Subscription 并在销毁时取消。
 */
public class RxBus {

    private static volatile RxBus mInstance;
    /**
     * The SerializedSubject wrapper serializes onNext calls, which is what lets send be called
     * from several threads at once.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送事件，可以在任意线程调用
     */
    public void send(Object event) {
        bus.onNext(event);
    }

    /**
     * 订阅全部事件，订阅者用 instanceof 区分类型
     */
    public Observable<Object> toObserverable() {
        // Returns the subject itself typed as Observable, so callers see only the subscribing
        // side.
        return bus;
    }
}
