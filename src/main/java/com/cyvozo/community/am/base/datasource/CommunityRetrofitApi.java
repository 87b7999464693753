/*
 * Declares the Retrofit HTTP interface for the community backend; Retrofit generates its
 * implementation at run time. Every method is a POST: some take their full path from an @Url
 * argument, others declare a path in the annotation. Parameters travel as a serialized @Body, as
 * URL query entries through @Query or @QueryMap, or as multipart parts. Each reply is typed as
 * CommunityHttpResponse<T>, and the return wrapper (Observable, Single, Maybe or Call) decides how
 * callers run it. CommunityApi adds scheduling and unwrapping for part of these methods, and
 * several endpoints are declared more than once with different wrappers or parameter styles.
 */
package com.cyvozo.community.am.base.datasource;

import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswerPost;
import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackPureModel;
import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackRequestModel;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailPureModel;
import com.cyvozo.community.am.ui.answerdetail.model.CommentsCount;
import com.cyvozo.community.am.ui.answerdetail.model.Datum;
import com.cyvozo.community.am.ui.citysetting.model.CitySettingModel;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;
import com.cyvozo.community.am.ui.community.model.FavouriteBean;
import com.cyvozo.community.am.ui.community.model.FollowBean;
import com.cyvozo.community.am.ui.community.model.NickNameResponse;
import com.cyvozo.community.am.ui.homepage.model.AgreeModel;
import com.cyvozo.community.am.ui.homepage.model.AnswersModel;
import com.cyvozo.community.am.ui.homepage.model.CollectModel;
import com.cyvozo.community.am.ui.homepage.model.FansModel;
import com.cyvozo.community.am.ui.homepage.model.FollowsModel;
import com.cyvozo.community.am.ui.homepage.model.InvitedModel;
import com.cyvozo.community.am.ui.homepage.model.OpposeModel;
import com.cyvozo.community.am.ui.homepage.model.ParentInfoModel;
import com.cyvozo.community.am.ui.homepage.model.QuestionsModel;
import com.cyvozo.community.am.ui.homepage.model.ResponseBean;
import com.cyvozo.community.am.ui.homepage.model.SectionsModel;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.leftmenu.model.CityAndProvince;
import com.cyvozo.community.am.ui.leftmenu.model.FirstColumn;
import com.cyvozo.community.am.ui.messagecenter.model.QAndAnswerModel;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionDeletePost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionEditPost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionPost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;
import com.cyvozo.community.am.ui.question.model.SonSectionPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityAnswerLike;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityInviteAnswerPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetail;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityRecommendedUsersPost;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;
import com.cyvozo.community.am.ui.questiondetail.model.ReportProblemsResponseModel;
import com.cyvozo.community.am.ui.search.model.CommunitySearchModel;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Annotation paths starting with "/" resolve from the host root and drop any path of the base URL,
 * while paths without it are appended to the base URL's path. With a base path of /api/,
 * "community/answer/agree" becomes /api/community/answer/agree and "/community/answer/agree"
 * becomes /community/answer/agree. With the RxJava adapter, a non-2xx reply reaches a body-typed
 * stream as an HttpException error rather than as a wrapper.
 */
public interface CommunityRetrofitApi {

    /**
     * 问题首页数据加载
     */
    @POST
    Observable<CommunityHttpResponse<CommunityHomeModel>> LoadQuestionHomeData(
            @Url String path, @Body Map<String, String> map);

    /**
     * 首页专栏问答加载数据
     */
    @POST
    Observable<CommunityHttpResponse<CommunityHomeModel.Answers>> loadAnswerData(
            @Url String path, @Body Map<String, String> map);

    /**
     * 专栏详情加载数据
     */
    @POST
    Observable<CommunityHttpResponse<CommunityHomeModel>> loadColumnDetailsData(
            @Url String path, @Body Map<String, String> map);

    /*
     * 子版块接口
     * */
    @POST
    Single<CommunityHttpResponse<List<CommunityQuestionSection>>> querySonSection(@Url String path, @Body SonSectionPost post);

    /*
     * 问题发布
     * */
    @POST
    Single<CommunityHttpResponse<Long>> postQuestion(@Url String path, @Body CommunityQuestionPost question);

    /*
     * 问题编辑
     * */
    @POST
    Single<CommunityHttpResponse<Long>> editQuestion(@Url String path, @Body CommunityQuestionEditPost question);

    /*
     * 问题详情
     * */
    @POST
    Single<CommunityHttpResponse<CommunityQuestionDetail>> questionDetail(@Url String path, @Body CommunityQuestionDetailPost question);

