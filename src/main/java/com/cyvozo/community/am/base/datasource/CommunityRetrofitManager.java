/*
 * Builds one shared Retrofit instance on first use and creates both CommunityRetrofitApi and
 * ParentsRetrofitApi from it, so the two services share one OkHttp client, disk cache and set of
 * interceptors. Building it reads the base URL, the context and settings from CommunityStore, so
 * CommunityStore.init must have run before the first getInstance call. Each request goes through
 * the logging interceptor, then the cache-control rewriter, then the OkHttp cache. A request that
 * reaches the network passes the rewriter again and then the header interceptor, which adds
 * version, platform and session cookie headers.
 */
package com.cyvozo.community.am.base.datasource;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.PackageUtils;
import com.cyvozo.community.am.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommunityRetrofitManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile CommunityRetrofitManager mInstance = null;
    /**
     * Static and built once per process, so the base URL read at that moment is kept and later
     * changes to the community URL in CommunityStore do not reach it.
     */
    private static Retrofit retrofit;
    private static CommunityRetrofitApi communityRetrofitApi;
    private static ParentsRetrofitApi parentsRetrofitApi;
    private HashMap<String ,String> headerMap = new HashMap<>();

    /**
     * Instance field initialisers, both interceptors among them, run before this body, so they are
     * already set when init builds the client that uses them.
     */
    private CommunityRetrofitManager() {
        init();
    }

    private void init() {
        initCommunityRetrofit();
    }


    public static CommunityRetrofitManager getInstance() {
        if (mInstance == null) {
            synchronized (CommunityRetrofitManager.class) {
                if (mInstance == null) {
                    mInstance = new CommunityRetrofitManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 兴趣部落的接口
     */
    public CommunityRetrofitApi getApi() {
      return communityRetrofitApi;
    }

    /**
     * 家长圈的接口
     */
    public ParentsRetrofitApi getParentsApi() {
        return  parentsRetrofitApi;
    }

    private void initCommunityRetrofit() {
        if (retrofit == null) {
            synchronized (CommunityRetrofitManager.class) {
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // getBaseURL falls back to its default when CommunityStore has no parameter
                    // map or no URL entry.
                    builder = builder.baseUrl(CommunityStore.getInstance().getBaseURL());
                    retrofit = builder
                            .client(initOkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create(initGsonConverter()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    communityRetrofitApi = retrofit.create(CommunityRetrofitApi.class);
                    parentsRetrofitApi = retrofit.create(ParentsRetrofitApi.class);
                }
            }
        }
    }


    /**
     * Added both as an application and as a network interceptor, so it runs twice for a request
     * that reaches the network.
     */
    private Interceptor sRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            //没有网络请求缓存
            if (!NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
                // Offline requests are forced to the cache, and OkHttp answers with a 504 when no
                // usable cached copy exists.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            //有网络时缓存一小时，无网络时可用一天内的缓存
            if (NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
                String cacheControl = request.cacheControl().toString();
                // header replaces any earlier value of the same name, so of the two Cache-Control
                // calls only the second survives: public, max-age=3600, which is 60 × 60 seconds.
                request = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", cacheControl)//重写缓存
                        .header("Cache-Control", "public, max-age=" + 60 * 60)
                        .build();
            } else {
                // This header replaces the FORCE_CACHE directive set above, so offline a cached
                // copy is used only while it is at most 86400 seconds stale (60 × 60 × 24, one
                // day).
                request = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" +60 * 60 * 24)
                        .build();
            }
            return chain.proceed(request);
        }
    };



    private OkHttpClient initOkHttpClient() {
        // 1024 × 1024 × 100 = 104857600 bytes, a 100 MiB limit for the HttpCache folder under the
        // app cache directory. getContext must not be null here, or getCacheDir throws a
        // NullPointerException.
        Cache cache = new Cache(
                new File(CommunityStore.getInstance().getContext().getCacheDir(), "HttpCache"),
                1024 * 1024 * 100
        );

        // Application interceptors run in the order they are added, logging first. Network
        // interceptors run only when the request goes to the network, with the cache rewrite
        // before the headers. Timeouts are 15 s to connect and 30 s each to read and write.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(logInterceptor())
                .addInterceptor(sRewriteCacheControlInterceptor)
                .addNetworkInterceptor(sRewriteCacheControlInterceptor)
                .addNetworkInterceptor(sRequestHeaderInterceptor)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    //统一header 插入
    private Interceptor sRequestHeaderInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Runs as a network interceptor, so the headers are set on the request that is
            // actually sent, after the cache lookup.
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
                   // Version name, version code and API version are read again on every request,
                   // so a change in CommunityStore applies from the next call.
                   String version =  PackageUtils.getAppVersionName(CommunityStore.getInstance().getContext());
                   String version_code = String.valueOf(PackageUtils.getAppVersionCode(CommunityStore.getInstance().getContext()));
                   String apiVersion =  CommunityStore.getInstance().getParentsApiVersion();
            // getParentsApiVersion already returns 2.0.0 when the key is absent, and the fallback
            // here also covers a key that is present with an empty value.
            requestBuilder
                    .header("User-Agent", "ZenveVio-AM")
                    .header("version",version)
                    .header("version-code",version_code)
                    .header("platform", "AM")
                    .header("Api-Version",StringUtils.isEmpty(apiVersion) ? "2.0.0" :apiVersion)
                    .header("Community-Sdk", "2.0.0");

            requestBuilder.removeHeader("Set-Cookie");
            // Without a session id any Cookie header is removed; otherwise it is replaced by a
            // single sessionid cookie, so a login or logout takes effect on the next request.
            if (StringUtils.isEmpty(CommunityStore.getInstance().getSessionId())) {
                requestBuilder.removeHeader("Cookie");
            }else {
                requestBuilder.header("Cookie","sessionid=" + CommunityStore.getInstance().getSessionId());
            }

            originalRequest = requestBuilder.build();

            return chain.proceed(originalRequest);
        }
    };

    private Gson initGsonConverter() {
        // The Z pattern writes the zone as a numeric offset such as +0800 after the seconds.
        return new GsonBuilder()
                //指定日期格式
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
    }


    public HttpLoggingInterceptor logInterceptor() {
        // The logger checks debug mode for each message. Before CommunityStore.init, isDebugMode
        // returns true, so traffic sent that early is printed.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (CommunityStore.getInstance().isDebugMode()) {
                    Log.e("httpBody", "log: " + message);
                }
            }
        });
        // BODY level hands headers and full bodies of requests and responses to the logger, so in
        // debug mode whole payloads reach logcat under the tag httpBody.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

}
