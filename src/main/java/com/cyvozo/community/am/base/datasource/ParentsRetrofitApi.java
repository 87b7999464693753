/*
 * Retrofit service for editing a parent's nickname, job and education. Each call is a GET that
 * returns an RxJava Observable of a CommunityHttpResponse. The save calls pass their fields
 * through a QueryMap, so the values go in the query string. CommunityRetrofitManager creates it,
 * so requests get that manager's headers and cache.
 */
package com.cyvozo.community.am.base.datasource;

import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.ui.homepage.model.ResponseBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ParentsRetrofitApi {
    /**
     * 设置用户的昵称
     */
    @GET("/parentsApp/parents/saveName")
    Observable<CommunityHttpResponse<ResponseBean>> saveName(@QueryMap Map<String,Object> parmsMap);

    /**
     * 获取职业列表
     */
    @GET("/parentsApp/parents/jobs")
    Observable<CommunityHttpResponse<ArrayList<String>>> getJob();

    /**
     * 编辑职业
     */
    @GET("/parentsApp/parents/saveJob")
    Observable<CommunityHttpResponse<ResponseBean>> saveJob(@QueryMap Map<String,Object> parmsMap);

    /**
     * 获取用户学历
     */
    @GET("/parentsApp/parents/educations")
    Observable<CommunityHttpResponse<ArrayList<String>>> getEducations();

    /**
     * 编辑用户学历
     */
    @GET("/parentsApp/parents/saveEducation")
    Observable<CommunityHttpResponse<ResponseBean>> saveEducations(@QueryMap Map<String,Object> parmsMap);
}
