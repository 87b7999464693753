/*
 * Shows one community answer with its comments in a RecyclerView inside a SwipeRefreshLayout, and
 * acts as the view for AnswerDetailPresenter. initView wires the toolbar, share, more,
 * next-answer, write-comment and comment-count clicks, and builds the adapter and a pinned title
 * header; initData then calls loadData, which takes the answer id from the Intent the first time
 * and asks the presenter to load it. The presenter replies through onRefreshResult, which keeps
 * the AnswerDetailPureModel, switches the bottom bar, binds the agree button and rebuilds the
 * adapter. Most actions first check that this model has loaded, then call a presenter method with
 * a RequestCallback whose requestCompleted closes the shared mProgressDialog. EventBus answer
 * events either reload this page or hand over to the question page, so the register in initView is
 * paired with the unregister in onDestroy.
 */
package com.cyvozo.community.am.ui.answerdetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.cyvozo.community.am.base.view.BaseMvpLceActivity;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswerEvent;
import com.cyvozo.community.am.ui.answer.view.CommunityAnswerPostActivity;
import com.cyvozo.community.am.ui.answerdetail.adapter.AnswerDetailAdapter;
import com.cyvozo.community.am.ui.answerdetail.adapter.AnswerItemHolderHelper;
import com.cyvozo.community.am.ui.answerdetail.adapter.PinnedHeaderDecoration;
import com.cyvozo.community.am.ui.answerdetail.adapter.ReplyAnswerItemHolderHelper;
import com.cyvozo.community.am.ui.answerdetail.adapter.ZanzanAnimHelper;
import com.cyvozo.community.am.ui.answerdetail.feedback.FeedbackErrorMvpLceActivity;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailModel;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailPureModel;
import com.cyvozo.community.am.ui.answerdetail.model.CommentsCount;
import com.cyvozo.community.am.ui.answerdetail.model.Datum;
import com.cyvozo.community.am.ui.answerdetail.presenter.AnswerDetailPresenter;
import com.cyvozo.community.am.ui.answerdetail.presenter.RequestCallback;
import com.cyvozo.community.am.ui.answerdetail.view.AnswerDetailView;
import com.cyvozo.community.am.ui.answerdetail.view.CommentDialog;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.ui.leftmenu.view.CommonDialog;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.ShapeDrawableUtil;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * LCE activity whose content view is the SwipeRefreshLayout. It is its own OnRefreshListener, so a
 * pull-down ends in onRefresh and a full loadData(true). As AnswerDetailView it receives the
 * presenter's results through onRefreshResult, onClickNextAnswerSucceed, showError and
 * requestCompleted.
 */