    /*
     * 邀请回答接口
     * */
    @POST("community/invite/inviteAnswer")
    Observable<CommunityHttpResponse<InviteModel>> inviteAnswer(@Body CommunityInviteAnswerPost post);

    /**
     * Same endpoint as inviteAnswer but typed as Maybe; CommunityApi.inviteAnswer calls this one
     * so it can apply the Maybe scheduler and filter transformers.
     */
    @POST("community/invite/inviteAnswer")
    Maybe<CommunityHttpResponse<InviteModel>> inviteAnswers(@Body CommunityInviteAnswerPost post);

    /*
     * recommendUser
     * */
    @POST("community/user/recommendedusers")
    Single<CommunityHttpResponse<ArrayList<InviteModel>>> recommendedUsers(@Body CommunityRecommendedUsersPost post);

    /*
     * 删除问题
     * */
    @POST
    Maybe<CommunityHttpResponse<String>> deleteQuestion(@Url String path, @Body CommunityQuestionDeletePost post);

    /**
     * Observable twin of questionAddFav on the same favourite endpoint, with the same body and
     * response type; the method name is spelled as it stands.
     */
    @POST("/community/question/addFavourite")
    Observable<CommunityHttpResponse<AgreeFavouriteBean>> questioinAddFavourite(@Body FavouriteBean post);

    /**
     * Maybe form used by CommunityApi.questionAddFav; the FavouriteBean body is serialized by the
     * configured Retrofit converter.
     */
    @POST("/community/question/addFavourite")
    Maybe<CommunityHttpResponse<AgreeFavouriteBean>> questionAddFav(@Body FavouriteBean post);

    /**
     * Maybe form used by CommunityApi.questionRemoveFav; questionRemoveFavourite below is the
     * Observable form of the same call.
     */
    @POST("/community/question/removeFavourite")
    Maybe<CommunityHttpResponse<AgreeFavouriteBean>> questionRemoveFav(@Body FavouriteBean post);

    /**
     * Observable form of the remove-favourite call, sharing path, body and response type with
     * questionRemoveFav.
     */
    @POST("/community/question/removeFavourite")
    Observable<CommunityHttpResponse<AgreeFavouriteBean>> questionRemoveFavourite(@Body FavouriteBean post);

    /**
     * Sends a multipart request with a text part named description and a file part; the file part
     * gets no name here, so its name and filename come from the MultipartBody.Part itself. The
     * reply wraps a list of strings.
     */
    @Multipart
    @POST("/community/upload/picture")
    Observable<CommunityHttpResponse<ArrayList<String>>> upload2(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file
    );

    /**
     * Same upload as upload2 but returned as a Call, which runs only when the caller executes or
     * enqueues it and has no Rx stream around it.
     */
    @Multipart
    @POST("/community/upload/picture")
    Call<CommunityHttpResponse<ArrayList<String>>> upload(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file
    );

    /**
     * Sends the nickname as a nickName query parameter on the POST URL, not in a body. saveNick
     * below hits the same endpoint without the leading slash and parses the reply as ResponseBean
     * instead of NickNameResponse.
     */
    @POST("/community/user/saveNickname")
    Observable<CommunityHttpResponse<NickNameResponse>> saveNickName(@Query("nickName") String name);

    /**
     * 个人中心-保存昵称
     *
     * @param nick
     */
    @POST("community/user/saveNickname")
    Observable<CommunityHttpResponse<ResponseBean>> saveNick(@Query("nickName") String nick);

    /**
     * 个人中心-保存头像
     */
    @POST("community/user/saveAvatar")
    Observable<CommunityHttpResponse<String>> saveAvatar(@Query("avatar") String avatar);

    /**
     * 个人中心-保存简介
     */
    @POST("community/user/saveIntroduction")
    Observable<CommunityHttpResponse<ResponseBean>> saveIntroduction(@Query("introduction") String introduction);

    /**
     * 个人中心-答案列表
     */
    @POST("/community/answer/findUserAnswerPage")
    Observable<CommunityHttpResponse<AnswersModel>> getAnswersList(@Body Map<String, Object> map);

    /**
     * 个人主页-问题列表
     */
    @POST("community/question/getQuestionsByUser")
    Observable<CommunityHttpResponse<List<QuestionsModel>>> getQuestionsList(@Body Map<String, Object> map);

    /**
     * 个人中心-邀请列表
     */
    @POST("community/invite/getBeInvitedList")
    Observable<CommunityHttpResponse<List<InvitedModel>>> getInvitesList(@Body Map<String, Object> map);


