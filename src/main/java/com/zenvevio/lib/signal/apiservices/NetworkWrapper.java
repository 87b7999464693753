/*
 * Issues three POST calls through the shared RetrofitManager: fetching a chat server for a lesson,
 * the pre-lesson check and a socket ping. Each method builds its service from
 * ZenveVioApiInterfaceChat, runs the request on the RxJava io scheduler and delivers results to
 * the given subscriber on the Android main thread. No state is kept between calls; every call
 * creates a fresh service and subscription.
 */
package com.zenvevio.lib.signal.apiservices;

import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetworkWrapper {
    /**
     * 获取聊天服务器地址
     *
     * @param lessonuid
     * @param subscriber
     */
    public static void Fetch(String lessonuid, Subscriber subscriber) {
        Map<String, Object> fieldMap = new HashMap<>();
        // Wraps the raw id as the single body entry lessonUID.
        fieldMap.put("lessonUID", lessonuid);
        RetrofitManager.getInstance()
                .createChatApiService(ZenveVioApiInterfaceChat.class)
                .obtain(fieldMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 课前检查接口
     *
     * @param fieldMap
     * @param subscriber
     */
    public static void beforeStartParent(Map<String, Object> fieldMap, Subscriber subscriber) {
        RetrofitManager.getInstance()
                .createChatApiService(ZenveVioApiInterfaceChat.class)
                .beforeStartParent(fieldMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * socketping接口
     *  @param subscriber
     */
    public static void SocketPing(Subscriber subscriber) {
        // Unlike the other two calls, this service comes from createMobileApiService rather than
        // createChatApiService.
        RetrofitManager.getInstance()
                .createMobileApiService(ZenveVioApiInterfaceChat.class)
                .socketPing()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