public class AnswerDetailMvpLceActivity extends BaseMvpLceActivity<SwipeRefreshLayout, AnswerDetailModel, AnswerDetailView, AnswerDetailPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, AnswerDetailView {
    /**
     * initView assigns these four views again with findViewById using this module's R ids, and the
     * rest of the class works with those assignments.
     */
    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    @BindView(com.cyvozo.parents.am.R.id.loadedNoData)
    View mLoadedNoData;
    @BindView(com.zenvevio.lib.play.R.id.contentView)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_recyclerview)
    RecyclerView mRecyclerView;


    private AnswerDetailAdapter mAdapter;
    boolean toggle = false;

    /**
     * Id of the answer on screen. A value of 0 means it has not been read yet, and loadData then
     * takes it from the ANSWER_ID Intent extra. onClickNextAnswerSucceed replaces it. It is sent
     * as answerId when commenting and replying, and it is the target of agree, against, delete,
     * edit and feedback.
     */
    private long mAnswerId;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Shared by every action that shows a progress dialog. Each showProgressDialog call stores its
     * new dialog here and overwrites the old reference, so callbacks, closeProgressDialog and
     * onDestroy can only dismiss the most recent dialog.
     */
    private ProgressDialog mProgressDialog;

    private CommentDialog mCommentDialog;

    private TextView mNext;

    private Context mContext;

    private CommonDialog mDeletePromptDialog;
    private com.cyvozo.community.am.ui.homepage.widgets.CommonDialog mBottomShareDialog;


    /**
     * Stays null until onRefreshResult receives data with a non-null payload. The click guards
     * test it to choose between a toast and the real action, and the header, share data, more
     * dialog and agree button all read from it.
     */
    private AnswerDetailPureModel mAnswerDetailPureModel;
    /**
     * Filled by getErrorMessage. While the model is still null, the click guards show this text,
     * or a loading toast when it is empty or null.
     */
    private String mCurrentErrorMessage;

    private TextView mTvZan;
    private ImageView mIvZan;

    private TextView mTvComment;

    /**
     * Created on the first successful load in onRefreshResult and kept for the life of the
     * activity. refreshZanOrCount leaves the agree icon and text alone while this helper's
     * animation is running.
     */
    ZanzanAnimHelper zanzanAnimHelper;

    /**
     * Butterknife click handler for the back button. initView also puts a listener on the same
     * view that calls onBackPressed.
     */
    @OnClick(R.id.toolbar_left)
    public void leftClick() {
        back2Pre();
    }

    @OnClick(2131820775)
    public void onViewClicked() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ui_answerdetail_answer_detail;
    }

    /**
     * Delivered on the main thread. When isNewPost is set and the model has loaded, this opens the
     * question detail page with QUESTION_ID (0 when the model has none) and finishes this screen.
     * When isNewPost is set but nothing has loaded, nothing happens. Any other event reloads the
     * page through onRefresh. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityAnswerEvent event) {
        if (event != null) {
            if (event.isNewPost) {
                if (mAnswerDetailPureModel != null) {
                    long questionId = mAnswerDetailPureModel.getQuestionId() == null ? 0 : mAnswerDetailPureModel.getQuestionId();

                    Router.instance().activity(AnswerDetailMvpLceActivity.this).putLong("QUESTION_ID", questionId).to(CommunityQuestionDetailActivity.class);
                    AnswerDetailMvpLceActivity.this.finish();
                }
            } else {
                onRefresh();
            }
        }
    }

    private View mLlComment;
    private View mMore;
    private View mLlZan;

    /**
     * Runs before initData. It registers with EventBus first so answer events are not missed.
     * Every click listener follows the same guard: while mAnswerDetailPureModel is null it only
     * shows a loading toast or the last error. The adapter and decoration are built at the end,
     * and mContext is only set there; the listeners read it only later, when clicked.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        mToolbarLeft = findViewById(R.id.toolbar_left);
        mLoadedNoData = findViewById(R.id.loadedNoData);
        swipeRefreshLayout = findViewById(R.id.contentView);
        mRecyclerView = findViewById(R.id.content_recyclerview);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shares to WEIXIN with data built from the loaded model. Going through the overridden
        // shareToThirdParty also records the share event.
        findViewById(R.id.ic_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerDetailPureModel == null) {
                    if (TextUtils.isEmpty(mCurrentErrorMessage)) {
                        ToastUtils.showToast("正在加载");
                    } else {
                        ToastUtils.showToast(mCurrentErrorMessage);
                    }
                } else {
                    shareToThirdParty(SHARE_MEDIA.WEIXIN, makeUmengShareData());
                }
            }
        });
        findViewById(R.id.ic_wx_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerDetailPureModel == null) {
                    if (TextUtils.isEmpty(mCurrentErrorMessage)) {
                        ToastUtils.showToast("正在加载");
                    } else {
                        ToastUtils.showToast(mCurrentErrorMessage);
                    }
                } else {
                    shareToThirdParty(SHARE_MEDIA.WEIXIN_CIRCLE, makeUmengShareData());
                }
            }
        });
        mMore = findViewById(R.id.more);
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerDetailPureModel == null) {
                    if (TextUtils.isEmpty(mCurrentErrorMessage)) {
                        ToastUtils.showToast("正在加载");
                    } else {
                        ToastUtils.showToast(mCurrentErrorMessage);
                    }
                } else {
                    showMoreDialog();
                }

            }
        });
        // Scrolls the list so adapter position 2 sits just below the pinned title header. It does
        // nothing when the adapter has no data, which also keeps findFirstVisibleItemPosition from
        // working on an empty list.
        mLlComment = findViewById(R.id.ll_comment);
        mLlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mAdapter.hasData()) {
                    return;
                }
                // moveToPosition returns true only when item 2 is already visible with its top
                // exactly at the header height plus 2 px. In that case no scrolling or polling is
                // needed.
                final boolean inPosition = moveToPosition(2);
                if (!inPosition) {
                    // Cancels a poll still running from an earlier tap, so two doFinally blocks
                    // cannot both scroll the list back.
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    // 轮询直到评论区滚到顶部（最多5次），再让出吸顶header的高度
                    mDisposable = Observable.interval(0, 40, TimeUnit.MILLISECONDS).takeUntil(new Predicate<Object>() {
                        int mTryedTime;

                        @Override
                        public boolean test(Object o) throws Exception {

                            mTryedTime++;
                            if (mTryedTime > 5) {
                                return new Boolean(true);
                            } else {
                                if (mLinearLayoutManager != null) {

                                    int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                                    Log.e("anwen  firstItem" + firstItem);
                                    if (firstItem == 2) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (mLinearLayoutManager != null) {
                                if (mLinearLayoutManager.findFirstVisibleItemPosition() == 2) {
                                    // The +2 matches the offset in moveToPosition. Example: with a
                                    // 96 px header, scrollBy(0, -98) moves item 2 down so its top
                                    // lands at 98. A later tap then sees top == groupHeight and
                                    // returns at once.
                                    int groupHeight = mDecoration.getGroupHeight() + 2;
                                    Log.e("anwen  accept" + groupHeight + "");
                                    mRecyclerView.scrollBy(0, -groupHeight);
                                }
                            }
                        }
                    }).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object count) throws Exception {

                        }
                    });
                } else {
                    return;
                }


            }
        });
        mLayoutWritePost = findViewById(R.id.layout_write_post);
        mTvZan = (TextView) findViewById(R.id.tv_zan);
        mIvZan = (ImageView) findViewById(R.id.iv_zan);
        mLlZan = findViewById(R.id.ll_zan);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mNext = (TextView) findViewById(R.id.next);
        mNext.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.TRANSPARENT, Color.parseColor("#999999"), 4, 0.5f, this));
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAnswerDetailPureModel == null) {
                    if (TextUtils.isEmpty(mCurrentErrorMessage)) {
                        ToastUtils.showToast("正在加载");
                    } else {
                        ToastUtils.showToast(mCurrentErrorMessage);
                    }

                } else {
                    // A null or 0 nextId means there is no following answer. Otherwise a progress
                    // dialog opens and the presenter loads the next answer. The result arrives in
                    // onClickNextAnswerSucceed, which switches mAnswerId to it.
                    long nextId = mAnswerDetailPureModel.getNextId() == null ? 0 : mAnswerDetailPureModel.getNextId();

                    if (nextId != 0L) {
                        mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
                        AnswerDetailMvpLceActivity.this.getPresenter().changeToNextAnswer(nextId);
                    } else {
                        ToastUtils.showToast("没有更多回答了");
                    }


                }
            }
        });
        mToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        View tvWritePost = findViewById(R.id.tv_write_post);
        // Shared by the write-post box and its text view, so both open the same comment dialog.
        // Login is required first. On confirm the dialog posts a top-level comment: type 1 with
        // toCommentsId and toUserId both 0, unlike the reply in case 5, which sends type 2 with
        // the target comment and user.
        View.OnClickListener tvWritePostClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerDetailPureModel == null) {
                    if (TextUtils.isEmpty(mCurrentErrorMessage)) {
                        ToastUtils.showToast("正在加载");
                    } else {
                        ToastUtils.showToast(mCurrentErrorMessage);
                    }
                } else {

                    if (!CommunityStore.getInstance().isLogIn()) {
                        CommunityStore.getInstance().goToLoginActivity();
                    } else {
                        mCommentDialog = new CommentDialog(mContext, R.style.comment_dialog);
                        mCommentDialog.setOnClickListener(new CommentDialog.OnClickListenerInterface() {
                            @Override
                            public void doConfirm(String string) {
                                mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
                                EditText editText = mCommentDialog.getmEtComment();
                                String editContent = "";
                                if (editText != null) {
                                    editContent = editText.getText().toString();
                                }

                                StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_dibupinglun");

                                Map<String, Object> parm = new HashMap<>();
                                parm.put("anonymous", 0);
                                parm.put("answerId", mAnswerId);
                                parm.put("content", editContent);
                                parm.put("toCommentsId", 0);
                                parm.put("toUserId", 0);
                                parm.put("type", 1);
                                parm.put("userId", CommunityStore.getInstance().getUserId());
                                // The refresh value handed back to the callback is passed on to
                                // presenter.loadData. After a successful comment the answer
                                // reloads in place, and the comment label takes the count returned
                                // by the server.
                                getPresenter().comment(false, parm, new RequestCallback<CommentsCount>() {
                                    @Override
                                    public void requestSuccess(boolean refresh, CommentsCount model) {
                                        if (mCommentDialog != null) {
                                            mCommentDialog.dismiss();
                                        }
                                        ToastUtils.showToast(Gravity.CENTER, "评论成功");
                                        StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_dibupinglun_wancheng");
                                        // The reload happens only when the response body is
                                        // non-null. The label is updated only when that body
                                        // carries a count; the reply path in case 5 writes 0
                                        // instead.
                                        if (swipeRefreshLayout != null && model != null) {

                                            if (model.getCount() != null) {
                                                long commentCount = model.getCount();
                                                updateCommentCount(commentCount);
                                            }

                                            getPresenter().loadData(refresh, mAnswerId);
                                        }
                                    }

                                    @Override
                                    public void requestFail(boolean refresh, String e) {

                                        if (TextUtils.isEmpty(e)) {
                                            ToastUtils.showToast("回复失败");
                                        } else {
                                            ToastUtils.showToast(e);
                                        }
                                    }

                                    @Override
                                    public void requestCompleted(boolean refresh) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                });

                            }
                        });
                        mCommentDialog.show();
                    }
                }


            }
        };
        // Both views get the same listener instance, so tapping either one behaves the same way.
        mLayoutWritePost.setOnClickListener(tvWritePostClickListener);
        tvWritePost.setOnClickListener(tvWritePostClickListener);


        mToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.teacher_home_back, 0, 0, 0);
        // Set here, after the listeners above are created. The listeners only read mContext when
        // clicked, and clicks cannot happen before initView returns.
        mContext = this;
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // mAdapterViewClickListener is a field initializer, so it already exists here. Every
        // adapter built later, in onRefreshResult and onClickNextAnswerSucceed, gets the same
        // listener.
        mAdapter = new AnswerDetailAdapter(mContext, mRecyclerView, AnswerDetailMvpLceActivity.this, mAdapterViewClickListener);
        // Must run before any tap on the comment button, because that handler and moveToPosition
        // read mDecoration.getGroupHeight().
        initDecoration();
        mRecyclerView.setAdapter(mAdapter);

    }

    private Disposable mDisposable;

    /**
     * Returns true only when the target is on screen and already aligned under the pinned header.
     * In every other case it scrolls and returns false, and the caller then polls. It also returns
     * false when the layout manager or list is missing. Example: with firstItem 0, lastItem 4 and
     * position 2, the child at index 2 has top 350 and the group height is 98, so scrollBy(0, 350)
     * brings the item to the very top, and the caller's doFinally moves it back down by 98.
     */
    private boolean moveToPosition(int position) {
        boolean result = false;
        if (mLinearLayoutManager == null || mRecyclerView == null) {
            return result;
        }
        // 第一个可见位置
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            // 跳转位置在firstItem之前(滑出屏幕的情况)，直接scrollToPosition
            mRecyclerView.scrollToPosition(position);

        } else if (position <= lastItem) {
            // 跳转位置在firstItem和lastItem之间(显示在当前屏幕)，用scrollBy滑到顶部
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            int groupHeight = mDecoration.getGroupHeight() + 2;
            Log.e("anwen moveToPosition top" + top + " groupHeight" + groupHeight);

            if (top == groupHeight) {
                return true;
            }
            mRecyclerView.scrollBy(0, top);
        } else {
            // 跳转位置在lastItem之后，scrollToPosition滚动到可见位置
            mRecyclerView.scrollToPosition(position);

        }
        Log.e("anwen moveToPosition firstItem" + firstItem + " lastItem" + lastItem);
        return result;
    }

    private View mLayoutWritePost;

    /**
     * Every share path goes through here: the two toolbar icons and the four share items in the
     * more dialog. Each one is recorded as a share event after the base class has handled the
     * share.
     */
    @Override
    protected void shareToThirdParty(SHARE_MEDIA mediaType, UmengShareData shareData) {
        super.shareToThirdParty(mediaType, shareData);
        StatisticalUtils.onEvent(this, "daan_fengxiang");
    }

    PinnedHeaderDecoration mDecoration;

    /**
     * Builds the pinned header from a group listener. getGroupName returns the answer title for
     * every position, so the whole list is one group under one header, and the name is null until
     * the model loads. getGroupView inflates a fresh header each time it is called.
     */
    private void initDecoration() {
        // 吸顶显示问题标题的header
        mDecoration = PinnedHeaderDecoration.Builder.init(new PinnedHeaderDecoration.PowerGroupListener() {

            @Override
            public String getGroupName(int pos) {
                //获取组名，用于判断是否是同一组
                if (null != mAnswerDetailPureModel) {
                    return mAnswerDetailPureModel.getTitle();
                }
                return null;
            }

            @Override
            public View getGroupView(int pos) {
                //获取自定义的组View
                View view = AnswerDetailMvpLceActivity.this.getLayoutInflater().inflate(R.layout.item_ui_answerdetail_answer_detail_pinned_header, null, false);

                TextView title = (TextView) view.findViewById(R.id.tv_title_name);
                title.setText(getGroupName(pos));
                // Tapping the pinned header opens the question detail page. QUESTION_ID is 0 when
                // the model has no question id, and nothing happens before the model loads.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAnswerDetailPureModel != null) {
                            long questionId = mAnswerDetailPureModel.getQuestionId() == null ? 0 : mAnswerDetailPureModel.getQuestionId();
                            Router.instance().activity(AnswerDetailMvpLceActivity.this).putLong("QUESTION_ID", questionId).to(CommunityQuestionDetailActivity.class);
                        }
                    }
                });
                return view;
            }
        }).build();
        mRecyclerView.addItemDecoration(mDecoration);
    }

    /**
     * Receives clicks from the adapter's items. resID selects the action, and data is whatever
     * object that item passed: a holder object, a Datum or a Long user id. Each case checks the
     * type of data before using it, so a wrong type is ignored without error.
     */
    private IOnClickListener mAdapterViewClickListener = new IOnClickListener() {
        @Override
        public void onViewClick(int resID, Object data) {

            switch (resID) {
                case 2: {
                    // Opens the answer editor in add mode for this question: ANSWER_ID 0 and empty
                    // content.
                    editAnswer(false);
                    StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_zhangkai_tianjia");
                    break;
                }
                case 3: {
                    // Follows or unfollows the answer's author, depending on the root model's
                    // followed flag, with null treated as not followed. Both requests send the
                    // same beFollowed, follower and status 0 parameters. On success the flag is
                    // flipped locally and only that item is redrawn.
                    if (!CommunityStore.getInstance().isLogIn()) {
                        CommunityStore.getInstance().goToLoginActivity();
                    } else {
                        if (data != null) {
                            if (data instanceof AnswerItemHolderHelper.AnswerItemTypeObject) {
                                final AnswerItemHolderHelper.AnswerItemTypeObject data2 = (AnswerItemHolderHelper.AnswerItemTypeObject) data;
                                final AnswerDetailPureModel answerDetailPureModel = data2.getRootModel();
                                if (answerDetailPureModel != null) {
                                    boolean focus = true;
                                    if (answerDetailPureModel.getFollowed() == null) {
                                        focus = false;
                                    } else {
                                        focus = answerDetailPureModel.getFollowed();
                                    }


                                    String myUserId = CommunityStore.getInstance().getUserId();
                                    long userId = answerDetailPureModel.getUserId();
                                    Map<String, Object> parm = new HashMap<>();
                                    parm.put("beFollowed", userId);
                                    parm.put("follower", myUserId);
                                    parm.put("status", 0);
                                    if (!focus) {
                                        boolean didCalledNetwork = getPresenter().focusAtSb(false, parm, new RequestCallback<Object>() {
                                            @Override
                                            public void requestSuccess(boolean refresh, Object model) {
                                                ToastUtils.showToast(Gravity.CENTER, "关注成功");
                                                answerDetailPureModel.setFollowed(true);
                                                if (mAdapter != null) {
                                                    mAdapter.refreshItem(data2);
                                                }
                                            }

                                            @Override
                                            public void requestFail(boolean refresh, String e) {
                                                if (TextUtils.isEmpty(e)) {
                                                    ToastUtils.showToast("关注失败");
                                                } else {
                                                    ToastUtils.showToast(e);
                                                }
                                            }

                                            @Override
                                            public void requestCompleted(boolean refresh) {
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                }
                                            }
                                        });
                                        // The presenter reports whether it actually sent a
                                        // request. The progress dialog and the statistics event
                                        // appear only in that case, so a refused call leaves no
                                        // dialog open.
                                        if (didCalledNetwork) {
                                            mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
                                            StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_guanzhu");
                                        }
                                    } else {
                                        boolean didCalledNetwork = getPresenter().unfocusAtSb(false, parm, new RequestCallback<Object>() {
                                            @Override
                                            public void requestSuccess(boolean refresh, Object model) {
                                                ToastUtils.showToast(Gravity.CENTER, "取消关注成功");
                                                answerDetailPureModel.setFollowed(false);
                                                if (mAdapter != null) {
                                                    mAdapter.refreshItem(data2);
                                                }
                                            }

                                            @Override
                                            public void requestFail(boolean refresh, String e) {
                                                if (TextUtils.isEmpty(e)) {
                                                    ToastUtils.showToast("关注失败");
                                                } else {
                                                    ToastUtils.showToast(e);
                                                }
                                            }

                                            @Override
                                            public void requestCompleted(boolean refresh) {
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                }
                                            }
                                        });
                                        if (didCalledNetwork) {
                                            mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
                                            StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_guanzhu");
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }

                case 4: {
                    if (data != null) {
                        if (data instanceof ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) {
                            final ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject replyObject = (ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) data;

                            final Datum data2 = replyObject.getItemData();
                            final long clickTime = System.currentTimeMillis();
                            final boolean zanAction;
                            // Toggles the current user's agree on one comment. A selfAgreed that
                            // is null or anything other than 1 means agree; 1 means withdraw.
                            // clickTime marks the tap so the item refresh can wait for the agree
                            // animation.
                            if (data2.getSelfAgreed() == null) {
                                zanAction = true;
                            } else {
                                zanAction = data2.getSelfAgreed().longValue() != 1L ? true : false;
                            }
                            Map<String, Object> parm = new HashMap<>();
                            parm.put("id", data2.getId());


                            RequestCallback requestCallback = new RequestCallback<Object>() {
                                @Override
                                public void requestSuccess(boolean refresh, Object model) {
                                    ToastUtils.cancleCustomToast();
                                    ToastUtils.showToast(Gravity.CENTER, zanAction ? "点赞成功" : "取消点赞成功");

                                    // On success the agree state is stored on the Datum and the
                                    // count kept in its commentsCount changes by one. Withdrawing
                                    // clamps at 0, so a null count of 0 stays 0 rather than
                                    // becoming -1.
                                    long counts;
                                    if (data2.getCommentsCount() == null) {
                                        counts = 0;
                                    } else {
                                        counts = data2.getCommentsCount();
                                    }

                                    if (zanAction) {
                                        data2.setSelfAgreed(1L);
                                        counts = counts + 1;
                                        data2.setCommentsCount(counts);
                                    } else {
                                        counts = counts - 1;
                                        counts = counts < 0 ? 0 : counts;
                                        data2.setCommentsCount(counts);
                                        data2.setSelfAgreed(0L);
                                    }


                                }

                                @Override
                                public void requestFail(boolean refresh, String e) {
                                    if (TextUtils.isEmpty(e)) {
                                        ToastUtils.cancleCustomToast();
                                        ToastUtils.showToast(zanAction ? "点赞失败" : "取消点赞失败");

                                    } else {
                                        ToastUtils.showToast(e);
                                    }
                                }

                                @Override
                                public void requestCompleted(boolean refresh) {
                                    // If the item's own animation is still running, nothing is
                                    // refreshed here. Otherwise a what=0 message is sent to
                                    // mHandler, which later redraws the item.
                                    if (replyObject != null && replyObject.animationNotFinished()) {

                                    } else {
                                        // 等点赞动画播完再刷新该条目
                                        long now = System.currentTimeMillis();
                                        long pastTime = now - clickTime;
                                        // The message waits for the rest of the animation plus 200
                                        // ms. With 150 ms elapsed, the delay is ANIM_DURATION -
                                        // 150 + 200. removeCallbacksAndMessages(data) first drops
                                        // any pending message whose obj is this same item, so
                                        // rapid taps end in a single redraw.
                                        if (pastTime < ReplyAnswerItemHolderHelper.ANIM_DURATION) {
                                            Message msg = Message.obtain();
                                            msg.obj = data;
                                            msg.what = 0;
                                            mHandler.removeCallbacksAndMessages(data);
                                            mHandler.sendMessageDelayed(msg, ReplyAnswerItemHolderHelper.ANIM_DURATION - pastTime + 200);


                                        } else {
                                            Message msg = Message.obtain();
                                            msg.obj = data;
                                            msg.what = 0;
                                            mHandler.removeCallbacksAndMessages(data);
                                            mHandler.sendMessageDelayed(msg, 0);
                                        }
                                    }

                                }
                            };

                            boolean didCalledNetwork;
                            // commentZan and commentUnzan share one callback. Its zanAction flag
                            // was fixed at tap time, so the toasts and the counter follow the
                            // action that was requested.
                            if (zanAction) {
                                didCalledNetwork = getPresenter().commentZan(data2.getId(), parm, requestCallback);
                            } else {
                                didCalledNetwork = getPresenter().commentUnzan(data2.getId(), parm, requestCallback);
                            }
                            if (didCalledNetwork) {

                                if (zanAction) {
                                    StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_pldianzan");
                                } else {
                                    StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_pldianzan_quxiao");
                                }

                            }

                        }
                    }
                    break;
                }
                case 5: {
                    // Opens a reply dialog for one comment, with a hint built from the commenter's
                    // nickname. The dialog posts type 2 with toCommentsId and toUserId taken from
                    // that Datum. On success it updates the comment label, writing 0 when the
                    // server sends no count, and reloads the answer.
                    if (data != null && data instanceof Datum) {
                        final Datum data2 = (Datum) data;


                        mCommentDialog = new CommentDialog(mContext, R.style.comment_dialog);
                        EditText editText = mCommentDialog.getmEtComment();

                        String beRepliedPersonName = data2.getUserNickName();
                        if (editText != null) {
                            editText.setHint("回复" + beRepliedPersonName);
                        }
                        mCommentDialog.setOnClickListener(new CommentDialog.OnClickListenerInterface() {
                            @Override
                            public void doConfirm(String string) {
                                mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
                                EditText editText = mCommentDialog.getmEtComment();
                                String editContent = "";
                                if (editText != null) {
                                    editContent = editText.getText().toString();
                                }

                                StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_huifu");
                                Map<String, Object> parm = new HashMap<>();
                                parm.put("anonymous", 0);
                                parm.put("answerId", mAnswerId);
                                parm.put("content", editContent);
                                parm.put("toCommentsId", data2.getId());
                                parm.put("toUserId", data2.getUserId());
                                parm.put("type", 2);
                                parm.put("userId", CommunityStore.getInstance().getUserId());
                                getPresenter().replyComment(false, parm, new RequestCallback<CommentsCount>() {
                                    @Override
                                    public void requestSuccess(boolean refresh, CommentsCount model) {
                                        if (mCommentDialog != null) {
                                            mCommentDialog.dismiss();
                                        }
                                        ToastUtils.showToast(Gravity.CENTER, "回复成功");
                                        StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_huifu_wancheng");
                                        if (swipeRefreshLayout != null) {
                                            long commentCount = 0;
                                            if (model != null && model.getCount() != null) {
                                                commentCount = model.getCount();
                                            }
                                            updateCommentCount(commentCount);
                                            getPresenter().loadData(refresh, mAnswerId);
                                        }
                                    }

                                    @Override
                                    public void requestFail(boolean refresh, String e) {
                                        if (TextUtils.isEmpty(e)) {
                                            ToastUtils.showToast("回复失败");
                                        } else {
                                            ToastUtils.showToast(e);
                                        }
                                    }

                                    @Override
                                    public void requestCompleted(boolean refresh) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                });

                            }
                        });
                        mCommentDialog.show();
                    }
                    break;
                }
                case 6:
                case 7: {
                    // Opens a user's home page. Only a Long in data is used, and its string form
                    // is compared with the logged-in user id to choose between the user's own page
                    // and another user's page. The statistics event fires whenever the model has
                    // loaded, even when data is not a Long.
                    if (mAnswerDetailPureModel != null) {
                        if (data != null && data instanceof Long) {
                            String userId = data.toString();
                            String myUserId = CommunityStore.getInstance().getUserId();
                            if (TextUtils.equals(userId, myUserId)) {
                                CommunityStore.getInstance().goToMyHomePage(userId);
                            } else {
                                CommunityStore.getInstance().goToOtherHomePage(userId);
                            }
                        }
                        StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_geren");
                    }


                    break;
                }
                case 8: {
                    // Deletes one comment after a confirmation dialog. The comment id is read
                    // before the dialog opens. On success the adapter removes the Datum and
                    // returns an id, which is passed to presenter.onDeleteComments; the label
                    // takes the server count, or 0 when none is returned.
                    if (!CommunityStore.getInstance().isLogIn()) {
                        CommunityStore.getInstance().goToLoginActivity();
                    } else {
                        if (data != null && data instanceof Datum) {
                            final Datum datum = (Datum) data;
                            long commentID = datum.getId();

                            mDeletePromptDialog = LocationManager.getInstance(AnswerDetailMvpLceActivity.this).create(AnswerDetailMvpLceActivity.this, new CommonDialog.DialogClickListener() {
                                @Override
                                public void onDialogLeftBtnClickListener() {
                                    mDeletePromptDialog.dismiss();
                                }

                                @Override
                                public void onDialogRightBtnClickListener() {
                                    mDeletePromptDialog.dismiss();
                                    mProgressDialog = showProgressDialog(mContext, "正在删除");
                                    AnswerDetailMvpLceActivity.this.getPresenter().deleteComment(commentID, new RequestCallback<CommentsCount>() {
                                        @Override
                                        public void requestSuccess(boolean refresh, CommentsCount model) {
                                            ToastUtils.showToast(Gravity.CENTER, "删除成功");
                                            long lastCommentID = mAdapter.onDeleteComments(datum);
                                            long commentCount = 0;
                                            if (model != null && model.getCount() != null) {
                                                commentCount = model.getCount();
                                            }
                                            updateCommentCount(commentCount);
                                            mAdapter.notifyDataSetChanged();
                                            AnswerDetailMvpLceActivity.this.getPresenter().onDeleteComments(lastCommentID);
                                        }

                                        @Override
                                        public void requestFail(boolean refresh, String e) {
                                            if (TextUtils.isEmpty(e)) {
                                                ToastUtils.showToast("删除失败");
                                            } else {
                                                ToastUtils.showToast(e);
                                            }
                                        }

                                        @Override
                                        public void requestCompleted(boolean refresh) {
                                            if (mProgressDialog != null) {
                                                mProgressDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }).setTopTextShow(View.GONE).setBottomText("是否删除评论？").setLeftText("取消").setRightText("删除");
                            mDeletePromptDialog.show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }


        }
    };

    /**
     * Shows or hides both share icons, the more button and the bottom bar together.
     * onRefreshResult passes the model's isShown(), and showError passes false after a failed
     * refresh.
     */
    private void toggleFenXiang(boolean show) {
        if (!show) {

            findViewById(R.id.ic_wx).setVisibility(View.GONE);
            findViewById(R.id.ic_wx_pengyouquan).setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
            findViewById(R.id.ll_bottom_layout).setVisibility(View.GONE);
        } else {


            findViewById(R.id.ic_wx).setVisibility(View.VISIBLE);
            findViewById(R.id.ic_wx_pengyouquan).setVisibility(View.VISIBLE);
            mMore.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_bottom_layout).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initData() {
        loadData(true);
    }


    /**
     * Fills the existing adapter in place, unlike onRefreshResult, which replaces the adapter.
     */
    @Override
    public void setData(AnswerDetailModel data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * When the payload is null, the previous model, bottom bar and agree binding stay as they are.
     * The spinner still stops and the adapter is still rebuilt from data. A null or 0 nextId hides
     * the next button and shows only the rounded write-post box; otherwise the comment layout,
     * split line and next button come back. The layout switch happens only when all three views
     * are found.
     */
    @Override
    public void onRefreshResult(AnswerDetailModel data) {
        Object object = data.getData();

        if (object == null) {

        } else {
            mAnswerDetailPureModel = (AnswerDetailPureModel) object;
            long nextId = mAnswerDetailPureModel.getNextId() == null ? 0 : mAnswerDetailPureModel.getNextId();
            if (nextId == 0L) {

                View commentLayout1 = findViewById(R.id.comment_layout_1);
                View tvWritePost = findViewById(R.id.tv_write_post);
                View splitView = findViewById(R.id.split_view);
                if (null != commentLayout1 && null != tvWritePost && null != splitView) {
                    commentLayout1.setVisibility(View.GONE);
                    splitView.setVisibility(View.GONE);
                    tvWritePost.setVisibility(View.VISIBLE);

                    tvWritePost.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#F4F5F7"), Color.parseColor("#F4F5F7"), 100, 1.0f, this));
                }
                mNext.setVisibility(View.GONE);
            } else {
                View commentLayout1 = findViewById(R.id.comment_layout_1);
                View tvWritePost = findViewById(R.id.tv_write_post);
                View splitView = findViewById(R.id.split_view);
                if (null != commentLayout1 && null != tvWritePost && null != splitView) {
                    commentLayout1.setVisibility(View.VISIBLE);
                    splitView.setVisibility(View.VISIBLE);
                    tvWritePost.setVisibility(View.GONE);
                }
                mNext.setVisibility(View.VISIBLE);
            }
            toggle = !toggle;
            toggleFenXiang(mAnswerDetailPureModel.isShown());
        }


        swipeRefreshLayout.setRefreshing(false);

        if (data != null && object != null) {
            // The helper is built once. Its two callables read mAnswerDetailPureModel when they
            // run, so they see whichever answer is currently loaded, including after a next-answer
            // switch.
            if (zanzanAnimHelper == null) {
                zanzanAnimHelper = new ZanzanAnimHelper(mLlZan, mIvZan, mTvZan, new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        refreshZanOrCount();
                        return null;
                    }
                }, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return mAnswerDetailPureModel.getAgreed() == null ? false : mAnswerDetailPureModel.getAgreed();
                    }
                });
            }

            // The listener is set again on every load, replacing the previous one, and it always
            // acts on the current mAnswerId.
            mLlZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommunityStore.getInstance().isLogIn()) {
                        CommunityStore.getInstance().goToLoginActivity();
                    } else {
                        try {
                            // The click animation plays before the request is sent, whatever the
                            // outcome. Any exception from it is printed and ignored so the request
                            // still goes out.
                            zanzanAnimHelper.getAnimClickCallable().call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The current agreed flag chooses between unzan and zan. On success the
                        // local count changes by one (a withdrawal clamps at 0) without reloading,
                        // and refreshZanOrCount redraws the button.
                        boolean zan = mAnswerDetailPureModel.getAgreed() == null ? false : mAnswerDetailPureModel.getAgreed();

                        boolean didCalledNetwork;
                        if (zan) {
                            didCalledNetwork = getPresenter().unzan(mAnswerId, new RequestCallback<Object>() {
                                @Override
                                public void requestSuccess(boolean refresh, Object model) {
                                    ToastUtils.showToast(Gravity.CENTER, "取消点赞成功");

                                    if (null != mAnswerDetailPureModel) {
                                        mAnswerDetailPureModel.setAgreed(false);
                                        long counts = mAnswerDetailPureModel.getAgreeCounts() == null ? 0 : mAnswerDetailPureModel.getAgreeCounts();
                                        counts = counts - 1;
                                        counts = counts < 0 ? 0 : counts;
                                        mAnswerDetailPureModel.setAgreeCounts(counts);
                                    }

                                    refreshZanOrCount();
                                }

                                @Override
                                public void requestFail(boolean refresh, String e) {
                                    if (TextUtils.isEmpty(e)) {
                                        ToastUtils.showToast("取消点赞失败");
                                    } else {
                                        ToastUtils.showToast(e);
                                    }
                                }

                                @Override
                                public void requestCompleted(boolean refresh) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            didCalledNetwork = getPresenter().zan(mAnswerId, new RequestCallback<Object>() {
                                @Override
                                public void requestSuccess(boolean refresh, Object model) {
                                    ToastUtils.showToast(Gravity.CENTER, "点赞成功");
                                    if (null != mAnswerDetailPureModel) {
                                        mAnswerDetailPureModel.setAgreed(true);
                                        long counts = mAnswerDetailPureModel.getAgreeCounts() == null ? 0 : mAnswerDetailPureModel.getAgreeCounts();
                                        counts = counts + 1;
                                        mAnswerDetailPureModel.setAgreeCounts(counts);
                                    }

                                    refreshZanOrCount();
                                }

                                @Override
                                public void requestFail(boolean refresh, String e) {
                                    if (TextUtils.isEmpty(e)) {
                                        ToastUtils.showToast("点赞失败");
                                    } else {
                                        ToastUtils.showToast(e);
                                    }
                                }

                                @Override
                                public void requestCompleted(boolean refresh) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                            });
                        }
                        // Like the comment actions, the statistics event and progress dialog
                        // appear only when the presenter actually started a request.
                        if (didCalledNetwork) {
                            if (zan) {
                                StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_dibudianzan_quxiao");
                            } else {
                                StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_dibudianzan");
                            }
                            mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
                        }
                    }

                }
            });
            refreshZanOrCount();
            updateCommentCount(mAnswerDetailPureModel.getCommentsCounts() == null ? 0 : mAnswerDetailPureModel.getCommentsCounts());
        }
        // A new adapter on every load, so nothing from the previous answer's list survives.
        // Whether the adapter has data then decides if the no-data view is shown.
        mAdapter = new AnswerDetailAdapter(mContext, mRecyclerView, AnswerDetailMvpLceActivity.this, mAdapterViewClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();

        if (mAdapter.hasData()) {
            mLoadedNoData.setVisibility(View.GONE);
        } else {
            mLoadedNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the agree icon, colour and label from the model. It returns early while the agree
     * animation runs, so the animation is not overwritten. Counts above 999 show as 999+, negative
     * counts as 0, and 0 shows only the label. For example, 57 gives the label followed by 57, and
     * 1200 gives 999+. Any exception, such as a null model or a null count, falls back to the
     * plain label.
     */
    private void refreshZanOrCount() {
        if (zanzanAnimHelper != null && zanzanAnimHelper.animationNotFinished()) {
            return;
        }
        try {
            boolean zan = mAnswerDetailPureModel.getAgreed() == null ? false : mAnswerDetailPureModel.getAgreed();


            if (zan) {
                mIvZan.setImageResource(R.mipmap.search_icon_zanzan);
                mTvZan.setTextColor(Color.parseColor("#F5A623"));


            } else {
                mIvZan.setImageResource(R.mipmap.search_icon_zan);

                mTvZan.setTextColor(Color.parseColor("#666666"));
            }
            long zanCounts = mAnswerDetailPureModel.getAgreeCounts();


            if (zanCounts > 999) {
                mTvZan.setText("赞同999+");
            } else {
                zanCounts = zanCounts < 0 ? 0 : zanCounts;
                if (zanCounts == 0) {
                    mTvZan.setText("赞同");
                } else {
                    mTvZan.setText("赞同" + zanCounts);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            mTvZan.setText("赞同");
        }

    }

    /**
     * Ignored when any argument or view is missing. mAnswerId is switched before onRefreshResult
     * runs, so the agree listener and every later action target the new answer. onRefreshResult
     * then builds yet another adapter for it.
     */
    @Override
    public void onClickNextAnswerSucceed(AnswerDetailModel data, long id) {
        if (data == null || mAdapter == null || mRecyclerView == null) {
            return;
        }
        mAdapter = new AnswerDetailAdapter(mContext, mRecyclerView, AnswerDetailMvpLceActivity.this, mAdapterViewClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mAnswerId = id;
        onRefreshResult(data);
    }

    /**
     * Shows the loading state only for a refresh while the adapter is empty, so reloads over
     * existing content rely on the spinner. setLoading(true) is cleared again in requestCompleted.
     */
    @Override
    public void loadData(boolean refresh) {


        if (!mAdapter.hasData() && refresh) {
            showLoading(refresh);

        }
        mAdapter.getPageNo();
        mAdapter.getPerPageSize();

        mAdapter.setLoading(true);

        // The Intent is read only while the id is still 0. A missing extra leaves it at 0, and
        // that value is still sent to the presenter.
        if (mAnswerId == 0) {

            Intent intent = getIntent();
            if (null != intent) {
                try {
                    mAnswerId = intent.getLongExtra("ANSWER_ID", 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        getPresenter().loadData(refresh, mAnswerId);
    }

    /**
     * Uses the same formatting rules as the agree label. 0 shows only the label, 12 shows the
     * label followed by 12, 1500 shows 999+, and a negative value is shown as 0.
     */
    private void updateCommentCount(long commentsCounts) {
        if (commentsCounts > 999) {
            mTvComment.setText("评论999+");
        } else {
            if (commentsCounts < 0) {
                commentsCounts = 0;
            }
            if (commentsCounts == 0) {
                mTvComment.setText("评论");
            } else {
                mTvComment.setText("评论" + commentsCounts);
            }

        }
    }

    /**
     * Reloads the answer and turns on the pull-to-refresh spinner, because showLoading(true) is
     * what starts it.
     */
    @Override
    protected void onErrorViewClicked() {
        loadData(true);
        showLoading(true);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Passes false to the base class whatever refresh is. The SwipeRefreshLayout spinner is
     * started only for a refresh.
     */
    @Override
    public void showLoading(boolean refresh) {

        super.showLoading(false);
        if (swipeRefreshLayout != null && refresh) {
            swipeRefreshLayout.setRefreshing(true);
        }

    }

    /**
     * The adapter's changeState runs for every error. Only a refresh error reaches the base error
     * view and hides the share controls. The no-data view is hidden so it does not show on top of
     * the error.
     */
    @Override
    public void showError(Throwable e, boolean refresh) {

        mAdapter.changeState();
        if (refresh) {
            super.showError(e, false);
            toggleFenXiang(false);
        }
        swipeRefreshLayout.setRefreshing(false);
        mLoadedNoData.setVisibility(View.GONE);
    }


    /**
     * Uses the exception's message. When that is empty and the error did not come from
     * pull-to-refresh, a default network text is used instead. The result is stored for the click
     * guards, and it may be null or empty after a pull-to-refresh error, which they treat as still
     * loading.
     */
    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        String errorMessage = "";
        if (e != null) {
            errorMessage = e.getMessage();
        }
        if (TextUtils.isEmpty(errorMessage) && !pullToRefresh) {
            errorMessage = "网络正在开小差,点击刷新";
        }
        mCurrentErrorMessage = errorMessage;
        return errorMessage;
    }


    @Override
    public AnswerDetailPresenter createPresenter() {
        return new AnswerDetailPresenter();
    }


    /**
     * Called when a load finishes, whether it succeeded or failed. It clears the adapter's loading
     * flag, closes the stored progress dialog (for example the one opened by the next-answer
     * button) and stops the spinner for refreshes.
     */
    @Override
    public void requestCompleted(boolean refresh) {
        if (null != mAdapter) {
            mAdapter.setLoading(false);
        }
        closeProgressDialog();
        if (refresh) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }


    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    /**
     * Created on the main thread during construction, so its messages are handled there. A what=0
     * message redraws the adapter item held in obj; case 4 schedules these to run after the agree
     * animation.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (mAdapter != null) {
                        mAdapter.refreshItem(msg.obj);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * The EventBus unregister matches the register in initView. The stored dialogs are dismissed
     * so none is left attached to a destroyed window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        closeProgressDialog();
        if (mBottomShareDialog != null) {
            mBottomShareDialog.dismiss();
        }
        if (mDeletePromptDialog != null) {
            mDeletePromptDialog.dismiss();
        }
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }

        if (null != mCommentDialog) {
            mCommentDialog.dismiss();
        }
    }

    /**
     * Each call creates and shows a new dialog, and the caller is expected to store it in
     * mProgressDialog. An empty message falls back to the loading string. Touching outside does
     * not close it.
     */
    public ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        if (TextUtils.isEmpty(message)) {
            dialog.setMessage(getString(R.string.loading));
        } else {
            dialog.setMessage(message);

        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Asks for confirmation before deleting the current answer. On success the screen leaves
     * through onBackPressed. On failure it stays open and the error or a default text is shown.
     */
    private void promptDelete() {
        mDeletePromptDialog = LocationManager.getInstance(AnswerDetailMvpLceActivity.this).create(AnswerDetailMvpLceActivity.this, new CommonDialog.DialogClickListener() {
            @Override
            public void onDialogLeftBtnClickListener() {
                mDeletePromptDialog.dismiss();
            }

            @Override
            public void onDialogRightBtnClickListener() {
                mDeletePromptDialog.dismiss();
                mProgressDialog = showProgressDialog(mContext, "正在删除");
                AnswerDetailMvpLceActivity.this.getPresenter().deleteAnswer(mAnswerId, new RequestCallback<Object>() {
                    @Override
                    public void requestSuccess(boolean refresh, Object model) {
                        ToastUtils.showToast(Gravity.CENTER, "删除成功");
                        AnswerDetailMvpLceActivity.this.onBackPressed();

                    }

                    @Override
                    public void requestFail(boolean refresh, String e) {
                        if (TextUtils.isEmpty(e)) {
                            ToastUtils.showToast("删除失败");
                        } else {
                            ToastUtils.showToast(e);
                        }
                    }

                    @Override
                    public void requestCompleted(boolean refresh) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
            }
        }).setTopTextShow(View.GONE).setBottomText("要删除该回答吗？").setLeftText("取消").setRightText("删除");
        mDeletePromptDialog.show();
    }

    /**
     * The progress dialog opens before the call, whatever the presenter decides. A null opposed
     * flag is treated as false. On success only the flag changes and no view is redrawn;
     * showMoreDialog reads the flag the next time it opens to choose type 3 or 4.
     */
    private void against() {
        mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
        boolean isAgainst = mAnswerDetailPureModel.getOpposed() == null ? false : mAnswerDetailPureModel.getOpposed();

        if (isAgainst) {
            getPresenter().unagainst(mAnswerId, new RequestCallback<Object>() {
                @Override
                public void requestSuccess(boolean refresh, Object model) {
                    ToastUtils.showToast(Gravity.CENTER, "取消反对成功");
                    if (mAnswerDetailPureModel != null) {
                        mAnswerDetailPureModel.setOpposed(false);
                    }
                }

                @Override
                public void requestFail(boolean refresh, String e) {
                    if (TextUtils.isEmpty(e)) {
                        ToastUtils.showToast("取消反对失败");
                    } else {
                        ToastUtils.showToast(e);
                    }
                }

                @Override
                public void requestCompleted(boolean refresh) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        } else {
            getPresenter().against(mAnswerId, new RequestCallback<Object>() {
                @Override
                public void requestSuccess(boolean refresh, Object model) {
                    ToastUtils.showToast(Gravity.CENTER, "反对成功");
                    if (mAnswerDetailPureModel != null) {
                        mAnswerDetailPureModel.setOpposed(true);
                    }
                }

                @Override
                public void requestFail(boolean refresh, String e) {
                    if (TextUtils.isEmpty(e)) {
                        ToastUtils.showToast("反对失败");
                    } else {
                        ToastUtils.showToast(e);
                    }
                }

                @Override
                public void requestCompleted(boolean refresh) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        }
    }

    private void showMoreDialog() {
        if (mAnswerDetailPureModel == null) {
            if (TextUtils.isEmpty(mCurrentErrorMessage)) {
                ToastUtils.showToast("正在加载");
            } else {
                ToastUtils.showToast(mCurrentErrorMessage);
            }
        } else {
            // The answer's author gets dialog type 1. Everyone else gets type 3, or 4 when the
            // answer is already opposed. The custom items below are read with the same split: edit
            // or delete for the author, feedback or against for others.
            if (isMyAnswer()) {
                mBottomShareDialog = new com.cyvozo.community.am.ui.homepage.widgets.CommonDialog(this, 1);
            } else {
                String userId = CommunityStore.getInstance().getUserId();
                if (TextUtils.isEmpty(userId)) {

                }
                int type = 3;
                boolean isAgainst = mAnswerDetailPureModel.getOpposed() == null ? false : mAnswerDetailPureModel.getOpposed();

                if (isAgainst) {
                    type = 4;
                } else {
                    type = 3;
                }

                mBottomShareDialog = new com.cyvozo.community.am.ui.homepage.widgets.CommonDialog(this, type);
            }
            mBottomShareDialog.setItemClickListener(new com.cyvozo.community.am.ui.homepage.widgets.CommonDialog.ItemClickListener() {
                @Override
                public void onShareClick(int which) {
                    UmengShareData shareData = makeUmengShareData();
                    // Share items 1 to 4 map to WEIXIN, WEIXIN_CIRCLE, QQ and SINA. Any other
                    // value does nothing.
                    switch (which) {
                        case 1:

                            shareToThirdParty(SHARE_MEDIA.WEIXIN, shareData);
                            break;
                        case 2:

                            shareToThirdParty(SHARE_MEDIA.WEIXIN_CIRCLE, shareData);
                            break;
                        case 3:

                            shareToThirdParty(SHARE_MEDIA.QQ, shareData);
                            break;
                        case 4:

                            shareToThirdParty(SHARE_MEDIA.SINA, shareData);
                            break;
                        default:

                            break;
                    }
                }

                @Override
                public void onCustomItemClick(int which) {

                    if (isMyAnswer()) {
                        if (which == 1) {
                            editAnswer(true);
                            StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_bianji");
                        } else {
                            promptDelete();
                            StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_shangchu");
                        }

                    } else {

                        if (which == 1) {

                            jumpToFeedback();
                            StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_jubao");
                        } else {

                            against();
                            StatisticalUtils.onEvent(AnswerDetailMvpLceActivity.this, "daan_fandui");
                        }
                    }
                }
            });
            mBottomShareDialog.show();
        }
    }

    /**
     * Each field stays an empty string when the model is null or the field is empty, so a share
     * never receives null from here.
     */
    private UmengShareData makeUmengShareData() {
        String shareUrl = "";
        String shareTitle = "";
        String shareContent = "";
        if (null != mAnswerDetailPureModel) {


            if (!TextUtils.isEmpty(mAnswerDetailPureModel.getShareUrl())) {
                shareUrl = mAnswerDetailPureModel.getShareUrl();
            }
            if (!TextUtils.isEmpty(mAnswerDetailPureModel.getTitle())) {
                shareTitle = mAnswerDetailPureModel.getTitle();

            }
            if (!TextUtils.isEmpty(mAnswerDetailPureModel.getSummary())) {
                shareContent = mAnswerDetailPureModel.getSummary();
            }
        }
        return new UmengShareData(shareUrl, "", shareTitle, shareContent, "text");
    }

    /**
     * Opens the feedback screen with the current answer id under answerid_key. CAN_BACK is passed
     * as the flag.
     */
    private void jumpToFeedback() {
        Router.instance().activity(AnswerDetailMvpLceActivity.this).putLong("answerid_key", mAnswerId).flag(ActivityFlag.CAN_BACK).to(FeedbackErrorMvpLceActivity.class);
    }

    /**
     * Returns false while nothing has loaded. Otherwise it returns the model's authored flag.
     */
    private boolean isMyAnswer() {
        return mAnswerDetailPureModel != null ? mAnswerDetailPureModel.getAuthored() : false;
    }

    /**
     * Opens the answer editor for this question. With isEdit set it passes the current answer id
     * and content; otherwise it passes 0 and an empty string so the editor starts blank. It
     * requires login, and does nothing while the model is null.
     */
    private void editAnswer(boolean isEdit) {
        if (mAnswerDetailPureModel != null) {
            if (!CommunityStore.getInstance().isLogIn()) {
                CommunityStore.getInstance().goToLoginActivity();
            } else {
                long questionId = mAnswerDetailPureModel.getQuestionId() == null ? 0 : mAnswerDetailPureModel.getQuestionId();
                Log.ii("--->" + mAnswerDetailPureModel);
                Router.instance().activity(this)
                        .putLong("QUESTION_ID", questionId)
                        .putString("QUESTION_TITLE", mAnswerDetailPureModel.getTitle())
                        .putLong("ANSWER_ID", isEdit ? mAnswerId : 0L)
                        .putString("ANSWER_CONTENT", isEdit ? mAnswerDetailPureModel.getContent() : "")
                        .flag(ActivityFlag.CAN_BACK)
                        .to(CommunityAnswerPostActivity.class);
            }

        }
    }

    /**
     * Dismisses only the dialog last stored in mProgressDialog. The field is not cleared, so later
     * calls dismiss the same dialog again.
     */
    private void closeProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }

    }
}
