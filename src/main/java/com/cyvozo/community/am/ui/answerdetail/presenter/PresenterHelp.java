/*
 * Runs RxJava requests for a Mosby presenter while keeping at most one live subscription per
 * string key. Each key maps to a RequestInfo holding the key's disposables, the time of its last
 * accepted start and an optional minimum interval. requestSimple first asks isRunning, which
 * refuses while the key holds a subscription or the interval has not passed, and otherwise stamps
 * the start time. The subscription then registers its disposable under the key, and doFinally
 * clears it so the key can be used again. Results go to a RequestCallback if one is given, else
 * straight to the view, and only while the view is attached.
 */
package com.cyvozo.community.am.ui.answerdetail.presenter;

import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.ui.answerdetail.view.CommonMvpView;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PresenterHelp {


    /**
     * Per-key state; a null or empty composite means no request is in flight for the key.
     */
    private class RequestInfo {
        private CompositeDisposable compositeDisposable;
        private long startTime;
        private Option option;

        public CompositeDisposable getCompositeDisposable() {
            return compositeDisposable;
        }

        public void setCompositeDisposable(CompositeDisposable compositeDisposable) {
            this.compositeDisposable = compositeDisposable;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setOption(Option option) {
            this.option = option;
        }

        /**
         * Uses a monotonic millisecond clock. With 1500 ms spacing and a last start at 10000, a
         * call at 11000 sees 1000 and is refused, while one at 11600 sees 1600 and is accepted.
         */
        public boolean isTooFrequent() {
            if (option != null) {
                long durationBetweenCall = option.getDurationBetweenCall();
                if (durationBetweenCall > 0) {
                    long now = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
                    long intervel = now - startTime;
                    Log.d("PresenterHelp isRunning intervel " + intervel + "now" + now + "startTime" + startTime);
                    // A zero start time means no start was ever stamped, so the first call on a
                    // key is not throttled.
                    if (startTime != 0) {
                        if (intervel < durationBetweenCall) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

    }

    /**
     * A duration of 0 or less turns the interval check off.
     */
    public static class Option {
        private long durationBetweenCall;

        public long getDurationBetweenCall() {
            return durationBetweenCall;
        }

        public void setDurationBetweenCall(long durationBetweenCall) {
            this.durationBetweenCall = durationBetweenCall;
        }
    }

    /**
     * Keyed by the methodName string passed to requestSimple; entries live until detachView clears
     * them.
     */
    private HashMap<String, RequestInfo> mCompositeDisposableMap = new HashMap<>();

    /**
     * @param observable
     * @param methodName           方法名
     * @param mvpBasePresenter
     * @param bRefresh
     * @param <T>
     * @param <V>
     * @return true请求在处理 false 请求未处理
     */
    public <T, V extends CommonMvpView> boolean requestSimple(Observable<CommunityHttpResponse<T>> observable, String methodName, MvpBasePresenter<V> mvpBasePresenter, boolean bRefresh, RequestCallback requestCallback, Option option) {
        RequestInfo requestInfo = getRequestInfo(methodName);
        // The option is stored on the key's entry before the run check and stays there, so later
        // calls on the same key through the other overload keep this interval.
        requestInfo.setOption(option);
        return requestSimple(observable, methodName, mvpBasePresenter, bRefresh, requestCallback);
    }

    /**
     * @param observable
     * @param methodName           方法名
     * @param mvpBasePresenter
     * @param bRefresh
     * @param <T>
     * @param <V>
     * @return true请求在处理 false 请求未处理
     */
    public <T, V extends CommonMvpView> boolean requestSimple(Observable<CommunityHttpResponse<T>> observable, String methodName, MvpBasePresenter<V> mvpBasePresenter, boolean bRefresh, RequestCallback requestCallback) {
        boolean didCalledNetwork = false;
        if (observable == null || TextUtils.isEmpty(methodName) || mvpBasePresenter == null) {
            // Bad arguments throw rather than return false, so false only ever means a skipped
            // call.
            throw new RuntimeException("requestSimple para error");
        }
        if (isRunning(methodName)) {
            Log.d("PresenterHelp isRunning" + methodName);
            // A skipped call gets no callbacks at all, not even requestCompleted.
            return didCalledNetwork;
        }
        didCalledNetwork = true;

        // doFinally sits ahead of the observer, so it runs after the observer has handled the
        // terminal event. It frees the key before the completion callback, so that callback can
        // start another request on the same key.
        observable.compose(RxSchedulersHelper.observableSwitch())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("PresenterHelp doFinally" + methodName);
                        RequestInfo requestInfo = getRequestInfo(methodName);
                        if (requestInfo != null) {
                            CompositeDisposable compositeDisposable = requestInfo.getCompositeDisposable();
                            // Clearing empties the composite, and nulling it lets the next
                            // getRequestInfo give the key a fresh one.
                            compositeDisposable.clear();
                            requestInfo.setCompositeDisposable(null);

                        }
                        if (mvpBasePresenter.isViewAttached()) {
                            if (requestCallback != null) {
                                requestCallback.requestCompleted(bRefresh);
                            } else {
                                mvpBasePresenter.getView().requestCompleted(bRefresh);
                            }
                        }
                    }
                }).subscribeWith(new BaseCommunityObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (d != null) {
                    CompositeDisposable compositeDisposable = getCompositeDisposable(methodName);
                    // Adding the disposable gives the key's composite a size of 1, which makes
                    // isRunning refuse further calls until doFinally clears it.
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onSucceed(T data) throws Exception {
                if (mvpBasePresenter.isViewAttached()) {
                    if (requestCallback != null) {
                        requestCallback.requestSuccess(bRefresh, data);
                    } else {
                        // Without a callback, a success shows content and passes the data to the
                        // view's setData.
                        mvpBasePresenter.getView().showContent();
                        mvpBasePresenter.getView().setData(data);
                    }
                }
            }

            @Override
            protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                if (mvpBasePresenter.isViewAttached()) {
                    if (requestCallback != null) {
                        // Handled errors pass their message to the callback, whereas a thrown
                        // error below passes null.
                        requestCallback.requestFail(bRefresh, strMsg);
                    } else {
                        mvpBasePresenter.getView().showError(new Exception(strMsg), bRefresh);
                    }
                }
                return true;
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first; the failure is then reported with a null message, or
                // as the raw throwable when there is no callback.
                super.onError(e);
                if (mvpBasePresenter.isViewAttached()) {
                    if (requestCallback != null) {
                        requestCallback.requestFail(bRefresh, null);
                    } else {
                        mvpBasePresenter.getView().showError(e, bRefresh);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });

        return didCalledNetwork;
    }

    public void detachView() {
        // Disposes each key's live subscription, then drops every entry, which also forgets each
        // key's last start time and option.
        Set<Map.Entry<String, RequestInfo>> entries = mCompositeDisposableMap.entrySet();
        for (Map.Entry<String, RequestInfo> next : entries) {
            RequestInfo requestInfo = next.getValue();
            CompositeDisposable compositeDisposable = requestInfo.getCompositeDisposable();
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
        }
        mCompositeDisposableMap.clear();
    }

    /**
     * Creates the entry and its composite on a key's first use, or gives an existing entry a new
     * composite if doFinally left it null; the start time and option are kept.
     */
    private void initRequestInfoIfNotInit(String methodName) {
        RequestInfo requestInfo = mCompositeDisposableMap.get(methodName);
        if (requestInfo == null) {
            requestInfo = new RequestInfo();
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            requestInfo.setCompositeDisposable(compositeDisposable);
            mCompositeDisposableMap.put(methodName, requestInfo);
        } else {
            CompositeDisposable compositeDisposable = requestInfo.getCompositeDisposable();
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            requestInfo.setCompositeDisposable(compositeDisposable);
        }
    }


    /**
     * 当前是否正在请求
     *
     * @return true：正在请求
     */
    private boolean isRunning(String key) {
        RequestInfo requestInfo = getRequestInfo(key);
        CompositeDisposable compositeDisposable = requestInfo.getCompositeDisposable();
        if (compositeDisposable == null) {
            Log.d("PresenterHelp isRunning null " + key);
        } else {
            Log.d("PresenterHelp isRunning size " + compositeDisposable.size());
        }
        // A call is accepted only when nothing is in flight for the key and the interval check
        // passes. Only then is the start time moved, so refused calls do not push the window
        // later.
        if ((compositeDisposable == null || compositeDisposable.size() <= 0) && !requestInfo.isTooFrequent()) {
            long now = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            requestInfo.setStartTime(now);
            return false;
        }
        return true;
    }

    /**
     * 获取
     *
     * @param key
     * @return
     */
    private RequestInfo getRequestInfo(String key) {
        //如果没有该类型，创建compositeDisposable
        initRequestInfoIfNotInit(key);
        return mCompositeDisposableMap.get(key);
    }

    /**
     * 获取
     *
     * @param key
     * @return
     */
    private CompositeDisposable getCompositeDisposable(String key) {
        //如果没有该类型，创建compositeDisposable
        initRequestInfoIfNotInit(key);
        // The init call above guarantees an entry with a non-null composite, so this returns a
        // usable composite.
        RequestInfo requestInfo = mCompositeDisposableMap.get(key);
        CompositeDisposable compositeDisposable = null;
        if (requestInfo != null) {
            compositeDisposable = requestInfo.getCompositeDisposable();

        }
        return compositeDisposable;
    }
}
