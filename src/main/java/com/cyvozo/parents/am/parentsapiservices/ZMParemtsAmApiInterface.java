/*
 * Declares the backend endpoints of the parents app as Retrofit methods, grouped by feature: home
 * page and courses, sign-in, points and the points mall with addresses, orders and logistics, app
 * updates, user center, app activation reporting, marketing, course payment, trial lesson booking
 * and learned hours. A method only describes a request; the implementation RetrofitManager creates
 * from this interface sends it when the returned rx Observable is subscribed, as
 * OnLineCustomPresenter does with getOnlineCustomInfo. Every reply is typed as
 * ZMParentsResponseBaseBean around the feature model, and ZMParentsSubscriber, typed on that inner
 * model, hands the model alone to onSuccess.
 */
package com.cyvozo.parents.am.parentsapiservices;

import com.cyvozo.parents.am.agendacalendar.bean.AgendaModel;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.cyvozo.parents.am.bookfreecourse.model.BookingInfoBean;
import com.cyvozo.parents.am.coursehour.model.CourseChargeModel;
import com.cyvozo.parents.am.coursehour.model.CourseHourDetailModel;
import com.cyvozo.parents.am.coursehour.model.CourseHourModel;
import com.cyvozo.parents.am.coursehour.model.RemainCourseModel;
import com.cyvozo.parents.am.homepage.model.FirstStartModel;
import com.cyvozo.parents.am.homepage.model.HomePageBean;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;
import com.cyvozo.parents.am.learninginfo.model.LearningInfoModel;
import com.cyvozo.parents.am.learninginfo.model.UnLoginInfoModel;
import com.cyvozo.parents.am.learninginfoNew.model.LearningInfoNewModel;
import com.cyvozo.parents.am.learninginfoNew.model.LessonCourseRequestBean;
import com.cyvozo.parents.am.learninginfoNew.model.LessonHistoryResponse;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.monitorCourse.bean.LessonContentBean;
import com.cyvozo.parents.am.onlinecustom.model.OnLineCustomBean;
import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.cyvozo.parents.am.parentscourse.bean.EnrollBean;
import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;
import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;
import com.cyvozo.parents.am.pay.model.CreateOrderModel;
import com.cyvozo.parents.am.pay.model.DiscountCodeModel;
import com.cyvozo.parents.am.pay.model.OrderConfirmModel;
import com.cyvozo.parents.am.pay.model.OrderParm;
import com.cyvozo.parents.am.pay.model.PayInfoModel;
import com.cyvozo.parents.am.pay.model.PayParm;
import com.cyvozo.parents.am.pay.model.PayRecordModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressDeleteModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressEditModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressListModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityDetailsModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityExchangeTypeModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.PointsMallModel;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsRealData;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderDetailModel;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderListModel;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.umengshare.bean.ReportShareBean;
import com.cyvozo.parents.am.update.model.CheckUpdateModel;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;
import com.cyvozo.parents.am.usercenter.firstpage.model.IntroductionModel;
import com.cyvozo.parents.am.usercenter.firstpage.model.UserCenterModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.CashPointsModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.ForgetCashPasswordModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyPointsModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsConsumeModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsIncrementModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.RequestCodeModel;
import com.cyvozo.parents.am.usercenter.mytask.model.SignDataModel;
import com.cyvozo.parents.am.usercenter.mytask.model.SignModel;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemListRealData;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemModel;
import com.cyvozo.parents.am.usercenter.setting.model.BindAliPayModel;
import com.cyvozo.parents.am.usercenter.setting.model.BindAlipayBody;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.cyvozo.parents.am.usercenter.setting.model.UnBindAliModel;
import com.cyvozo.parents.am.usercenter.setting.model.VerifyCodeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths with a leading slash resolve from the root of the base URL's host and drop any path the
 * base URL has, while getHomePageData and getOnlineCustomInfo, written without one, are appended
 * to the base URL's path. With a base whose path is api/, for example, /parentsApp/index/signIn
 * stays /parentsApp/index/signIn on the host, but parentsApp/index/show becomes
 * /api/parentsApp/index/show. getIncrementPointsDetail and getConsumePointsDetail post to the same
 * pointDetails path and differ only in the element type the reply is parsed into, so the params a
 * caller sends must make the server return records of the chosen kind.
 */
