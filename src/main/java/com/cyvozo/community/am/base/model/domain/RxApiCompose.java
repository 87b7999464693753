/*
 * Turns server replies wrapped in CommunityHttpResponse into plain RxJava streams of their
 * payload. There is one transformer per stream type. Each transformer flatMaps every reply on its
 * code. Code 0 emits the payload through one of the create*Data helpers. Code 11 first asks
 * CommunityStore to open the login screen and then fails; this holds in all but the NoLoginRouter
 * variant. Any other code fails with an ApiException carrying the reply's message and code. The
 * question variant also accepts code 1.
 */
package com.cyvozo.community.am.base.model.domain;

import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.exceptions.ApiException;
import com.cyvozo.community.am.utils.Log;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

public class RxApiCompose {

    /**
     * In the Observable form, each upstream reply becomes either a one-item Observable of its data
     * or an error, and flatMap merges these into the result stream. So a reply with code 0 and
     * data d contributes d and nothing else.
     */
    public static <T> ObservableTransformer<CommunityHttpResponse<T>, T> filterOfObservable() {
        return new ObservableTransformer<CommunityHttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<CommunityHttpResponse<T>> upstream) {
                return upstream.flatMap(new Function<CommunityHttpResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> apply(CommunityHttpResponse<T> tHttpResponse) {

                        Observable ret;
                        //判断用户是否登录 code = 11 用户未登录
                        if (tHttpResponse.getCode() == 11) {
                            //跳转登录
                            CommunityStore.getInstance().goToLoginActivity();
                            // The login screen is requested before the error is returned, so the
                            // navigation happens even though the subscriber then sees an
                            // ApiException with code 11 in onError.
                            ret = Observable.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));

                        } else if (tHttpResponse.getCode() == 0) {
                            ret = createObservableData(tHttpResponse.getData());
                        } else {
                            // Any code other than 0 and 11, for example 5, ends the stream with an
                            // ApiException holding the server message and that code.
                            ret = Observable.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));
                        }
                        return ret;
                    }
                });
            }
        };
    }

    /**
     * This is the Single form of the same mapping. A Single carries one reply, so the outcome is
     * either the payload via onSuccess or an ApiException via onError.
     */
    public static <T> SingleTransformer<CommunityHttpResponse<T>, T> filterOfSingle() {
        return new SingleTransformer<CommunityHttpResponse<T>, T>() {

            @Override
            public SingleSource<T> apply(Single<CommunityHttpResponse<T>> upstream) {

                // flatMap on a Single runs this function on the one reply and subscribes to the
                // SingleSource it returns.
                return upstream.flatMap(new Function<CommunityHttpResponse<T>, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(CommunityHttpResponse<T> tHttpResponse) {

                        SingleSource ret;
                        //判断用户是否登录 code = 11 用户未登录
                        if (tHttpResponse.getCode() == 11) {
                            //跳转登录
                            Log.ii("跳转首页");
                            CommunityStore.getInstance().goToLoginActivity();
                            ret = Single.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));

                        } else if (tHttpResponse.getCode() == 0) {
                            ret = createSingleData(tHttpResponse.getData());
                        } else {
                            ret = Single.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));
                        }
                        return ret;
                    }
                });
            }
        };
    }

    //code 等于 1 时也视为成功
    public static <T> SingleTransformer<CommunityHttpResponse<T>, T> filterOfSingleOfQuestion() {
        // This works like filterOfSingle, except that code 1 is also routed to createSingleData: a
        // reply with code 1 and data d gives the subscriber d. Only codes other than 0, 1 and 11
        // fail.
        return new SingleTransformer<CommunityHttpResponse<T>, T>() {

            @Override
            public SingleSource<T> apply(Single<CommunityHttpResponse<T>> upstream) {

                return upstream.flatMap(new Function<CommunityHttpResponse<T>, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(CommunityHttpResponse<T> tHttpResponse) {

                        SingleSource ret;
                        //判断用户是否登录 code = 11 用户未登录
                        if (tHttpResponse.getCode() == 11) {
                            //跳转登录
                            CommunityStore.getInstance().goToLoginActivity();
                            ret = Single.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));

                        } else if (tHttpResponse.getCode() == 0) {
                            ret = createSingleData(tHttpResponse.getData());
                        } else if (tHttpResponse.getCode() == 1) {
                            ret = createSingleData(tHttpResponse.getData());
                        } else {
                            ret = Single.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));
                        }
                        return ret;
                    }
                });
            }
        };
    }
    /**
     * In the Maybe form the payload may be absent, so a code 0 reply without data ends empty
     * instead of emitting a value.
     */
    public static <T> MaybeTransformer<CommunityHttpResponse<T>, T> filterOfMaybe() {
        return new MaybeTransformer<CommunityHttpResponse<T>, T>() {

            @Override
            public MaybeSource<T> apply(Maybe<CommunityHttpResponse<T>> upstream) {

                return upstream.flatMap(new Function<CommunityHttpResponse<T>, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(CommunityHttpResponse<T> tHttpResponse) {

                        Maybe ret;
                        //判断用户是否登录 code = 11 用户未登录
                        if (tHttpResponse.getCode() == 11) {
                            //跳转登录
                            CommunityStore.getInstance().goToLoginActivity();
                            ret = Maybe.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));
                        } else if (tHttpResponse.getCode() == 0) {
                            // The null check only picks a log message. Both cases go on to
                            // createMaybeData, which decides between completing empty and
                            // delivering a value.
                            if (tHttpResponse.getData() == null) {
                                Log.ii("code == 0, 无 data 型");
                            }else{
                                Log.ii("code == 0, 有 data 型");
                            }
                            ret = createMaybeData(tHttpResponse.getData());
                        } else {
                            ret = Maybe.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));
                        }
                        return ret;
                    }
                });
            }
        };
    }

    /**
     * This is like filterOfMaybe but has no code 11 branch. A reply with code 11 takes the error
     * path like any other non-zero code, so no login screen is opened, and the code is logged
     * before the stream fails.
     */
    public static <T> MaybeTransformer<CommunityHttpResponse<T>, T> filterOfMaybeNoLoginRouter() {
        return new MaybeTransformer<CommunityHttpResponse<T>, T>() {

            @Override
            public MaybeSource<T> apply(Maybe<CommunityHttpResponse<T>> upstream) {

                return upstream.flatMap(new Function<CommunityHttpResponse<T>, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(CommunityHttpResponse<T> tHttpResponse) {

                        Maybe ret;
                        if (tHttpResponse.getCode() == 0) {
                            if (tHttpResponse.getData() == null) {
                                Log.ii("code == 0, 无 data 型");
                            }else{
                                Log.ii("code == 0, 有 data 型");
                            }
                            ret = createMaybeData(tHttpResponse.getData());
                        } else {
                            Log.ii("code error " + tHttpResponse.getCode());
                            ret = Maybe.error(new ApiException(tHttpResponse.getMessage(), tHttpResponse.getCode()));
                        }
                        return ret;
                    }
                });
            }
        };
    }


    /**
     * 创建成功的数据 Observable
     *
     * @param data 数据
     * @param <T>  数据类型
     */
    public static <T> Observable<T> createObservableData(final T data) {
        // Emits data once and then completes. The subscribe callback runs again for each
        // subscriber, so every subscription gets its own emission. An exception thrown while
        // emitting is passed to onError instead of escaping subscribe.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> observableEmitter) throws Exception {
                try {

                    observableEmitter.onNext(data);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }

            }
        });
    }

    /**
     * 创建成功的数据 Single的数据
     *
     * @param data 数据
     * @param <T>  数据类型
     */
    public static <T> Single<T> createSingleData(final T data) {
        // Delivers data as the success value on each subscription. An exception thrown while
        // delivering it is passed to onError.
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> singleEmitter) throws Exception {
                try {
                    singleEmitter.onSuccess(data);
                } catch (Exception e) {
                    singleEmitter.onError(e);
                }

            }
        });
    }

    /**
     * 创建成功的数据Maybe
     *
     * @param data 数据
     * @param <T>  数据类型
     */
    public static <T> Maybe<T> createMaybeData(final T data) {
        return Maybe.create(new MaybeOnSubscribe<T>() {
            @Override
            public void subscribe(MaybeEmitter<T> maybeEmitter) throws Exception {
                try {
                    // A null payload completes the Maybe empty, so subscribers reach onComplete
                    // without a value; non-null data goes out through onSuccess.
                    if (data == null) {
                        maybeEmitter.onComplete();
                    }
                    maybeEmitter.onSuccess(data);
                } catch (Exception e) {
                    maybeEmitter.onError(e);
                }

            }
        });
    }

}
