/*
 * Retrofit declaration of the three POST endpoints that NetworkWrapper calls; each returns an
 * RxJava Observable, and the map parameters are sent as the request body.
 */
package com.zenvevio.lib.signal.apiservices;

import com.zenvevio.lib.signal.bean.login.FetchBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ZenveVioApiInterfaceChat {


    @POST("api/load-balancing/fetch-server")
    Observable<FetchBean> obtain(@Body Map<String, Object> fieldMap);

    @POST("api/load-balancing/ping")
    Observable<FetchBean> socketPing();

    /**
     * 课前检查
     */
    @POST("api/lesson/before-start-parent")
    Observable<ResponseBody> beforeStartParent(@Body Map<String, Object> fieldMap);

}