public interface ZMParemtsAmApiInterface {

    /*=============================================主页 Start===========================================*/
    /**
     * 获取主页信息
     *
     * @return
     */
    @POST("parentsApp/index/show")
    Observable<ZMParentsResponseBaseBean<HomePageBean>> getHomePageData();

    /**
     * 获取精选课程的课程信息
     *
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/openapp/index")
    Observable<ZMParentsResponseBaseBean<ParentsCourseBean>> getParentsCourse(@Body HashMap<String, Object> bodyParam);

    /**
     * 获取更多课程页面信息
     *
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/openapp/commodity/mines")
    Observable<ZMParentsResponseBaseBean<ParentsCourseBean>> getMyCourse(@Body HashMap<String, Object> bodyParam);

    /**
     * 获取课程详情
     *
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/openapp/commodity/info")
    Observable<ZMParentsResponseBaseBean<CourseDetailBean>> getCourseDetail(@QueryMap Map<String, Object> bodyParam);

    /**
     * 获取课程的知识点内容
     *
     * @param params
     * @return
     */
    @POST("/parentsApp/course/queryCourseKnowledgePoint")
    Observable<ZMParentsResponseBaseBean<LessonContentBean>> getCourseKnowledgePoint(@QueryMap Map<String, Object> params);

    /**
     * 报名约课程
     *
     * @param params
     * @return
     */
    @POST("/parentsApp/openapp/commodity/signUp")
    Observable<ZMParentsResponseBaseBean<EnrollBean>> enrollCourse(@QueryMap HashMap<String, Object> params);

    /**
     * 更新观看历史
     *
     * @param params
     * @return
     */
    @POST("/parentsApp/openapp/video/record")
    Observable<ZMParentsResponseBaseBean<UpdateWatchHistroy>> updateWatchHistroy(@Body UpdateWatchHistroy params);

    /**
     * 兑换学习码
     *
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/openapp/studyCode/exchange")
    Observable<ZMParentsResponseBaseBean<RedeemModel>> redeem(@Body Map<String, Object> bodyParam);

    /**
     * 获取学习码兑换记录
     *
     * @return
     */
    @POST("/parentsApp/openapp/studyCode/records")
    Observable<ZMParentsResponseBaseBean<List<RedeemListRealData>>> redeemList();

    /*=============================================签到 Start===========================================*/


    /**
     * 获取某月已签到数据
     * @param bodyParam
     * @return
     */
    @GET("/parentsApp/index/signInPageInfo")
    Observable<ZMParentsResponseBaseBean<SignDataModel>> loadSignData(@Query("dateTime") String bodyParam);

    /**
     * 签到
     * @return
     */
    @GET("/parentsApp/index/signIn")
    Observable<ZMParentsResponseBaseBean<SignModel>> sign();

    /*=============================================签到 END===========================================*/

    /**
     * 获取首页积分商城里的商品信息
     * @return
     */
    @POST("/parentsApp/pointsMall/index")
    Observable<ZMParentsResponseBaseBean<PointsMallModel>> getPointMallInfo();

    /**
     * 获取我的未登录状态下学习的课程数量和总学习时长数量
     *
     * @return
     */
    @GET("/parentsApp/children/getLearningNum")
    Observable<ZMParentsResponseBaseBean<UnLoginInfoModel>> getUnloginInfo();

    /**
     * 获取未登录状态下足迹页面数据
     * @return
     */
    @GET("/parentsApp/children/toChildDetailPage")
    Observable<ZMParentsResponseBaseBean<LearningInfoModel>> getBasicLearningInfo();

    /**
     * 获取足迹评价页面信息
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/message/getCourseEvaluateList")
    Observable<ZMParentsResponseBaseBean<CourseAppraiseModel>> getCourseAppraiseInfo(@Body Map<String, String> bodyParam);

    /**
     * 我的课表
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/lessons/monthlessons")
    Observable<ZMParentsResponseBaseBean<List<AgendaModel>>> getCourseAgenda(@Body Map<String, String> bodyParam);

    /**
     * 获取已学课时的详细信息
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/course/getLearnedCourseDetail")
    Observable<ZMParentsResponseBaseBean<CourseHourDetailModel>> getCourseDetailInfo(@Body Map<String, String> bodyParam);

    /**
     * 获取积分任务里面的参数信息
     * @return
     */
    @POST("/parentsApp/index/activity/theme")
    Observable<ZMParentsResponseBaseBean<ConfigurationInfoBean>> getConfigurationInfo();

