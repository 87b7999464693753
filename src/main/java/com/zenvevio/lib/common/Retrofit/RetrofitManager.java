/*
 * Lazily builds one Retrofit per service base URL. The base URLs come from the constants classes,
 * and the Retrofits share a Gson and a single OkHttpClient. The client's first interceptor
 * rebuilds the common headers from getHeaderMap on every request, so a login or logout takes
 * effect on the next call. The second interceptor logs traffic. getHeaderMap is public so that
 * pages loaded outside Retrofit can send the same headers.
 */
package com.zenvevio.lib.common.Retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.constants.ConstantsNetInterfaceChat;
import com.zenvevio.lib.common.constants.ConstantsNetInterfaceMobile;
import com.zenvevio.lib.common.constants.ConstantsNetInterfaceParentsAm;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 进程内唯一的 Retrofit 管理（RxJava1 适配）。家长端、聊天、移动端三个服务各用自己的
 * 基地址（见 constants），共用一个 OkHttpClient：每个请求带上公共 header 和登录的 sessionid。
 */
public class RetrofitManager {

    /**
     * volatile makes the double-checked locking in getInstance work: without it, another thread
     * could see a reference to a RetrofitManager that is not fully built.
     */
    private static volatile RetrofitManager mInstance;

    private final OkHttpClient okHttpClient;
    private final Gson gson;
    private Retrofit parentsAmRetrofit;
    private Retrofit chatRetrofit;
    private Retrofit mobileRetrofit;

    private RetrofitManager() {
        // Dates are parsed and written as, for example, 2020-01-02T03:04:05+0800; a different
        // server format fails Gson conversion.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Instance field initializers run before the constructor body, so the header interceptor,
        // declared further down, is already set here. It is added before the logger, so the logs
        // show the rewritten headers.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(sRequestHeaderInterceptor)
                .addInterceptor(logInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static RetrofitManager getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (mInstance == null) {
                    mInstance = new RetrofitManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 家长端接口
     */
    public synchronized <T> T createParentsAmApiService(Class<T> service) {
        // synchronized together with the null check builds each service's Retrofit once. Later
        // calls reuse it, and each call only creates a new interface proxy.
        if (parentsAmRetrofit == null) {
            parentsAmRetrofit = buildRetrofit(ConstantsNetInterfaceParentsAm.getNetInterfacePrefix());
        }
        return parentsAmRetrofit.create(service);
    }

    /**
     * 聊天服务器接口
     */
    public synchronized <T> T createChatApiService(Class<T> service) {
        if (chatRetrofit == null) {
            chatRetrofit = buildRetrofit(ConstantsNetInterfaceChat.getNetInterfacePrefix());
        }
        return chatRetrofit.create(service);
    }

    /**
     * 移动端接口
     */
    public synchronized <T> T createMobileApiService(Class<T> service) {
        if (mobileRetrofit == null) {
            mobileRetrofit = buildRetrofit(ConstantsNetInterfaceMobile.getNetInterfacePrefix());
        }
        return mobileRetrofit.create(service);
    }

    private Retrofit buildRetrofit(String baseUrl) {
        // Retrofit requires a base URL ending in a slash; relative endpoint paths are resolved
        // against it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 每个请求都带的 header（WebView 加载页面时也用）。登录后才有 Cookie: sessionid=…
     */
    public Map<String, String> getHeaderMap() {
        // A new map on each call, so callers may change it without affecting later requests.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", "ZenveVio-AM");
        headerMap.put("platform", "AM");
        Context context = BaseApplication.getContext();
        // The context is null until BaseApplication.onCreate has run; before that the version
        // headers are simply left out.
        if (context != null) {
            headerMap.put("version", String.valueOf(PackageUtils.getAppVersionName(context)));
            headerMap.put("version-code", String.valueOf(PackageUtils.getAppVersionCode(context)));
        }
        String sessionId = BaseApplication.getSessonId();
        // The cookie is added only when a session exists. A logged-out user's session id is the
        // empty string, so no Cookie header is sent.
        if (!StringUtils.isEmpty(sessionId)) {
            headerMap.put("Cookie", "sessionid=" + sessionId);
        }
        return headerMap;
    }

    //统一header 插入，值在每次请求时读取，登录状态变化后立即生效
    private final Interceptor sRequestHeaderInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // Any Cookie already set on the request is removed first, so the only cookie sent is
            // the current session's, or none after logout.
            requestBuilder.removeHeader("Cookie");
            for (Map.Entry<String, String> header : getHeaderMap().entrySet()) {
                // header() replaces any existing value with the same name, so these values win
                // over headers declared on the service interface.
                requestBuilder.header(header.getKey(), header.getValue());
            }
            return chain.proceed(requestBuilder.build());
        }
    };

    private HttpLoggingInterceptor logInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("httpBody", message);
            }
        });
        // BODY writes request and response lines, headers and full bodies through Log.d under the
        // httpBody tag, so large bodies are logged in full.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }
}
