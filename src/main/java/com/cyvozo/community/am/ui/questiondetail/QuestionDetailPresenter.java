/*
 * Drives a question-detail screen. It loads a question with its first page of answers and flattens
 * it into one list of typed items for the view. It then pages further answers onto that list, and
 * for a visible question with no answers it splices recommended users to invite into it. The
 * presenter owns that list, and the view reports back positions in it for clicks, likes, invites
 * and profile routes. The async callbacks share the loaded question, the page counter and the
 * running answer count, which drive the load-more, empty and complete footers. setView, setIntent
 * and initUsecase must run before initData, and onDestroy releases the use cases.
 */
package com.cyvozo.community.am.ui.questiondetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.domain.AnswerUsecase;
import com.cyvozo.community.am.base.model.domain.BaseOfMaybeSubscribe;
import com.cyvozo.community.am.base.model.domain.BaseOfSingleSubscribe;
import com.cyvozo.community.am.base.model.domain.DraftboxUsecase;
import com.cyvozo.community.am.base.model.domain.InviteAnswerUsecase;
import com.cyvozo.community.am.base.model.domain.QuestionPostUsecase;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.ui.answer.view.CommunityAnswerPostActivity;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.FavouriteBean;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.OtherHomePageActivity;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionDeletePost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionEvent;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;
import com.cyvozo.community.am.ui.question.view.CommunityQuestionPostActivity;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityAnswerLike;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityInviteAnswerPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetail;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailMultiItem;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityRecommendedUsersPost;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;
import com.cyvozo.community.am.ui.questiondetail.view.InviteAnswerActivity;
import com.cyvozo.community.am.ui.questiondetail.view.ReportProblemsActivity;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.UsecaseHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each server call goes through a use case with a subscriber bound to the view. Results land in
 * callbacks that update the fields below and then repaint the view with the whole list.
 */
public class QuestionDetailPresenter implements QuestionDetailContract.Presenter {



    /**
     * Read from the intent extras, and -1 when absent. It is sent with the detail, invite, delete
     * and favourite requests.
     */
    private Long questionId;

    /**
     * Passed to the list mapper. It also decides whether addInvite puts an extra item of type 21
     * before the invite entries. A refresh clears it.
     */
    private boolean isNewPost;

    /**
     * Flat list handed to view.show. Every position argument from the view indexes into it, and
     * the item at a position must hold the data type its handler casts to.
     */
    private List<CommunityQuestionDetailMultiItem> list;

    private QuestionDetailContract.View view;
    /**
     * Set only by a successful detail load, so methods that read it without a null check must run
     * after that.
     */
    private CommunityQuestionDetail questionDetail;

    /**
     * -1 means no draft. checkAddAnswerState sets it, and onAddAnswer passes it to the answer
     * editor.
     */
    private Long draftAnswerId = -1L;

    private QuestionPostUsecase questionPostUsecase;

    private DraftboxUsecase draftboxUsecase;

    private InviteAnswerUsecase inviteAnswerUsecase;

    private AnswerUsecase answerUsecase;

    /**
     * Next page number to request. It starts at 1 and buildPost advances it.
     */
    private long page = 1L;

    /**
     * Running count of answers held in the list, compared against answerCounts to pick the footer
     * state.
     */
    private long currentAnswerListSize = 0L;

    //邀请条目插入列表的位置
    private int inviteInsertPosition;

    /**
     * Must run before initData, deleteQuestion or any other request, because each use case field
     * is null until here.
     */
    @Override
    public void initUsecase(Activity activity) {
        questionPostUsecase = new QuestionPostUsecase();
        draftboxUsecase = new DraftboxUsecase();
        inviteAnswerUsecase = new InviteAnswerUsecase();
        answerUsecase = new AnswerUsecase();
    }

    /**
     * The more flag is not read. Each call restarts at page 1, reloads the question and re-checks
     * the local draft, and the two requests run independently of each other.
     */
    @Override
    public void initData(boolean more) {
        page = 1;
        questionDetail();
        checkAddAnswerState();
    }