    /**
     * 获取我的積分的錢數
     * @return
     */
    @GET("/parentsApp/points/myPoints")
    Observable<ZMParentsResponseBaseBean<MyPointsModel>> getMyPoints();

    /**
     *  获取获得积分的明细，包括签到，分享获取积分
     * @param params
     * @return
     */
    @POST("/parentsApp/points/pointDetails")
    Observable<ZMParentsResponseBaseBean<List<PointsIncrementModel>>> getIncrementPointsDetail(@Body Map<String, Object> params);

    /**
     *  获取消耗积分的消费记录，如积分兑换现金等的消费记录
     * @param params
     * @return
     */
    @POST("/parentsApp/points/pointDetails")
    Observable<ZMParentsResponseBaseBean<List<PointsConsumeModel>>> getConsumePointsDetail(@Body Map<String, Object> params);

    /**
     * 获取积分兑现requestId
     * @return
     */
    @GET("/parentsApp/points/pointsToMoneyRequestId")
    Observable<ZMParentsResponseBaseBean<RequestCodeModel>> getRequestCode();

    /**
     * 积分兑现
     * @param params
     * @return
     */
    @POST("/parentsApp/points/pointsToMoney")
    Observable<ZMParentsResponseBaseBean<CashPointsModel>> pointsToCash(@Body Map<String, Object> params);

    /**
     * 找回积分兑现密码
     * @param params
     * @return
     */
    @POST("/parentsApp/alipay/account/forgetPassword")
    Observable<ZMParentsResponseBaseBean<ForgetCashPasswordModel>> resetCashPassWord(@Body Map<String, Object> params);

    /**
     * 积分商城的兑换操作
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/order/purchaseOrder")
    Observable<ZMParentsResponseBaseBean<ExchangeModel>> exchangeCommodities(@Body Map<String, String> bodyParam);

    /*=============================================商品兑换 Start===========================================*/

    /**
     * 获取积分商城商品详情
     * @param commodityId
     * @return
     */
    @POST("/parentsApp/pointsMall/commodityDetail")
    Observable<ZMParentsResponseBaseBean<CommodityDetailsModel>> getCommodityInfo(@Query("commodityId") String commodityId);

    @POST("/parentsApp/pointsMall/commodityList")
    Observable<ZMParentsResponseBaseBean<CommodityExchangeTypeModel>> getCommodityTypeData(@Body Map<String, String> bodyParam);

    /**
     * Uses the same Map<String, String> body as getCommodityTypeData, so every value must already
     * be text; numeric values have to be turned into strings by the caller before they go in.
     */
    @POST("/parentsApp/order/list")
    Observable<ZMParentsResponseBaseBean<OrderListModel>> getOrderListData(@Body Map<String, String> bodyParam);
    /*=============================================商品兑换 END===========================================*/

    /*=============================================地址管理 Start===========================================*/

    /**
     * 新增积分商城的收货地址
     * @param addressInfo
     * @return
     */
    @POST("/parentsApp/address/add")
    Observable<ZMParentsResponseBaseBean<AddressInfo>> addReceiverAddress(@Body AddressInfo addressInfo);

    /**
     * 获取用户所有收货地址
     * @return
     */
    @POST("/parentsApp/address/list")
    Observable<ZMParentsResponseBaseBean<AddressListModel>> getAddressList();

    /**
     * 编辑收货地址
     * @param addressInfo
     * @return
     */
    @POST("/parentsApp/address/edit")
    Observable<ZMParentsResponseBaseBean<AddressInfo>> editAddress(@Body AddressInfo addressInfo);

    /**
     * 獲取訂單詳情
     * @param orderCode
     * @return
     */
    @POST("/parentsApp/order/detail")
    Observable<ZMParentsResponseBaseBean<OrderDetailModel>> orderDetailInfo(@Query("orderCode") String orderCode);

