/*
 * Transformers for compose() that start a stream's work on the io scheduler and deliver its items
 * and terminal events on the Android main thread. There is one each for Observable, Single and
 * Maybe, plus observableSimpler as an alias.
 */
package com.cyvozo.community.am.utils;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在 io 线程订阅，在主线程接收结果
 */
public class RxSchedulersHelper {

    public static <T> ObservableTransformer<T, T> observableSwitch() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn sets where the upstream work starts; observeOn moves everything
                // below it to the main thread, so operators added after compose() also run there.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 同 observableSwitch
     */
    public static <T> ObservableTransformer<T, T> observableSimpler() {
        // Delegates, so both give the same scheduling.
        return observableSwitch();
    }

    public static <T> SingleTransformer<T, T> singleSwitch() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                // Same pairing as observableSwitch, for a single value or an error.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> MaybeTransformer<T, T> maybeSchedulersSwitch() {
        return new MaybeTransformer<T, T>() {
            @Override
            public MaybeSource<T> apply(Maybe<T> upstream) {
                // For a Maybe, completion without a value is also delivered on the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