    /**
     * The view must implement QuestionDetailContract.View or this cast throws. It is needed before
     * any request, since every subscriber is built with it.
     */
    @Override
    public void setView(CoreContract.CoreView view) {
        this.view = (QuestionDetailContract.View) view;
    }

    /**
     * The intent must carry extras, because getExtras is read without a check.
     */
    @Override
    public void setIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        questionId = bundle.getLong("QUESTION_ID", -1);
        isNewPost = bundle.getBoolean("NEW_QUESTION",false);
    }

    /**
     * All four use cases are handed to UsecaseHelper together, so a use case added to initUsecase
     * must be added here as well.
     */
    @Override
    public void onDestroy() {
        UsecaseHelper.clean(questionPostUsecase, draftboxUsecase, inviteAnswerUsecase, answerUsecase);
    }

    /**
     * Only a non-empty answer list updates the count. With none, the earlier value stays, for
     * example one from before a refresh.
     */
    private void calAnswerListSize(CommunityQuestionDetail questionDetail) {
        if (questionDetail.answers != null && questionDetail.answers.size() > 0) {
            currentAnswerListSize = questionDetail.answers.size();
        }
    }

    //是否能加载更多
    private boolean canLoadMore() {
        // True while fewer answers are held than the server reports. With answerCounts 25 and 10
        // held it is true; with 25 held it is false. A null or zero count gives false.
        return (questionDetail.answerCounts != null
                && questionDetail.answerCounts > 0
                && questionDetail.answerCounts > currentAnswerListSize);
    }   

    /**
     * 是否可以加载更多回答
     *
     * @return
     */
    public boolean canLoadMoreAnswer() {
        // Unlike canLoadMore, this also refuses when the total is below 10, the page size
        // buildPost sends, since one page then holds every answer. A total of 7 gives false, and
        // 25 with 25 held gives false. 25 with 10 held gives true.
        if (questionDetail == null) {
            Log.ii("\u4e0d\u80fd\u52a0\u8f7d\u66f4\u591a");
            return false;
        } else {
            Log.ii("questionDetail.answerCounts -> " + questionDetail.answerCounts);
            Log.ii("questionDetail.PAGE_SIZE -> 10");
            Log.ii("currentAnswerListSize -> " + currentAnswerListSize);
        }

        if (questionDetail != null
                && questionDetail.answerCounts != null
                && questionDetail.answerCounts >= 0
                && questionDetail.answerCounts < 10L) {
            Log.ii("\u4e0d\u80fd\u52a0\u8f7d\u66f4\u591a");
            return false;
        }

        if (questionDetail != null
                && questionDetail.answerCounts != null
                && currentAnswerListSize == questionDetail.answerCounts) {
            Log.ii("\u4e0d\u80fd\u52a0\u8f7d\u66f4\u591a");
            return false;
        }

        Log.ii("\u53ef\u4ee5\u52a0\u8f7d\u66f4\u591a");
        return true;
    }

    private boolean isLoadComplete() {
        // A null count counts as complete, but a count of 0 does not, so a question with no
        // answers shows only the empty footer.
        return (questionDetail.answerCounts == null || (questionDetail.answerCounts > 0 && questionDetail.answerCounts == currentAnswerListSize));
    }

    private boolean isEmptyAnswer() {
        // Empty when the count is null or the loaded answer list is null or empty, whatever
        // non-zero value answerCounts holds.
        return (questionDetail.answerCounts == null || questionDetail.answers == null || questionDetail.answers.size() == 0);
    }

    private CommunityQuestionDetailPost buildPost() {
        CommunityQuestionDetailPost post = new CommunityQuestionDetailPost();
        // Post-increment sends the current page and leaves the next one ready: the first call
        // sends pageNo 1 and leaves page at 2. A failed load-more steps the page back again.
        post.pageNo = page++;
        post.questionId = questionId;
        post.pageSize = 10L;
        return post;
    }

    /**
     * 问题的详情
     */
    public void questionDetail() {
        // Shows the loading state. The success path clears it through updateListView, and the
        // failure path clears it directly.
        view.loading(true);
        CommunityQuestionDetailPost post = buildPost();
        questionPostUsecase.questionDetail(post, new BaseOfSingleSubscribe<CommunityQuestionDetail>(view) {
            @Override
            public void onSucceed(CommunityQuestionDetail communityQuestionDetail) throws Exception {
                questionDetail = communityQuestionDetail;

                calAnswerListSize(questionDetail);

                // Rebuilds the whole list from the response and replaces any earlier list, so a
                // refresh drops paged answers and invite items.
                list = questionPostUsecase.mapper(isNewPost,communityQuestionDetail);

                // Invite items are later spliced in at the end of this first mapped list. The
                // value must be stored before requestInvite, whose callback reads it.
                inviteInsertPosition = list.size();

                if (communityQuestionDetail.answerCounts != null) {
                    // Only a visible question with zero answers asks for recommended users.
                    if (communityQuestionDetail.answerCounts == 0 && communityQuestionDetail.shown) {//没有答案，请求邀请
                        requestInvite();
                    }
                }
                // A full load passes true to view.show, where load-more passes false.
                updateListView(true);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Log.ii("\u8bf7\u6c42\u95ee\u9898\u8be6\u60c5\u5931\u8d25");
                view.loading(false);
            }
        });
    }

    private void updateListView(boolean flag) {
        // Clears loading and repaints the list, then sets the answer footer from the current
        // counts.
        view.loading(false);
        view.show(flag, questionDetail, list);

        updateLoadingStateView();
    }

    private void updateLoadingStateView() {
        // The three checks are independent, so more than one footer call can fire: with a null
        // answerCounts both the empty and the complete calls run. With 0 answers only
        // loadAnswerEmpty runs; with 25 reported and 10 held only loadAnswerMore runs.
        if (canLoadMore()) {
            Log.ii("p canLoadMore \u663e\u793a\u52a0\u8f7d\u4e2d");
            view.loadAnswerMore();
        }

        if (isEmptyAnswer()) {
            Log.ii("p \u65e0\u6570\u636e\u52a0\u8f7d");
            view.loadAnswerEmpty();
        }

        if (isLoadComplete()) {
            Log.ii("p \u663e\u793a\u5df2\u52a0\u8f7d\u5b8c");
            view.loadAnswerComplete();
        }
    }

    /**
     * 加载更多回答
     */
    public void loadMoreAnswer() {
        Log.ii("\u52a0\u8f7d\u66f4\u591a\u56de\u7b54");

        // Requests the page buildPost yields next, for example page 2 after the first load. A
        // failure steps the counter back, so a retry asks for the same page.
        CommunityQuestionDetailPost post = buildPost();
        questionPostUsecase.questionDetail(post, new BaseOfSingleSubscribe<CommunityQuestionDetail>(view) {
            @Override
            public void onSucceed(CommunityQuestionDetail questionDetailMore) throws Exception {
                Log.ii("\u8bf7\u6c42\u66f4\u591a\u56de\u7b54\u6210\u529f");
                view.loading(false);

                if (questionDetailMore.answers != null && questionDetailMore.answers.size() > 0) {
                    // New answers go after everything already in the list, invite items included.
                    // They are also added to questionDetail.answers, so both stay in step with the
                    // count. With 10 held of 25, a page of 10 makes 20 and the footer still offers
                    // more; a final page of 5 makes 25 and marks it complete.
                    currentAnswerListSize += questionDetailMore.answers.size();
                    list.addAll(questionPostUsecase.mapperAnswer(questionDetailMore));
                    //重新记录一下数据
                    questionDetail.answers.addAll(questionDetailMore.answers);
                }
                // An empty page changes nothing in the data but still refreshes the footer.
                updateListView(false);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Log.ii("\u8bf7\u6c42\u66f4\u591a\u56de\u7b54\u5931\u8d25");
                page--;
                view.loading(false);
            }
        });
    }

    /**
     * 请求推荐邀请的用户
     */
    private void requestInvite() {
        Log.ii("\u8bf7\u6c42\u9080\u8bf7");
        // Always asks for the first page of up to five users; recommendations are not paged here.
        CommunityRecommendedUsersPost post = new CommunityRecommendedUsersPost();
        post.questionId = questionId;
        post.pageNo = 1L;
        post.pageSize = 5L;
        inviteAnswerUsecase.recommendedUsers(post, new BaseOfSingleSubscribe<ArrayList<InviteModel>>(view) {
            @Override
            public void onSucceed(ArrayList<InviteModel> inviteModels) throws Exception {
                Log.ii("\u8bf7\u6c42\u9080\u8bf7\u6210\u529f");
                // addInvite repaints the list but does not recompute the footer, so the footer is
                // redone here.
                addInvite(inviteModels);
                updateLoadingStateView();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Log.ii("\u8bf7\u6c42\u9080\u8bf7\u5931\u8d25");
                view.loading(false);
            }
        });
    }

    private void addInvite(ArrayList<InviteModel> inviteModels) {
        // Nothing is inserted without a loaded question or with no users.
        if (questionDetail == null || inviteModels == null || inviteModels.size() <= 0) {
            return;
        }

        ArrayList<CommunityQuestionDetailMultiItem> invites = getMultiItemInvite(inviteModels);

        // The stored position is the size of the first mapped list, so invite items follow the
        // question part. Four mapped items and three users on a non-new post put the type 21 item
        // at 4 and the users at 5 to 7.
        int insertPosition = getInviteInsertPosition();

        if (!isNewPost) {
            list.add(insertPosition, new CommunityQuestionDetailMultiItem(21, ""));
            insertPosition++;
        }

        list.addAll(insertPosition, invites);

        Log.ii("size ->" + list.size());
        view.show(true, questionDetail, list);

    }

    private ArrayList<CommunityQuestionDetailMultiItem> getMultiItemInvite(ArrayList<InviteModel> inviteModels) {
        ArrayList<CommunityQuestionDetailMultiItem> invites = new ArrayList<>();
        for (InviteModel s : inviteModels) {
            Log.ii("s ->" + s);
            // Each user becomes an item of type 11 carrying its InviteModel, which
            // onItemChildInviteClick and routeToInviteUser cast back.
            CommunityQuestionDetailMultiItem item = new CommunityQuestionDetailMultiItem(11, s);
            invites.add(item);
        }
        return invites;
    }

    private int getInviteInsertPosition() {
        return inviteInsertPosition;
    }

    private int getTotalCountPosition() {
        // Index from which the favourite handlers read a TotalCount item: 1 when the question has
        // no content text, otherwise 2.
        return TextUtils.isEmpty(questionDetail.content) ? 1 : 2;
    }

    /**
     * 删除问题
     */
    public void deleteQuestion() {
        CommunityQuestionDeletePost post = new CommunityQuestionDeletePost();
        // On success the view is told, and an event carrying this id and type 3 is posted on the
        // default EventBus for its subscribers. A failure only notifies the view.
        post.id = questionId;

        questionPostUsecase.deleteQuestion(post, new BaseOfMaybeSubscribe<String>(view) {
            @Override
            public void onSucceed(String s) throws Exception {
                Log.ii("\u95ee\u9898\u5220\u9664\u6210\u529f");
                view.deleteQuestion(true);

                CommunityQuestionEvent event = new CommunityQuestionEvent();
                event.id = questionId;
                event.type = 3;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Log.ii("\u95ee\u9898\u5220\u9664\u5931\u8d25");
                view.deleteQuestion(false);
            }
        });
    }

    public void onAddAnswer(FragmentActivity activity) {
        // A logged-out user is sent to login and nothing else happens. The question must also be
        // loaded, since its title goes to the editor, which gets -1 as ANSWER_ID and the draft id
        // from checkAddAnswerState.
        if (!CommunityStore.getInstance().isLogIn()) {
            CommunityStore.getInstance().goToLoginActivity();
            return;
        }

        if (questionDetail == null) {
            return;
        }

        Log.ii("questionId->" + questionId);
        Log.ii("draftAnswerId->" + draftAnswerId);

        Router.instance()
                .activity(activity)
                .putLong("ANSWER_ID",-1L)
                .putLong("DRAFT_BOX_ANSWER_ID", draftAnswerId)
                .putLong("QUESTION_ID", questionId)
                .putString("QUESTION_TITLE", questionDetail.title)
                .to(CommunityAnswerPostActivity.class);
    }

    /**
     * 检查答案是不是有草稿
     */
    public void checkAddAnswerState() {
        Log.ii("\u68c0\u67e5\u8349\u7a3f\u60c5\u51b5 ");
        // Reads the local draft box. An answer whose id is null or not positive means no draft,
        // and the view's draft state is updated either way.
        draftboxUsecase.queryAnswerByQuestion(questionId, new Consumer<CommunityAnswer>() {
            @Override
            public void accept(CommunityAnswer answer) throws Exception {
                Log.ii("\u8be5\u95ee\u9898\u4e0b\u7684\u8349\u7a3f\u60c5\u51b5 " + answer);

                if (answer.getId() != null && answer.getId() > 0) {
                    //当前回答有草稿
                    Log.ii("\u8be5\u95ee\u9898\u4e0b\u5df2\u6709\u8349\u7a3f");
                    draftAnswerId = answer.getId();
                    view.hasDraftAnswer(true);
                } else {
                    Log.ii("\u5c06\u4f1a\u662f\u65b0\u95ee\u7b54");
                    //当前回答没有草稿
                    draftAnswerId = -1L;
                    view.hasDraftAnswer(false);
                }
            }
        });
    }

    /**
     * 列表条目被点击
     *
     * @param position
     */
    public void onItemClick(int position) {
        Log.ii("out click " + position);
    }

    /**
     * 有帮助点击
     *
     * @param position
     */
    public void onItemChildLikeClick(int position) {
        Log.ii("out child like click " + position);

    }


    /**
     * 回复点击
     *
     * @param position
     */
    public void onItemChildReplyClick(int position) {
        Log.ii("out child reply click " + position);
    }

    /**
     * 邀请点击
     *
     * @param position
     */
    public void onItemChildInviteClick(int position) {
        // The item at position must hold an InviteModel. Only users with invited equal to 0 get a
        // request; otherwise the click does nothing. A failed invite is only logged.
        InviteModel item = (InviteModel) list.get(position).getData();
        Log.ii("out child invite click " + item.getNickName());

        if (item.getInvited() == 0) {//发起邀请
            CommunityInviteAnswerPost post = new CommunityInviteAnswerPost();
            post.beInvited = item.getId();
            post.questionId = questionId;

            inviteAnswerUsecase.inviteAnswer(post, new BaseOfMaybeSubscribe<InviteModel>(view) {
                @Override
                public void onSucceed(InviteModel inviteModel) throws Exception {
                    Log.ii("\u9080\u8bf7\u56de\u7b54\u8fd4\u56de\u6210\u529f");
                    view.notifyUserInvite(position);
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    Log.ii("\u9080\u8bf7\u56de\u7b54\u8fd4\u56de\u5931\u8d25");
                }
            });

        }

    }

    /**
     * 收藏问题
     */
    public void onFavQuestion(boolean fav) {
        // The statistics event is sent before the request, whether or not the request succeeds.
        FavouriteBean favouriteBean = new FavouriteBean(questionId);

        if (fav) {//去收藏
            Log.ii("\u6536\u85cf\u95ee\u9898");
            StatisticalUtils.onEvent("wenti_shoucang");
            questionPostUsecase.questionAddFav(favouriteBean, new BaseOfMaybeSubscribe<AgreeFavouriteBean>(view) {
                @Override
                public void onSucceed(AgreeFavouriteBean agreeFavouriteBean) throws Exception {
                    Log.ii("\u6536\u85cf\u95ee\u9898 \u6210\u529f");
                    // The size check guards the index from getTotalCountPosition, which is at most
                    // 2. A question with empty content reads item 1 and adds one to its favourite
                    // count.
                    if (list.size() > 2) {
                        CommunityQuestionDetail.TotalCount data = (CommunityQuestionDetail.TotalCount) list.get(getTotalCountPosition()).getData();
                        Log.ii("data ->" + data);
                        data.favorite++;

                    }
                    // The count and the flag change only after the server accepts. On failure the
                    // view is told which direction failed, with true for adding.
                    questionDetail.favorited = true;
                    view.show(false, questionDetail, list);
                    updateLoadingStateView();
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    Log.ii("\u6536\u85cf\u95ee\u9898 \u5931\u8d25");
                    view.questionFavError(true);//收藏失败，发送状态给activity
                }
            });
        } else {//去取消收藏
            Log.ii("\u53d6\u6d88\u6536\u85cf");
            StatisticalUtils.onEvent("wenti_quxiaoshoucang");
            questionPostUsecase.questionRemoveFav(favouriteBean, new BaseOfMaybeSubscribe<AgreeFavouriteBean>(view) {
                @Override
                public void onSucceed(AgreeFavouriteBean agreeFavouriteBean) throws Exception {
                    Log.ii("\u53d6\u6d88\u6536\u85cf \u6210\u529f");
                    // Same index rule as adding, but the count drops by one.
                    if (list.size() > 2) {
                        CommunityQuestionDetail.TotalCount data = (CommunityQuestionDetail.TotalCount) list.get(getTotalCountPosition()).getData();
                        Log.ii("data ->" + data);
                        data.favorite--;
                    }
                    questionDetail.favorited = false;

                    view.show(false, questionDetail, list);
                    updateLoadingStateView();
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    Log.ii("\u53d6\u6d88\u6536\u85cf \u5931\u8d25");
                    view.questionFavError(false);//取消收藏失败，发送状态给activity
                }
            });
        }
    }

    /**
     * Sends only the section ids as a JSON array; sections with ids 3 and 7 become [3,7].
     */
    private String getSectionJson(ArrayList<CommunityQuestionSection> sections) {
        Log.ii("sections -> " + sections);
        ArrayList<Long> result = new ArrayList<>();
        for (CommunityQuestionSection item : sections) {
            result.add(item.id);
        }
        return new Gson().toJson(result);
    }

    /**
     * 编辑问题
     */
    public void editQuestion(Activity activity) {
        Log.ii("\u7f16\u8f91\u95ee\u9898");
        // Does nothing until the question is loaded. The title, content and section ids prefill
        // the question editor.
        if(questionDetail != null){
            Router.instance()
                    .activity(activity)
                    .putLong("QUESTION_ID", questionId)
                    .putString("QUESTION_TITLE", questionDetail.title)
                    .putString("QUESTION_CONTENT", questionDetail.content)
                    .putString("QUESTION_SECTION", getSectionJson(questionDetail.sections))
                    .to(CommunityQuestionPostActivity.class);
        }

    }

    /**
     * 跳到邀请页面
     *
     * @param activity
     */
    public void routeToInvite(FragmentActivity activity) {
        Router.instance()
                .activity(activity)
                .putLong("QUESTION_ID", questionId)
                .to(InviteAnswerActivity.class);
    }

    /**
     * 跳到被邀请用户的主页
     */
    public void routeToInviteUser(Activity activity, int position) {
        // The item must hold an InviteModel, whose id goes out as an int extra.
        InviteModel inviteModel = (InviteModel) list.get(position).getData();
        Log.ii("out child onItemUserClick  " + inviteModel.getId());

        Router.instance()
                .activity(activity)
                .putInt("userId", inviteModel.getId())
                .to(OtherHomePageActivity.class);
    }

    /**
     * 跳到回答用户
     *
     * @param activity
     */
    public void routeToAnswerUser(Activity activity, int position) {
        CommunityQuestionDetail.Answer answer = (CommunityQuestionDetail.Answer) list.get(position).getData();
        Log.ii("out child onItemUserClick  " + answer.userId);

        // The author's id is compared with the logged-in user id parsed as an int. A match opens
        // the user's own home page; anything else, including no logged-in user, opens the
        // other-user page.
        String meId = CommunityStore.getInstance().getUserId();
        if (!TextUtils.isEmpty(meId)) {
            if (answer.userId == Integer.parseInt(meId)) {
                //点击的是自己
                Router.instance()
                        .activity(activity)
                        .putInt("userId", answer.userId)
                        .to(HomePageActivity.class);
                return;
            }
        }

        Router.instance()
                .activity(activity)
                .putInt("userId", answer.userId)
                .to(OtherHomePageActivity.class);
    }

    /**
     * 跳到回答详情
     *
     * @param activity
     */
    public void routeToAnswerDetail(Activity activity, int position) {
        // The item at position must hold an Answer.
        CommunityQuestionDetail.Answer answer = (CommunityQuestionDetail.Answer) list.get(position).getData();
        Log.ii("out child routeToAnswerDetail  " + answer.id);

        Router.instance()
                .activity(activity)
                .putLong("ANSWER_ID", answer.id)
                .to(AnswerDetailMvpLceActivity.class);
    }

    /**
     * 是不是题主
     *
     * @return
     */
    public boolean isSelf() {
        // False until the question is loaded.
        return questionDetail != null ? questionDetail.questionOfNowUser : false;
    }

    /**
     * 去举报
     *
     * @param activity
     */
    public void routeToReport(Activity activity) {
        Log.ii("\u53bb\u4e3e\u62a5");
        // Uses the id from the loaded question, so questionDetail must already be set.
        Router.instance()
                .activity(activity)
                .putLong("QUESTION_ID", questionDetail.id)
                .to(ReportProblemsActivity.class);
    }

    public void onInitRefresh() {
        // Clearing isNewPost makes the reload map the list as an existing post, so addInvite will
        // also add its type 21 item.
        isNewPost = false;
        page = 1;
        initData(true);
    }

    /**
     * 去点赞
     *
     * @param position
     */
    public void onAnswerAddLike(int position) {
        Log.ii("\u53bb\u70b9\u8d5e");
        // The count is captured when the request starts. A failure restores it and sets agreed
        // back to false on the shared list item, then asks the view to redraw that position.
        // Success changes nothing here.
        CommunityQuestionDetail.Answer answer = (CommunityQuestionDetail.Answer) list.get(position).getData();
        long counts = answer.agreeCounts;
        answerUsecase.answerAddLike(answer.id, new BaseOfMaybeSubscribe<CommunityAnswerLike>(view) {
            @Override
            public void onSucceed(CommunityAnswerLike communityAnswerLike) throws Exception {
                Log.ii("\u70b9\u8d5e\u6210\u529f");
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Log.ii("\u70b9\u8d5e\u5931\u8d25");
                answer.agreed = false;
                answer.agreeCounts = counts;
                view.onAddLikeError(position);

            }
        });
    }

    /**
     * 去取消点赞
     *
     * @param position
     */
    public void onAnswerRemoveLike(int position) {
        Log.ii("\u53bb\u53d6\u6d88\u70b9\u8d5e");
        // Mirror of onAnswerAddLike: a failure restores the captured count and sets agreed back to
        // true.
        CommunityQuestionDetail.Answer answer = (CommunityQuestionDetail.Answer) list.get(position).getData();
        long counts = answer.agreeCounts;
        answerUsecase.answerRemoveLike(answer.id, new BaseOfMaybeSubscribe<CommunityAnswerLike>(view) {
            @Override
            public void onSucceed(CommunityAnswerLike communityAnswerLike) throws Exception {
                Log.ii("\u53d6\u6d88\u70b9\u8d5e\u6210\u529f");
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                answer.agreed = true;
                answer.agreeCounts = counts;
                Log.ii("\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25");
                view.onRemoveLikeError(position);

            }
        });
    }

    public UmengShareData getUmengShareData() {
        // Null before the question loads. An empty summary is replaced by a single space, so the
        // share text is never empty.
        return questionDetail != null ?
                new UmengShareData(questionDetail.shareUrl, "", questionDetail.title,
                        TextUtils.isEmpty(questionDetail.summary) ? " " : questionDetail.summary,
                        "text") : null;
    }

    /**
     * 根据新的 intent 重新读取参数并刷新数据
     */
    public void onNewIntent(Intent intent) {
        // Reads the same extras as setIntent, then does a full reload from page 1 for the new
        // question.
        Bundle bundle = intent.getExtras();
        questionId = bundle.getLong("QUESTION_ID", -1);
        isNewPost = bundle.getBoolean("NEW_QUESTION",false);

        onInitRefresh();
    }

    public boolean hideQuestionTitle(){
        // The owner always sees the title; other users lose it when the question is deleted or not
        // shown.
        return questionDetail != null && !questionDetail.questionOfNowUser
                && (questionDetail.deleted || !questionDetail.shown);
    }

}