    /**
     * 取消訂單
     * @param orderId
     * @return
     */
    @POST("/parentsApp/order/cancelOrder")
    Observable<ZMParentsResponseBaseBean<ResponseBean>> cancelOrder(@Query("orderId") String orderId);

    /**
     * 新增积分商城用户默认地址
     * @param addressInfo
     * @return
     */
    @POST("/parentsApp/address/setDefault")
    Observable<ZMParentsResponseBaseBean<AddressEditModel>> setAsDefaultAddress(@Body AddressInfo addressInfo);

    /**
     * 获取积分商城用户默认地址
     * @return
     */
    @POST("/parentsApp/address/getDefault")
    Observable<ZMParentsResponseBaseBean<AddressInfo>> getDefaultAddress();

    /**
     * 删除积分商城订单地址
     * @param addressInfo
     * @return
     */
    @POST("/parentsApp/address/delete")
    Observable<ZMParentsResponseBaseBean<AddressDeleteModel>> delAddress(@Body AddressInfo addressInfo);

    /*=============================================地址管理 END===========================================*/

    /*=============================================物流 Start===========================================*/

    @POST("/parentsApp/order/getExpressInfo")
    Observable<ZMParentsResponseBaseBean<LogisticsRealData>> getLogisticsInfo(@Query("trackingNumber") String trackingNumber);

    /*=============================================物流 END===========================================*/

    /*=============================================版本更新 START===========================================*/
    @POST("/parentsApp/autoupdate/checkUpdate")
    Observable<ZMParentsResponseBaseBean<CheckUpdateModel>> checkAppUpdate(@Body Map<String, Object> bodyParam);
    /*=============================================版本更新 END===========================================*/

    /*=============================================个人中心 Start===========================================*/
    /**
     * 获取用户中心信息
     * @return
     */
    @GET("/parentsApp/parents/simpleInfo")
    Observable<ZMParentsResponseBaseBean<UserCenterModel>> getSimpleInfo();

    /**
     * 获取张门介绍
     * @return
     */
    @GET("/parentsApp/parents/cyvozoIntroduction")
    Observable<ZMParentsResponseBaseBean<IntroductionModel>> getZMIntroduction();

    /**
     * 获取验证码
     * @param bodyParam
     * @return
     */
    @GET("/parentsApp/identity/sendVerificationCode")
    Observable<ZMParentsResponseBaseBean<VerifyCodeModel>> requestVerifyCode(@QueryMap Map<String, String> bodyParam);

    /**
     * 发送分享成功奖励积分请求
     * @param type
     * @return
     */
    @GET("/parentsApp/parents/shareToEarnPoints")
    Observable<ZMParentsResponseBaseBean<ReportShareBean>> reportShareSuccessToServer(@Query("type") String type);

    /**
     * 绑定支付宝账号
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/alipay/bindAccount")
    Observable<ZMParentsResponseBaseBean<BindAliPayModel>> bindAliPayAccount(@Body BindAlipayBody bodyParam);

    /**
     * 获取绑定的支付宝账户信息
     * @return
     */
    @GET("/parentsApp/alipay/getAccountInfo")
    Observable<ZMParentsResponseBaseBean<ShowAliPayInfoModel>> getAliPayInfo();

    /**
     *  解绑支付宝
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/alipay/unbindAccount")
    Observable<ZMParentsResponseBaseBean<UnBindAliModel>> unBindAliPay(@Body Map<String, String> bodyParam);


    /*=============================================个人中心 END===========================================*/
    /*=============================================Umeng激活，统计 Start===========================================*/
    /**
     * 报告app激活
     *
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/ad/activeApp")
    Observable<ZMParentsResponseBaseBean<FirstStartModel>> reportAppActive(@Body Map<String, String> bodyParam);

    /*=============================================Umeng激活，统计 END===========================================*/
    /*=============================================营销 Start===========================================*/

    /**
     * 获取在线客服信息
     * @return
     */
    @GET("parentsApp/index/getOnlineServiceInfo")
    Observable<ZMParentsResponseBaseBean<OnLineCustomBean>> getOnlineCustomInfo();


    /**
     * 获取资讯列表
     * @param bodyParam
     * @return
     */
    @POST("/parentsApp/index/topics")
    Observable<ZMParentsResponseBaseBean<List<HomePageBean.TopTopic>>> getParentsInformationList(@QueryMap Map<String, String> bodyParam);

