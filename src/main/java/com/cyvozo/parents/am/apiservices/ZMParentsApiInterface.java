/*
 * Declares the parents app's HTTP endpoints as a Retrofit interface. Together they cover sign-in
 * and passwords, community sections, binding and switching children, lesson records and reviews,
 * points, tasks, tests and profile fields. Each method returns an RxJava 1 Observable, so the
 * Retrofit instance needs an RxJava call adapter, and the request is sent when the Observable is
 * subscribed. All methods but getSubjectPlan wrap their payload in ZMParentsResponseBaseBean;
 * getSubjectPlan yields LessonPlanBean directly. Request data travels in untyped maps: @Body maps
 * are serialized by the configured converter into the request body, and @QueryMap entries become
 * URL query parameters.
 */
package com.cyvozo.parents.am.apiservices;

import com.cyvozo.parents.am.learninginfo.bean.ChildInfoBean;
import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.cyvozo.parents.am.learninginfo.bean.LearnedSubjectBean;
import com.cyvozo.parents.am.login.bean.MobileStatusBean;
import com.cyvozo.parents.am.login.model.SelectColumnModel;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsResponseBaseBean;
import com.cyvozo.parents.am.register.bean.GradeBean;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.reviewlesson.bean.CourseReportBean;
import com.cyvozo.parents.am.reviewlesson.bean.CourseReviewBean;
import com.cyvozo.parents.am.reviewlesson.bean.EvaluationBean;
import com.cyvozo.parents.am.usercenter.myevaluation.model.MyEvaluationBean;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyChildPointsBean;
import com.cyvozo.parents.am.usercenter.mytask.bean.MyTaskBean;
import com.zenvevio.lib.signal.bean.login.LoginBean;
import com.zenvevio.lib.signal.bean.login.RegisterCodeBean;
import com.zenvevio.lib.signal.bean.study.LessonPlanBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Map keys and value types are not checked at compile time, so callers must build exactly the keys
 * each endpoint expects. Retrofit resolves paths starting with "/" against the host root of the
 * base URL, and paths without one against the base URL's own path; the two forms match only when
 * the base URL has no path. getMobileStatus and getCourseReport use POST but send their maps as
 * query parameters, with no body. bookFreeCourse accepts only string values, and followSections
 * posts a bare list of ids. For getEvaluateTags, the LinkedHashMap keeps its tag groups in the
 * order the converter inserts them.
 */
public interface ZMParentsApiInterface {

    /**
     * 验证码登录接口
     *
     * @param map
     * @return
     */
    @POST("parentsApp/identity/login/code")
    Observable<ZMParentsResponseBaseBean<LoginBean>> codeLogin(@Body Map<String, Object> map);

    /**
     * 短信验证码
     *
     * @param map
     * @return
     */
    @GET("parentsApp/identity/sendVerificationCode")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> getCode(@QueryMap Map<String, Object> map);

    /**
     * 注册
     *
     * @param map
     * @return
     */
    @POST("parentsApp/identity/register")
    Observable<ZMParentsResponseBaseBean<RegisterCodeBean>> checkRegister(@Body Map<String, Object> map);

    /**
     * 账号密码登录接口
     *
     * @param map
     * @return
     */
    @POST("parentsApp/identity/login")
    Observable<ZMParentsResponseBaseBean<LoginBean>> login(@Body Map<String, Object> map);

    /**
     * 修改密码
     *
     * @param map
     * @return
     */
    @GET("parentsApp/identity/modifyPassword")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> modifyPassword(@QueryMap Map<String, Object> map);

    /**
     * 退出登录
     *
     * @return
     */
    @GET("parentsApp/identity/logout")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> loginOut();

    /**
     * 忘记密码
     *
     * @param map
     * @return
     */
    @GET("parentsApp/identity/forgetPassword")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> forgetPassword(@QueryMap Map<String, Object> map);

    /**
     * 学生登录
     *
     * @param map
     * @return
     */
    @POST("parentsApp/identity/login/student")
    Observable<ZMParentsResponseBaseBean<LoginBean>> studentLogin(@Body Map<String, Object> map);

    /**
     * 社区热门版块
     */
    @POST("parentsApp/community/hotSections")
    Observable<ZMParentsResponseBaseBean<ArrayList<SelectColumnModel>>> getSections();

    /**
     * 社区关注版块
     */
    @POST("parentsApp/community/followSections")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> followSections(@Body ArrayList<Long> list);

    /**
     * 手机状态码
     *
     * @param map
     * @return
     */
    @POST("/parentsApp/identity/getMobileStatus")
    Observable<ZMParentsResponseBaseBean<MobileStatusBean>> getMobileStatus(@QueryMap Map<String, Object> map);

