/*
 * Loads the community home feed, answer lists and column details, and sends follow, favourite and
 * agree or disagree actions, each as one call on the API from CommunityRetrofitManager. Every
 * method builds either a string parameter map or a request bean, composes the call with
 * RxSchedulersHelper.observableSwitch() and subscribes a BaseCommunityObserver. Each observer
 * registers its Disposable through addDisposable and, on success, forwards the parsed result to
 * the CommunityView only if getView() is not null. The home and column-detail loaders bracket
 * their request with showLoading, then showContent or showError; the other methods report only
 * through their own success or error callbacks, or stay silent.
 */
package com.cyvozo.community.am.ui.community.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;
import com.cyvozo.community.am.ui.community.model.FavouriteBean;
import com.cyvozo.community.am.ui.community.model.FollowBean;
import com.cyvozo.community.am.ui.community.view.CommunityView;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.utils.RxSchedulersHelper;
import com.cyvozo.community.am.utils.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 社区首页Presenter，这里将数据通过setData传给View层
 */
public class CommunityHomePresenter extends BasePresenter<CommunityView> {

    public void getHomeFragmentData(final int pageNo,
                                    final int pageSize,
                                    final boolean pullToRefresh) {
        // The region comes from LocationManager's upload city and province, so the feed follows
        // the current location rather than a column.
        HashMap<String, String> parms = new HashMap<>();
        //区域和分页信息
        parms.put("city", LocationManager.getInstance(CommunityStore.getInstance().getContext())
                .getFinalUploadCity());
        parms.put("prov", LocationManager.getInstance(CommunityStore.getInstance().getContext())
                .getFinalUploadProvince());
        // Page numbers are sent as strings built by concatenation, e.g. pageNo 2 and pageSize 20
        // become "2" and "20".
        parms.put("pageNo", pageNo + "");
        parms.put("pageSize", pageSize + "");
        // These three keys are always sent, each with an empty string value.
        parms.put("highX", "");
        parms.put("highXX", "");
        parms.put("highXXX", "");
        // The pullToRefresh flag is passed through unchanged, so showLoading, showError and the
        // request all see the same value for one load.
        if (getView() != null) {
            getView().showLoading(pullToRefresh);
        }

        // The endpoint path comes from CommunityStore.getRestPath("community"), and the parameter
        // map is sent alongside it.
        CommunityRetrofitManager.getInstance().getApi()
                .LoadQuestionHomeData(CommunityStore.getInstance().getRestPath(
                        "community"), parms)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<CommunityHomeModel>() {

                    @Override//是否要处理请求错误
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        // The server message is wrapped in a new Throwable so it fits showError;
                        // the handler returns bNetWork, passing back the network flag it was
                        // given, while most other handlers here return false.
                        if (getView() != null) {
                            getView().showError(new Throwable(strMsg), pullToRefresh);
                        }
                        return bNetWork;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the subscription ties it to this presenter through
                        // BasePresenter's addDisposable, as every observer in this class does.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override//数据转换成功后设置
                    public void onSucceed(CommunityHomeModel CommunityHomeModel) throws Exception {
                        // showContent runs before setData, so the view leaves its loading state
                        // and then receives the CommunityHomeModel.
                        if (getView() != null) {
                            getView().showContent();
                            getView().setData(CommunityHomeModel);
                        }
                    }
                });
    }

    /**
     * 订阅专栏
     */
    public void RecommandColumnFollow(final String columnid) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("sectionId", columnid);
        parms.put("userId", CommunityStore.getInstance().getUserId());
        // The FollowBean, built from the column id and the current user id, is the body that
        // CommunitySectionFollow sends.
        FollowBean followBean = new FollowBean(columnid, CommunityStore.getInstance().getUserId());
        CommunityRetrofitManager.getInstance().getApi()
                .CommunitySectionFollow(followBean)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<Integer>() {
                    // Returning false without calling the view means a failed follow leaves the
                    // view with no error callback at all.
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        //DO NOT NEED TO SHOW ERR
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucceed(Integer integer) throws Exception {
                        // The Integer returned by the server is forwarded unchanged to
                        // onSectionFollowSuccess.
                        if (getView() != null) {
                            getView().onSectionFollowSuccess(integer);
                        }
                    }
                });
    }

    /**
     * 取消专栏订阅
     */
    public void cancelColumnFollow(final String sectionId) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("sectionId", sectionId);
        parms.put("userId", CommunityStore.getInstance().getUserId());
        // Unfollowing sends the same kind of FollowBean as following, with the section id and the
        // current user id.
        FollowBean followBean = new FollowBean(sectionId, CommunityStore.getInstance().getUserId());

        CommunityRetrofitManager.getInstance().getApi()
                .cancelSectionFollow(followBean)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<Integer>() {
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        // Errors are silent here too: nothing reaches the view and false is
                        // returned.
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucceed(Integer integer) throws Exception {
                        // The view gets the server's Integer through onCancelFollowSuccess.
                        if (getView() != null) {
                            getView().onCancelFollowSuccess(integer);
                        }

                    }
                });
    }

    /**
     * 添加问题收藏
     */
    public void AddQuestionFavourite(final long questionId) {
        // The request body carries only the question id; no user id is added here.
        FavouriteBean bean = new FavouriteBean(questionId);

        CommunityRetrofitManager.getInstance().getApi()
                .questioinAddFavourite(bean)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<AgreeFavouriteBean>() {
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        // On failure the view gets 0L and the server message through
                        // onAddFavouriteError; the question id is not passed back.
                        if (getView() != null) {
                            getView().onAddFavouriteError(0L, strMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucceed(AgreeFavouriteBean favouriteBean) throws Exception {
                        if (getView() != null) {
                            // The AgreeFavouriteBean from the server goes to
                            // onAddFavouriteSuccess.
                            getView().onAddFavouriteSuccess(favouriteBean);
                        }
                    }
                });
    }

    /**
     * 移除问题收藏
     */
    public void RemoveQuestionFavourite(final long questionId) {
        // Removal uses the same FavouriteBean shape as adding, built from the question id alone.
        FavouriteBean bean = new FavouriteBean(questionId);
        CommunityRetrofitManager.getInstance().getApi()
                .questionRemoveFavourite(bean)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<AgreeFavouriteBean>() {
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        // Errors go to onRemoveFavouriteError with 0L and the server message,
                        // mirroring the add case.
                        if (getView() != null) {
                            getView().onRemoveFavouriteError(0L, strMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucceed(AgreeFavouriteBean agreeFavouriteBean)
                            throws Exception {
                        // The AgreeFavouriteBean from the server goes to onRemoveFavouriteSuccess.
                        if (getView() != null) {
                            getView().onRemoveFavouriteSuccess(agreeFavouriteBean);
                        }
                    }
                });
    }

    /**
     * 加载解答列表
     */
    public void getAnswerData(final int pageNo,
                              final int pageSize,
                              String sectionId,
                              final boolean pullToRefresh) {
        // The scope is chosen by sectionId: when StringUtils.isEmpty(sectionId) is true, the city
        // and province are sent; otherwise only sectionId is sent, with no region.
        HashMap<String, String> parms = new HashMap<>();
        //区域和分页信息
        if (StringUtils.isEmpty(sectionId)) {
            parms.put("city", LocationManager.getInstance(CommunityStore.getInstance().getContext())
                    .getFinalUploadCity());
            parms.put("prov", LocationManager.getInstance(CommunityStore.getInstance().getContext())
                    .getFinalUploadProvince());
        } else {
            //有专栏id时按专栏加载
            parms.put("sectionId", sectionId);
        }
        // pageNo and pageSize become strings, e.g. 1 and 10 become "1" and "10", followed by the
        // same three empty keys as the home load.
        parms.put("pageNo", pageNo + "");
        parms.put("pageSize", pageSize + "");
        parms.put("highX", "");
        parms.put("highXX", "");
        parms.put("highXXX", "");
        // This load never calls showLoading, so pullToRefresh is accepted but unused; the path
        // comes from getRestPath("index_answer").
        CommunityRetrofitManager.getInstance().getApi()
                .loadAnswerData(CommunityStore.getInstance().getRestPath(
                        "index_answer"), parms)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<CommunityHomeModel.Answers>() {
                    // A failed page load is silent: no showError and no view callback, so the list
                    // keeps what it already shows.
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucceed(CommunityHomeModel.Answers answers) throws Exception {
                        if (getView() != null) {
                            // Only the Answers part of CommunityHomeModel is parsed and handed to
                            // onLoadAnswerData.
                            getView().onLoadAnswerData(answers);
                        }
                    }
                });
    }

    /**
     * 提交解答赞同
     */
    public void addAnswerAppraise(final long answserId) {
        // The answer id is passed straight to answerAddAgree, with no bean or parameter map.
        CommunityRetrofitManager.getInstance().getApi()
                .answerAddAgree(answserId)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<AgreeFavouriteBean>() {
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        CommunityView view = getView();
                        if (getView() != null) {
                            // The error callback gets both the server code and the message, unlike
                            // the favourite errors, which get 0L.
                            getView().onAddAgreeError(code, strMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucceed(AgreeFavouriteBean agreeFavouriteBean)
                            throws Exception {
                        if (getView() != null) {
                            // The server's AgreeFavouriteBean goes to onAddAgreeSuccess.
                            getView().onAddAgreeSuccess(agreeFavouriteBean);
                        }
                    }
                });
    }

    /**
     * Calls answerAddDisagree and reports through the onAddDisagree callbacks with the same
     * argument shapes as addAnswerAppraise.
     */
    public void removeAnswerAppraise(long answserId) {
        CommunityRetrofitManager.getInstance().getApi()
                .answerAddDisagree(answserId)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<AgreeFavouriteBean>() {
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        if (getView() != null) {
                            // The server code and message go to onAddDisagreeError.
                            getView().onAddDisagreeError(code, strMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucceed(AgreeFavouriteBean agreeFavouriteBean)
                            throws Exception {
                        if (getView() != null) {
                            // The server's AgreeFavouriteBean goes to onAddDisagreeSuccess.
                            getView().onAddDisagreeSuccess(agreeFavouriteBean);
                        }
                    }
                });
    }

    /**
     * 专栏详细信息
     */
    public void getColumnDetailData(int pageNo, int pageSize, String sectionId, final boolean pullToRefresh) {
        // Unlike getAnswerData, this sends the city, province and sectionId together in every
        // request.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("city", LocationManager.getInstance(CommunityStore.getInstance().getContext())
                .getFinalUploadCity());
        parms.put("prov", LocationManager.getInstance(CommunityStore.getInstance().getContext())
                .getFinalUploadProvince());
        parms.put("sectionId", sectionId);
        parms.put("pageNo", pageNo + "");
        parms.put("pageSize", pageSize + "");
        parms.put("highX", "");
        parms.put("highXX", "");
        parms.put("highXXX", "");
        // The loading state is shown before the request, as in getHomeFragmentData.
        if (getView() != null) {
            getView().showLoading(pullToRefresh);
        }
        // The response is parsed as CommunityHomeModel from the "section_detail" path, so the view
        // gets it through the same setData as the home feed.
        CommunityRetrofitManager.getInstance().getApi()
                .loadColumnDetailsData(CommunityStore.getInstance().getRestPath(
                        "section_detail"), parms)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<CommunityHomeModel>() {
                    @Override  //是否要处理请求错误
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        // Errors reach showError with the same pullToRefresh flag, and bNetWork is
                        // returned as in the home load.
                        if (getView() != null) {
                            getView().showError(new Throwable(strMsg), pullToRefresh);
                        }
                        return bNetWork;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override//数据转换成功后设置
                    public void onSucceed(CommunityHomeModel CommunityHomeModel) throws Exception {
                        if (getView() != null) {
                            // showContent comes before setData, as in the home load.
                            getView().showContent();
                            getView().setData(CommunityHomeModel);
                        }
                    }
                });

    }
}