    /*=============================================营销 END===========================================*/

    /*=============================================订单支付模块 START===========================================*/

    @POST("/parentsApp/coursePay/orderConfirm")
    Observable<ZMParentsResponseBaseBean<OrderConfirmModel>> getOrderConfirmInfo(@Body OrderParm request);

    /**
     * The PayParm object's fields become the request body through the converter set on the
     * Retrofit instance, the same way getOrderConfirmInfo sends OrderParm; the reply is parsed
     * into PayRecordModel inside the shared wrapper.
     */
    @POST("/parentsApp/coursePay/paymentList")
    Observable<ZMParentsResponseBaseBean<PayRecordModel>> getPaymentRecordList(@Body PayParm request);

    /**
     * Takes Map<String, Object>, so each value is serialized by its runtime type: an Integer goes
     * out as a JSON number and a String as JSON text, unlike the string-only map bodies elsewhere
     * in this interface.
     */
    @POST("/parentsApp/coursePay/products")
    Observable<ZMParentsResponseBaseBean<CourseChargeModel>> getCourseChargeList(@Body Map<String,Object> params);

    /**
     * Retrofit's Observable is cold: each subscription runs a new HTTP call, so subscribing twice
     * or adding a retry operator posts createOrder again with the same map.
     */
    @POST("/parentsApp/coursePay/createOrder")
    Observable<ZMParentsResponseBaseBean<CreateOrderModel>> createOrder(@Body Map<String,Object> params);

    /**
     * Sends the same Map<String, Object> body form as createOrder and getCourseChargeList; the
     * reply is parsed into DiscountCodeModel.
     */
    @POST("/parentsApp/coursePay/coupon")
    Observable<ZMParentsResponseBaseBean<DiscountCodeModel>> getDiscountInfo(@Body Map<String,Object> params);

    /**
     * Unlike the three calls above, this body map is typed String to String, so every value must
     * be converted to text before it is put in.
     */
    @POST("/parentsApp/coursePay/getPayInfo")
    Observable<ZMParentsResponseBaseBean<PayInfoModel>> getPayInfo(@Body Map<String,String> params);

    /**
     * Declares no parameters; because it is a POST, Retrofit sends an empty request body rather
     * than none, and the reply is parsed into LearningInfoNewModel.
     */
    @POST("/parentsApp/children/index")
    Observable<ZMParentsResponseBaseBean<LearningInfoNewModel>> getLearningInfoNewModel();

    /**
     * Subject is both the body and the result type: the passed object is serialized, and the reply
     * is parsed into a new Subject instance, so the argument itself is not updated.
     */
    @POST("/parentsApp/children/subject")
    Observable<ZMParentsResponseBaseBean<Subject>> getLearningInfoSubject(@Body Subject subject);

    /*=============================================订单支付模块 END===========================================*/

    /*=============================================预约试听课 START===========================================*/

    @POST("/parentsApp/children/bookingPageInfo")
    Observable<ZMParentsResponseBaseBean<BookingInfoBean>> getGradeInfoList();

    /**
     * As with createOrder, each subscription issues a fresh call, so resubscribing posts the
     * booking again with the same string map.
     */
    @POST("/parentsApp/children/bookFreeLesson")
    Observable<ZMParentsResponseBaseBean<BookBean>> bookFreeCourse(@Body Map<String,String> params);

    /*=============================================预约试听课 END END===========================================*/

    /*=============================================已学课时 START===========================================*/

    @POST("/parentsApp/course/getLearnedCourseList")
    Observable<ZMParentsResponseBaseBean<CourseHourModel>> getLearnedCourseInfo(@Body Map<String,String> params);

    /**
     * The only GET in the learned hours group and it takes no query or body, whereas
     * getLearnedCourseInfo posts a string map; the reply is parsed into RemainCourseModel.
     */
    @GET("/parentsApp/course/getLeftCourseList")
    Observable<ZMParentsResponseBaseBean<RemainCourseModel>> getRemainCourseInfo();

    /*=============================================已学课时 END===========================================*/

    @POST("/parentsApp/course/queryHistoryLessonsList")
    Observable<ZMParentsResponseBaseBean<LessonHistoryResponse>> getLessonHistory(@Body LessonCourseRequestBean request);


}