    /**
     * 获取已学科目
     */
    @POST("/parentsApp/course/getLearnedSubject")
    Observable<ZMParentsResponseBaseBean<ArrayList<LearnedSubjectBean>>> getSubject(@Body Map<String, Object> map);

    /**
     * 获取年级科目信息
     */
    @GET("/parentsApp/children/gradeSubjectInfo")
    Observable<ZMParentsResponseBaseBean<ArrayList<GradeBean>>> getGrade();

    /**
     * 绑定子女
     */
    @POST("parentsApp/parents/bindStudent")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> bindChild(@Body Map<String, Object> map);

    /**
     * 解绑子女
     */
    @GET("/parentsApp/parents/unBindStudent")
    Observable<ZMParentsResponseBaseBean<ChildInfoBean>> unBindChild(@QueryMap Map<String, Object> map);

    /**
     * 获取子女信息
     */
    @GET("/parentsApp/children/getChildMessage")
    Observable<ZMParentsResponseBaseBean<ChildInfoBean>> getChildInfo();

    /**
     * 切换子女
     */
    @GET("/parentsApp/children/switchChild")
    Observable<ZMParentsResponseBaseBean<ChildInfoBean>> switchChild(@QueryMap Map<String, Object> map);

    /**
     * 保存反馈
     */
    @POST("parentsApp/parents/saveFeedback")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> feedback(@Body Map<String, Object> map);

    /**
     * 获取课程计划详情
     */
    @POST("/parentsApp/course/getCoursePlanDetail")
    Observable<LessonPlanBean> getSubjectPlan(@Body Map<String, Object> map);

    /**
     * 课程评价默认标签
     */
    @GET("/parentsApp/lessons/toParentEvaluate")
    Observable<ZMParentsResponseBaseBean<LinkedHashMap<String, ArrayList<String>>>> getEvaluateTags();

    /**
     * 家长对上完的课程进行评价
     */
    @POST("/parentsApp/lessons/add_parent_evaluate")
    Observable<ZMParentsResponseBaseBean<EvaluationBean>> postEvaluate(@Body Map<String, Object> map);

    /**
     * 约免费体验课
     */
    @POST("/parentsApp/children/bookFreeLesson")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> bookFreeCourse(@Body Map<String, String> map);

    /**
     * 获取子女列表
     */
    @GET("/parentsApp/children/getChildList")
    Observable<ZMParentsResponseBaseBean<ChildListBean>> getChildList();

    /**
     * 家长上课记录
     *
     * @param map
     * @return
     */
    @POST("/parentsApp/lessons/ended-list")
    Observable<ZMParentsResponseBaseBean<CourseReviewBean>> getEndedList(@Body Map<String, Object> map);

    /**
     * 获取课程报告
     *
     * @param map
     * @return
     */
    @POST("/parentsApp/lessons/summary-detail")
    Observable<ZMParentsResponseBaseBean<ArrayList<CourseReportBean>>> getCourseReport(@QueryMap Map<String, Object> map);

    /**
     * 重置密码
     *
     * @param map
     * @return
     */
    @GET("parentsApp/identity/resetPassword")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> resetPassword(@QueryMap Map<String, Object> map);

    /**
     * 孩子积分信息
     *
     * @return
     */
    @GET("/parentsApp/points/childrenPoints")
    Observable<ZMParentsResponseBaseBean<ArrayList<MyChildPointsBean>>> getChildPoints();

    /**
     * 任务列表
     *
     * @return
     */
    @GET("/parentsApp/parents/taskList")
    Observable<ZMParentsResponseBaseBean<ArrayList<MyTaskBean>>> getTask();

    /**
     * 测评列表
     *
     * @return
     */
    @GET("/parentsApp/parents/testList")
    Observable<ZMParentsResponseBaseBean<ArrayList<MyEvaluationBean>>> getTest();

    /**
     * 孩子提取积分
     *
     * @param map
     * @return
     */
    @POST("/parentsApp/points/transferPoints")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> drawChildPoints(@Body Map<String, Object> map);

    /**
     * 学历
     *
     * @return
     */
    @GET("/parentsApp/parents/educations")
    Observable<ZMParentsResponseBaseBean<ArrayList<String>>> getEducations();

    /**
     * 职业
     *
     * @return
     */
    @GET("/parentsApp/parents/jobs")
    Observable<ZMParentsResponseBaseBean<ArrayList<String>>> getJob();

    /**
     * 保存姓名
     *
     * @return
     */
    @GET("/parentsApp/parents/saveName")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> saveName(@QueryMap Map<String, Object> map);

    /**
     * 保存学历
     *
     * @return
     */
    @GET("/parentsApp/parents/saveEducation")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> saveEducations(@QueryMap Map<String, Object> map);

    /**
     * 保存职业
     *
     * @return
     */
    @GET("/parentsApp/parents/saveJob")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> saveJob(@QueryMap Map<String, Object> map);

}
