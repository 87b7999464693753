/*
 * Shows one community question as a scrolling list of answers and invite entries, with a
 * pull-to-refresh spinner, a title and a bottom bar for favoriting, inviting and answering. The
 * hosting activity supplies the presenter, and the fragment hands it every user action: taps,
 * child-view taps, refresh and load-more requests. The presenter calls back into the public
 * methods to push new list data, the favorite state, load-more status and error rollbacks. A
 * scroll listener slides the bottom bar out on downward scrolls and back in on upward ones. That
 * only happens while the last data shown allows the bar, which is tracked in a shared flag.
 */
package com.cyvozo.community.am.ui.questiondetail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.questiondetail.QuestionDetailPresenter;
import com.cyvozo.community.am.ui.questiondetail.adapter.CommunityQuestionDetailMultiItemAdapter;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetail;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailMultiItem;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;
import com.cyvozo.community.am.ui.questiondetail.widget.AnimatorButton;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.ScreenUtils;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityQuestionDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Taken from the hosting activity in onActivityCreated, and shared with whichever adapter
     * initView last created.
     */
    private QuestionDetailPresenter presenter;
    //标签adapter
    private CommunityQuestionDetailMultiItemAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    //bottomPop

    private View bottomBar;//底部bar
    /**
     * Placeholder under the list that stands in for the bar's height; it is hidden while the bar
     * is slid away so the list can use that space.
     */
    private View bottomHolder;//占位的view

    //title
    private TextView title;

    //bottomBar 按钮
    private TextView addAnswerTitle;
    private View invite;
    private AnimatorButton favQuestion;
    private View addAnswer;


    //打底的view
    private int scrollMin;
    private View netErrorView;

    //控制底部交互bar
    private int transTotal = 0;
    /**
     * Kept so a repeated initView can remove the old listener instead of stacking a second one.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private ObjectAnimator anim;
    /**
     * Updated as soon as an animation starts, so scroll events during the 300ms slide do not start
     * it again.
     */
    private boolean isBottomBarShow = true;
    /**
     * Cleared by show() when the question is deleted or not shown; while false, scrolling never
     * moves the bar.
     */
    private boolean canBottomBarShow = true;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ////////////////////////////////////////////////////////////////////////
        ////////////////////生命周期////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////

        //新的presenter
        presenter = ((CommunityQuestionDetailActivity) getActivity()).getPresenter();
        // onViewCreated has already run initView by this point, so the adapter exists here.
        adapter.setPresenter(presenter);

        presenter.initData(false);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_question_detail_fragment, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomHolder = view.findViewById(R.id.bottomHolder);
        netErrorView = view.findViewById(R.id.loadedError);
        // Example: on a 3x-density screen this is 150px.
        scrollMin = ScreenUtils.dip2px(getActivity(), 50);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tab_selected_color));

        bottomBar = view.findViewById(R.id.community_question_detail_bottom_bar);
        title = (TextView) view.findViewById(R.id.question_detail_top_title);

        addAnswerTitle = (TextView) view.findViewById(R.id.addAnswerTitle);

        invite = view.findViewById(R.id.question_detail_btn_invite);
        //收藏在这里根据数据更新 按钮样式
        favQuestion = (AnimatorButton) view.findViewById(R.id.abtn_question);

        addAnswer = view.findViewById(R.id.question_detail_btn_add);


        recyclerView = (RecyclerView) view.findViewById(R.id.community_question_detail_recyclerview);

        // Retry only happens when the network is connected; otherwise the tap does nothing.
        // initView builds a new adapter, so the presenter is set on it before data is requested
        // again.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
                    initView();
                    adapter.setPresenter(presenter);
                    presenter.initData(false);
                }
            }
        });

        initView();


    }

    private void initView() {
        // Click starts enabled only if the user is logged in when initView runs; a tap after
        // logging in enables it and goes on as a normal click. Both listeners below
        // check login again at tap time and open the login screen instead.
        favQuestion.setSwitchText("收藏问题", "已收藏")
                .setSwitchDrawable(R.drawable.question_icon_collect, R.drawable.question_icon_collected)
                .setSwitchColor(R.color.textBlack_66, R.color.color_appraise)
                .setEnableClick(CommunityStore.getInstance().isLogIn())
                .notifyChange();

        favQuestion.setEnableListener(new AnimatorButton.EnableListener() {
            @Override
            public void onEnable(boolean selected) {
                if (!CommunityStore.getInstance().isLogIn()) {
                    CommunityStore.getInstance().goToLoginActivity();
                } else {
                    favQuestion.setEnableClick(true);
                    favQuestion.findViewById(R.id.animator_btn_layout).performClick();
                }
            }
        });

        favQuestion.setListener(new AnimatorButton.ClickListener() {
            @Override
            public void onClick(boolean selected) {

                if (!CommunityStore.getInstance().isLogIn()) {
                    CommunityStore.getInstance().goToLoginActivity();
                } else {
                    presenter.onFavQuestion(selected);
                }
            }
        });

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommunityStore.getInstance().isLogIn()) {
                    CommunityStore.getInstance().goToLoginActivity();
                } else {
                    StatisticalUtils.onEvent("wenti_yaoqing");
                    presenter.routeToInvite(getActivity());
                }

            }
        });
        addAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommunityStore.getInstance().isLogIn()) {
                    CommunityStore.getInstance().goToLoginActivity();
                } else {
                    StatisticalUtils.onEvent("wenti_tianjia");
                    presenter.onAddAnswer(getActivity());
                }
            }
        });

        // Child clicks are routed by the id of the tapped view, and each branch hands the adapter
        // position to the presenter. Most branches also record an analytics event.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<CommunityQuestionDetailMultiItem> list = new ArrayList<>();
        adapter = new CommunityQuestionDetailMultiItemAdapter(list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.onItemClick(position);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                if (view.getId() == R.id.community_question_detail_rv_item_answer_reply) {
                    StatisticalUtils.onEvent("wenti_pinglun");
                    presenter.onItemChildReplyClick(position);
                } else if (view.getId() == R.id.question_detail_invite) {
                    StatisticalUtils.onEvent("wenti_yaoqingwancheng");
                    presenter.onItemChildInviteClick(position);
                } else if (view.getId() == R.id.tv_person_name || view.getId() == R.id.iv_person_icon) {

                    StatisticalUtils.onEvent("wenti_yaoqing_geren");
                    presenter.routeToInviteUser(getActivity(), position);

                } else if (view.getId() == R.id.community_question_detail_rv_item_answer_head ||
                        view.getId() == R.id.community_question_detail_rv_item_answer_name) {
                    StatisticalUtils.onEvent("wenti_geren");
                    presenter.routeToAnswerUser(getActivity(), position);
                } else if (view.getId() == R.id.community_question_detail_rv_item_answer_content_layout ||
                        view.getId() == R.id.community_question_detail_rv_item_answer_reply_layout) {
                    presenter.routeToAnswerDetail(getActivity(), position);
                } else if (view.getId() == R.id.community_question_detail_rv_item_answer_like_sabtn) {
                    StatisticalUtils.onEvent("wenti_dianzan");
                    presenter.onItemChildLikeClick(position);
                }
            }
        });


        adapter.setLoadMoreView(new CommunityCustomLoadMoreView());


        // The library calls this when the list nears its end; nothing is requested unless the
        // presenter reports more answers exist.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (presenter.canLoadMoreAnswer()) {
                    Log.ii("去加载更多数据");
                    presenter.loadMoreAnswer();
                }
            }
        }, recyclerView);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        transTotal = 0;
        // initView runs again on each retry tap, so the previous listener is removed and the
        // scroll sum reset before a new listener is attached.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                if (canBottomBarShow) {
                    updateBottomBar(dy);
                }

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

        // Offline at build time: the error view covers the content, and both the bar and its
        // placeholder are hidden until a successful retry.
        if (NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
            netErrorView.setVisibility(View.GONE);
        } else {
            netErrorView.setVisibility(View.VISIBLE);
            bottomHolder.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }

    }


    /**
     * Hides the bar once the total scrolled exceeds scrollMin while moving down, and shows it on
     * any upward move. Example with scrollMin 150: dy 60, 60, 60 gives totals 60, 120, 180, so the
     * bar hides on the third event. Because the sum is not reset, later downward scrolls hide it
     * again at once.
     */
    private void updateBottomBar(int dy) {

        transTotal += dy;
        if (transTotal > scrollMin && isBottomBarShow && dy > 0) {
            changeBottomBar(false);
        }
        if ((dy < 0) && !isBottomBarShow) {
            changeBottomBar(true);
        }

    }


    /**
     * Showing animates translationY from scrollMin to 0, and hiding from 0 to scrollMin. The
     * placeholder is removed when a hide starts and restored only after a show finishes, so the
     * list is never left with a gap under a bar that is not there.
     */
    private void changeBottomBar(final boolean show) {

        Log.ii("changeBottomBar->" + show);
        anim = ObjectAnimator.ofFloat(bottomBar, "translationY", show ? scrollMin : 0, !show ? scrollMin : 0).setDuration(300);
        anim.setInterpolator(new FastOutSlowInInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (show) {
                    Log.ii("bottomHolder VISIBLE");
                    bottomHolder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (!show) {
                    Log.ii("bottomHolder GONE");
                    bottomHolder.setVisibility(View.GONE);
                }
            }
        });
        anim.start();

        isBottomBarShow = show;

    }


    /**
     * Called by the presenter with fresh data. update decides whether the bar's placeholder is
     * visible straight away. A hidden or deleted question disables the bar, its scroll behavior
     * and the activity's share action. question must be non-null.
     */
    public void show(boolean update, CommunityQuestionDetail question, List<CommunityQuestionDetailMultiItem> list) {


        // The adapter is null only before initView has run.
        if (adapter != null) {//更新

            Log.ii("更新数据");

            adapter.setNewData(list);
            adapter.notifyDataSetChanged();

        }


        title.setText(question.title);

        updateBottomBarFav(question.favorited);

        updateTitleShowState();

        // The bar is offered only for a question that is both not deleted and shown.
        boolean isShow = !question.deleted && question.shown;

        if (isShow) {

            canBottomBarShow = true;

            bottomBar.setVisibility(View.VISIBLE);
            if (update) {
                bottomHolder.setVisibility(View.VISIBLE);
            } else {
                bottomHolder.setVisibility(View.GONE);
            }
            ((CommunityQuestionDetailActivity) getActivity()).showShare();
        } else {

            canBottomBarShow = false;

            bottomBar.setVisibility(View.GONE);
            bottomHolder.setVisibility(View.GONE);
            ((CommunityQuestionDetailActivity) getActivity()).hideShare();
        }


    }

    /**
     * Title visibility follows the presenter's hideQuestionTitle; with no presenter yet, the
     * current visibility is left unchanged.
     */
    private void updateTitleShowState() {

        if (presenter != null) {
            if (presenter.hideQuestionTitle()) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateBottomBarFav(boolean isF) {
        favQuestion.setSelectedState(isF);
    }


    //状态通知------------------------------------------------------------------
    public void hasDraftAnswer(boolean isDraftAnswer) {

        addAnswerTitle.setText(isDraftAnswer ? "添加回答(草稿)" : "添加回答");
    }

    /**
     * Precondition: the item at position must carry an InviteModel, or the cast fails. Marking it
     * invited and redrawing the list updates that row's invite state.
     */
    public void notifyUserInvite(int position) {

        Log.ii("邀请成功 通知更新");
        ((InviteModel) adapter.getData().get(position).getData()).setInvited(1);
        adapter.notifyDataSetChanged();

    }

    //---------------------------------------------------------------------------

    @Override
    public void onRefresh() {
        //刷新
        presenter.onInitRefresh();


    }

    public void loading(boolean isLoading) {
        swipeRefreshLayout.setRefreshing(isLoading);

        if (adapter != null) {
        }

    }

    /**
     * Redraws the row at that position from the adapter's data, discarding the like state the
     * button displayed.
     */
    public void onAddLikeError(int presetPosition) {
        Log.ii("通知ui onAddLikeError");
        adapter.notifyItemChanged(presetPosition);

    }

    public void onRemoveLikeError(int presetPosition) {
        Log.ii("通知ui onRemoveLikeError");
        adapter.notifyItemChanged(presetPosition);

    }

    public void loadAnswerMore() {//加载更多

        Log.ii("adapter.loadMoreEnd(false) 显示更多");
    }

    /**
     * Ends paging with the load-more footer still in place; loadAnswerEmpty passes true, which
     * removes the footer instead.
     */
    public void loadAnswerComplete() {//完成

        Log.ii("adapter.loadMoreEnd false 数据已加载完");


        adapter.loadMoreEnd();
    }

    public void loadAnswerEmpty() {

        Log.ii("adapter.loadMoreEnd(true) 没有数据");

        adapter.loadMoreEnd(true);
    }

    public void deleteQuestion(boolean b) {
        if (b) {
            ToastUtils.showToast(Gravity.CENTER, "删除成功");
        } else {
            ToastUtils.showToast(Gravity.CENTER, "删除失败");
        }
    }

    /**
     * Rolls the favorite button back to the opposite of the state that failed to save: a failed
     * favorite shows unfavorited, and a failed unfavorite shows favorited.
     */
    public void questionFavError(boolean isFav) {
        if (isFav) {
            //收藏
            Log.ii("收藏失败，转为未收藏");
            favQuestion.setSelectedState(false);
        } else {
            Log.ii("取消收藏失败，转为收藏");
            //取消收藏
            favQuestion.setSelectedState(true);
        }
    }

}