    /**
     * 个人中心-赞同列表
     */
    @POST("community/answer/findUserAgreedAnswerPage")
    Observable<CommunityHttpResponse<AgreeModel>> getAgreeList(@Body Map<String, Object> map);

    /**
     * 个人中心-反对列表
     */
    @POST("community/answer/findUserOpposedAnswerPage")
    Observable<CommunityHttpResponse<OpposeModel>> getOpposeList(@Body Map<String, Object> map);

    /**
     *个人中心-收藏列表
     */
    @POST("community/question/getUserFollowedQuestions")
    Observable<CommunityHttpResponse<CollectModel>> getCollectList(@Body Map<String, Object> map);

    /**
     *个人中心-关注列表
     */
    @POST("community/userFollow/selectFollow")
    Observable<CommunityHttpResponse<FollowsModel>> getFollowsList(@Body Map<String, Object> map);

    /**
     *个人中心-粉丝列表
     */
    @POST("community/userFollow/selectFans")
    Observable<CommunityHttpResponse<FansModel>> getFansList(@Body Map<String, Object> map);

    /**
     * The map is serialized as the request body; the reply is a list of InviteModel entries, the
     * same type the recommended-users calls return.
     */
    @POST("community/user/myfriends")
    Observable<CommunityHttpResponse<ArrayList<InviteModel>>> getMyFriends(@Body Map<String, Object> map);

    /**
     * Same endpoint as recommendedUsers, but with a free-form map body and an Observable instead
     * of the typed CommunityRecommendedUsersPost and a Single.
     */
    @POST("community/user/recommendedusers")
    Observable<CommunityHttpResponse<ArrayList<InviteModel>>> getRecommendedUsers(@Body Map<String, Object> map);

    /**
     * 问题搜索
     */
    @POST("community/question/search")
    Observable<CommunityHttpResponse<CommunitySearchModel>> getSearchResult(@Body Map<String, Object> map);


    /**
     * 举报问题
     */
    @POST("community/question/report")
    Observable<CommunityHttpResponse<ReportProblemsResponseModel>> reportProblem(@Body Map<String, Object> map);

    /**
     * 左侧菜单版块列表
     */
    @POST("community/section/query")
    Observable<CommunityHttpResponse<List<FirstColumn>>> getLeftMenuColumns(@Body CityAndProvince map);

    /**
     * 城市设置模块
     */
    @POST("community/user/updateUserArea")
    Observable<CommunityHttpResponse<CitySettingModel>> updateUserArea(@Body CityAndProvince map);

    /**
     * Following a section sends a FollowBean body and returns an Integer inside the wrapper.
     */
    @POST("/community/section/sectionFollow")
    Observable<CommunityHttpResponse<Integer>> CommunitySectionFollow(@Body FollowBean map);

    /**
     * Cancel counterpart of CommunitySectionFollow, with the same body and response types and also
     * a leading-slash path.
     */
    @POST("/community/section/cancelSectionFollow")
    Observable<CommunityHttpResponse<Integer>> cancelSectionFollow(@Body FollowBean map);

    /**
     * 回答详情
     *
     * @params 答案id
     */
    @POST("community/answer/detail")
    Observable<CommunityHttpResponse<AnswerDetailPureModel>> getAnswerDetail(@Body Map<String, Object> map);

    /**
     * 反馈错误
     *
     * @params FeedbackRequestModel
     */
    @POST("community/answer/report")
    Observable<CommunityHttpResponse<FeedbackPureModel>> feedbackError(@Body FeedbackRequestModel map);

    /**
     * 评论列表
     *
     * @params 答案id
     */
    @POST("community/comments/queryListByAnswerId")
    Observable<CommunityHttpResponse<List<Datum>>> answerDetailCommentList(@Body Map<String, Object> map);

    /**
     * 赞评论
     */
    @POST("community/comments/approvalComments")
    Observable<CommunityHttpResponse<Object>> answerDetailCommentZan(@Body Map<String, Object> map);

    /**
     * 取消赞评论
     */
    @POST("community/comments/cancelCommentsAgree")
    Observable<CommunityHttpResponse<Object>> answerDetailCommentUnZan(@Body Map<String, Object> map);

    /**
     * 答案详情:赞
     */
    @POST("community/answer/agree")
    Observable<CommunityHttpResponse<Object>> answerDetailZan(@QueryMap Map<String, Object> map);

    /**
     * Used by CommunityApi.answerAddLike, which passes a map holding only id, so for id 42 the
     * request is community/answer/agree?id=42 under the base URL. answerDetailZan above posts to
     * the same relative path.
     */
    @POST("community/answer/agree")
    Maybe<CommunityHttpResponse<CommunityAnswerLike>> answerAddLike(@QueryMap Map<String, Object> query);

    @POST("/community/answer/agree")
    Observable<CommunityHttpResponse<AgreeFavouriteBean>> answerAddAgree(@Query("id") long id);

    /**
     * Used by CommunityApi.answerRemoveLike; answerDetailUnZan posts to the same disagree path and
     * types its payload as Object.
     */
    @POST("community/answer/disagree")
    Maybe<CommunityHttpResponse<CommunityAnswerLike>> answerRemoveLike(@QueryMap Map<String, Object> query);

    /**
     * Takes the id directly as a query value and resolves from the host root; its reply is typed
     * AgreeFavouriteBean, unlike the CommunityAnswerLike of answerRemoveLike.
     */
    @POST("/community/answer/disagree")
    Observable<CommunityHttpResponse<AgreeFavouriteBean>> answerAddDisagree(@Query("id") long id);

    /**
     * 答案详情:踩
     */
    @POST("community/answer/oppose")
    Observable<CommunityHttpResponse<Object>> answerDetailAgainst(@QueryMap Map<String, Object> map);

    /**
     * 答案:关注用户
     */
    @POST("community/userFollow/followUser")
    Observable<CommunityHttpResponse<Object>> followUser(@Body Map<String, Object> map);

    /**
     * 答案:关注用户
     */
    @POST("community/userFollow/followUser")
    Observable<CommunityHttpResponse<Object>> focusUser(@Body Map<String, Object> map);

    /**
     * 答案:取消关注用户
     */
    @POST("community/userFollow/cancelFollowUser")
    Observable<CommunityHttpResponse<Object>> unfocusUser(@Body Map<String, Object> map);

    /**
     * Same cancel-follow endpoint as unfocusUser, but parses the payload as Integer rather than
     * Object.
     */
    @POST("community/userFollow/cancelFollowUser")
    Observable<CommunityHttpResponse<Integer>> followUserCancel(@Body Map<String, Object> map);

    /**
     * 答案详情:取消赞
     */
    @POST("community/answer/disagree")
    Observable<CommunityHttpResponse<Object>> answerDetailUnZan(@QueryMap Map<String, Object> map);

    /**
     * 答案详情:取消踩
     */
    @POST("community/answer/cancelOppose")
    Observable<CommunityHttpResponse<Object>> answerDetailUnAgainst(@QueryMap Map<String, Object> map);

    /**
     * 答案:评论
     */
    @POST("community/comments/addComments")
    Observable<CommunityHttpResponse<CommentsCount>> answerDetailComment(@Body Map<String, Object> map);

    /**
     * 答案:删除评论
     */
    @POST("community/comments/delComments")
    Observable<CommunityHttpResponse<CommentsCount>> deleteComment(@Body Map<String, Object> map);

    /**
     * 答案:删除回答
     */
    @POST("community/answer/remove")
    Observable<CommunityHttpResponse<Object>> deleteAnswer(@QueryMap Map<String, Object> map);

    /**
     * Single form used by CommunityApi.postAnswer; the Long inside the wrapper is what that method
     * emits after unwrapping.
     */
    @POST("community/answer/save")
    Single<CommunityHttpResponse<Long>> postAnswer(@Body CommunityAnswerPost answer);

    /**
     * 获取个人资料
     *
     * @params 用户id
     */
    @POST("community/user/homepage")
    Observable<CommunityHttpResponse<UserInfoModel>> getUserInfo(@Query("userId") int userId);

    /**
     * 获取用户版块列表
     *
     * @params 用户id
     */
    @POST("community/user/sections")
    Observable<CommunityHttpResponse<List<SectionsModel>>> getSectionsList(@Query("userId") int userId);


    /**
     * 父母身份信息
     */
    @POST("community/user/parentBasicInfo")
    Observable<CommunityHttpResponse<ParentInfoModel>> getParentInfo();


    /**
     * 通知列表
     */
    @POST("community/notify/list")
    Observable<CommunityHttpResponse<ArrayList<QAndAnswerModel>>> getMessageList(@Body Map<String, Object> map);


    /**
     * 消息已读
     */
    @POST("community/notify/read")
    Observable<CommunityHttpResponse<QAndAnswerModel>> readMessage(@QueryMap Map<String, Object> map);

}
