/*
 * Shows a user's profile page. The header has the avatar, a blurred backdrop, nickname,
 * introduction, level and six capped counters. Below it are a horizontal list of sections and a
 * vertical list of answers. The presenter fetches a UserInfoModel for the stored user id and hands
 * it to setData, which fills the views and caches the strings that sharing and the avatar dialog
 * read later. loadData runs from initData, onResume and onHiddenChanged, so the page reloads
 * whenever it comes back. EventBus messages, registered in initView and unregistered in onDestroy,
 * patch the nickname, introduction and avatar. An avatar change runs through a dialog, a
 * permission check, the camera or picker, then CropActivity, with uriForCamera carried across the
 * round trip.
 */
package com.cyvozo.community.am.ui.homepage.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.R2;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpFragment;
import com.cyvozo.community.am.base.view.CircleImageView;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.community.view.HorizonRecyclerView;
import com.cyvozo.community.am.ui.homepage.activity.AgreeActivity;
import com.cyvozo.community.am.ui.homepage.activity.AnswerActivity;
import com.cyvozo.community.am.ui.homepage.activity.CropActivity;
import com.cyvozo.community.am.ui.homepage.activity.EditInfoActivity;
import com.cyvozo.community.am.ui.homepage.activity.FansActivity;
import com.cyvozo.community.am.ui.homepage.activity.FollowsActivity;
import com.cyvozo.community.am.ui.homepage.activity.InviteActivity;
import com.cyvozo.community.am.ui.homepage.activity.QuestionsActivity;
import com.cyvozo.community.am.ui.homepage.activity.SectionActivity;
import com.cyvozo.community.am.ui.homepage.adapter.HomePageAdapter;
import com.cyvozo.community.am.ui.homepage.adapter.SectionAdapter;
import com.cyvozo.community.am.ui.homepage.model.ImageMessage;
import com.cyvozo.community.am.ui.homepage.model.IntroMessage;
import com.cyvozo.community.am.ui.homepage.model.NickMessage;
import com.cyvozo.community.am.ui.homepage.model.SelectedMessage;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.homepage.presenter.HomePagePresenter;
import com.cyvozo.community.am.ui.homepage.utils.CropUtil;
import com.cyvozo.community.am.ui.homepage.view.HomePageView;
import com.cyvozo.community.am.ui.homepage.view.ScrollViewListener;
import com.cyvozo.community.am.ui.homepage.widgets.HomeHeadDialog;
import com.cyvozo.community.am.ui.homepage.widgets.LoadingView;
import com.cyvozo.community.am.ui.homepage.widgets.PullScrollView;
import com.cyvozo.community.am.ui.homepage.widgets.ShareDialog;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.ByteArrayOutputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseMvpFragment<HomePageView, HomePagePresenter> implements HomePageView, ScrollViewListener, HomeHeadDialog.OnSelectedListener, PullScrollView.OnTurnListener, ShareDialog.ItemClickListener {
    @BindView(R.id.back)
    ImageView mBackImg;
    @BindView(com.cyvozo.parents.am.R.id.line0)
    View mLinew;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.share_more)
    ImageView mShareMore;
    @BindView(R.id.share_friend)
    ImageView mShareFriend;
    @BindView(R.id.share_chat)
    ImageView mShareChat;
    @BindView(R.id.line1)
    View mLineView;
    @BindView(com.cyvozo.parents.am.R.id.edit_info)
    TextView mEditInfo;
    @BindView(com.cyvozo.parents.am.R.id.info_bg)
    ImageView mInfoBg;
    @BindView(com.cyvozo.parents.am.R.id.head_img_set)
    CircleImageView mHeadImg;
    @BindView(com.cyvozo.parents.am.R.id.vip_level)
    ImageView mLevelImg;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(com.cyvozo.parents.am.R.id.introduction)
    TextView mIntroduction;
    @BindView(com.cyvozo.parents.am.R.id.load_view)
    LoadingView mLoadingView;
    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;
    @BindView(com.cyvozo.parents.am.R.id.section_recycler)
    HorizonRecyclerView mSectionRecyclerView;
    @BindView(com.zenvevio.lib.play.R.id.container)
    LinearLayout mContainer;
    @BindView(com.cyvozo.parents.am.R.id.more_answer)
    TextView mAnswerMore;
    @BindView(com.cyvozo.parents.am.R.id.section_layout)
    LinearLayout mSectionLayout;
    @BindView(com.cyvozo.parents.am.R.id.pull_scroll_view)
    PullScrollView mScrollView;
    @BindView(com.cyvozo.parents.am.R.id.answer_counts)
    TextView mAnswerCounts;
    @BindView(com.cyvozo.parents.am.R.id.question_counts)
    TextView mQuestionCounts;
    @BindView(com.cyvozo.parents.am.R.id.agree_counts)
    TextView mAgreeCounts;
    @BindView(com.cyvozo.parents.am.R.id.invite_counts)
    TextView mInviteCounts;
    @BindView(com.cyvozo.parents.am.R.id.fans_counts)
    TextView mFansCounts;
    @BindView(com.cyvozo.parents.am.R.id.follow_counts)
    TextView mFollowsCounts;
    @BindView(com.cyvozo.parents.am.R.id.agree)
    LinearLayout mAgreeLayout;
    @BindView(com.cyvozo.parents.am.R.id.question)
    LinearLayout mQuestionLayout;
    @BindView(com.cyvozo.parents.am.R.id.answer)
    LinearLayout mAnswerLayout;
    @BindView(com.cyvozo.parents.am.R.id.invite)
    LinearLayout mInviteLayout;
    @BindView(com.cyvozo.parents.am.R.id.fans)
    LinearLayout mFansLayout;
    @BindView(com.cyvozo.parents.am.R.id.follows)
    LinearLayout mFollowsLayout;
    @BindView(com.cyvozo.parents.am.R.id.more_btn_sections)
    LinearLayout mBtnMore;
    @BindView(com.cyvozo.parents.am.R.id.edit_linear)
    LinearLayout mLayout;
    /**
     * Both adapters are created empty in initView and only receive data through setNewData in
     * setData.
     */
    private HomePageAdapter mHomePageAdapter;
    private SectionAdapter mSectionAdapter;
    /**
     * Index of the last clicked answer row, set just before it is used to pick the item whose id
     * goes to the detail screen.
     */
    private int currentPosition;
    /**
     * File URI handed to the camera app as EXTRA_OUTPUT and read back in onActivityResult for
     * request code 1, so it must survive recreation of the fragment while the camera app is in
     * front.
     */
    private Uri uriForCamera;
    /**
     * Result list from the picker; only its first element is used.
     */
    private List<Uri> mSelected;
    /**
     * Copied from the latest UserInfoModel in setData and null until then. shareToThird reads
     * shareUrl, nickStr and introductionStr, and the head dialog receives avatarStr.
     */
    private String avatarStr, nickStr, shareUrl, introductionStr;

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }

    /**
     * Restores the pending camera output URI; without it, a fragment rebuilt while the camera app
     * was open would not know which file the photo was written to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            uriForCamera = savedInstanceState.getParcelable("uriForCamera");
        }
    }

    /**
     * Saves uriForCamera under the same key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uriForCamera", uriForCamera);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_page;
    }

    /**
     * Registers for EventBus here, which onDestroy pairs with the unregister. Both lists get a
     * LinearLayoutManager: vertical for answers, horizontal for sections.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // In teacher mode the edit entry is made INVISIBLE, which keeps its space in the layout,
        // instead of GONE.
        if (CommunityStore.getInstance().isTeacherMode()) {
            mLayout.setVisibility(View.INVISIBLE);
        } else {
            mLayout.setVisibility(View.VISIBLE);
        }
        // The backdrop image is given to the pull scroll view as its header view.
        mScrollView.setHeader(mInfoBg);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSectionRecyclerView.setLayoutManager(mManager);


        mHomePageAdapter = new HomePageAdapter(null);
        mRecyclerView.setAdapter(mHomePageAdapter);
        mSectionAdapter = new SectionAdapter(null);
        mSectionRecyclerView.setAdapter(mSectionAdapter);

    }


    @Override
    public void initData() {
        // The first load is not a pull-to-refresh; the same call also runs in onResume and
        // onHiddenChanged.
        loadData(false);

    }

    /**
     * Fills the page from one UserInfoModel. It can run many times, because loads start on resume
     * and on each hide or show, so every view state is set explicitly on each pass rather than
     * assumed from the last one.
     */
    @Override
    public void setData(UserInfoModel data) {
        nickStr = data.getUserBasicInfo().getNickName();
        introductionStr = data.getUserBasicInfo().getIntroduction();
        shareUrl = data.getShareUrl();
        avatarStr = data.getUserBasicInfo().getAvatar();
        // An empty introduction shows a fixed prompt in the view, but introductionStr keeps the
        // empty value, so shareToThird still uses its own default description.
        if (StringUtils.isEmpty(data.getUserBasicInfo().getIntroduction())) {
            mIntroduction.setText("用一句话介绍自己");
        } else {
            mIntroduction.setText(data.getUserBasicInfo().getIntroduction());
        }
        mNickName.setText(data.getUserBasicInfo().getNickName());
        // With an avatar URL, the same image is loaded twice: as-is into the round head view
        // through a SimpleTarget, and blurred with radius 15 and sampling 2 into the backdrop.
        // Without one, the bundled default head and background images are used.
        if (!StringUtils.isEmpty(data.getUserBasicInfo().getAvatar())) {
            Glide.with(getContext()).load(data.getUserBasicInfo().getAvatar()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                        glideAnimation) {
                    mHeadImg.setImageDrawable(resource);
                }
            });
            Glide.with(getActivity()).load(data.getUserBasicInfo().getAvatar()).bitmapTransform(new BlurTransformation(getContext(), 15, 2)).into(mInfoBg);
        } else {
            Glide.with(getContext()).load(R.drawable.me_head_default).into(mHeadImg);
            Glide.with(getContext()).load(R.mipmap.bg).into(mInfoBg);
        }
        UserLevelUtils.setLevel(data.getUserBasicInfo().getLevel(), mLevelImg, true);
        // Each counter shows its value up to 99 and "99+" above it. For example, 99 shows "99" and
        // 150 shows "99+". The first two use a > 99 test and the other four a <= 99 test with an
        // else-if; both forms give the same text.
        if (data.getUserBasicInfo().getAnswerCounts() > 99) {
            mAnswerCounts.setText("99+");
        } else {
            mAnswerCounts.setText(String.valueOf(data.getUserBasicInfo().getAnswerCounts()));
        }
        if (data.getUserBasicInfo().getQuestionCounts() > 99) {
            mQuestionCounts.setText("99+");
        } else {
            mQuestionCounts.setText(String.valueOf(data.getUserBasicInfo().getQuestionCounts()));
        }

        if (data.getUserBasicInfo().getAgreeCounts() <= 99) {
            mAgreeCounts.setText(String.valueOf(data.getUserBasicInfo().getAgreeCounts()));
        } else if (data.getUserBasicInfo().getAgreeCounts() > 99) {
            mAgreeCounts.setText("99+");
        }

        if (data.getUserBasicInfo().getInviteCounts() <= 99) {
            mInviteCounts.setText(String.valueOf(data.getUserBasicInfo().getInviteCounts()));
        } else if (data.getUserBasicInfo().getInviteCounts() > 99) {
            mInviteCounts.setText("99+");
        }

        if (data.getUserBasicInfo().getFanCounts() <= 99) {
            mFansCounts.setText(String.valueOf(data.getUserBasicInfo().getFanCounts()));
        } else if (data.getUserBasicInfo().getFanCounts() > 99) {
            mFansCounts.setText("99+");
        }
        if (data.getUserBasicInfo().getFollowCounts() <= 99) {
            mFollowsCounts.setText(String.valueOf(data.getUserBasicInfo().getFollowCounts()));
        } else if (data.getUserBasicInfo().getFollowCounts() > 99) {
            mFollowsCounts.setText("99+");
        }

        // The divider between the section and answer blocks is shown here only when both lists are
        // non-empty, and the check after the answers hides it when either is empty; between them
        // the divider is set on every call.
        if (data.getAnswers().size() != 0 && data.getSections().size() != 0) {
            mLineView.setVisibility(View.VISIBLE);
        }
        // Sections reach the adapter only when the list is non-empty; with an empty list the block
        // is hidden and the adapter keeps whatever it held before.
        if (data.getSections().size() != 0) {
            mSectionAdapter.setNewData(data.getSections());//设置栏目的数据源
            mSectionLayout.setVisibility(View.VISIBLE);

        } else {
            mSectionLayout.setVisibility(View.GONE);
        }

        // The answer container and the see-all link appear together, only when there is at least
        // one answer.
        if (data.getAnswers().size() != 0) {
            mHomePageAdapter.setNewData(data.getAnswers());//设置回答的数据源
            mContainer.setVisibility(View.VISIBLE);
            mAnswerMore.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
            mAnswerMore.setVisibility(View.GONE);
        }
        if (data.getSections().size() == 0 || data.getAnswers().size() == 0) {
            mLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the text view, not nickStr, so a share made before the next load still uses the
     * nickname from the last setData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNickEvent(NickMessage event) {
        mNickName.setText(event.getNickName());
    }

    /**
     * Likewise updates only the text; introductionStr keeps the value from the last setData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntroductionEvent(IntroMessage event) {
        mIntroduction.setText(event.getIntroduction());
    }

    /**
     * Turns the posted bitmap into PNG bytes so Glide can load them from memory; the quality value
     * 100 has no effect because PNG is lossless.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEvent(SelectedMessage event) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        event.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();

        // The loading view stays up for a fixed 1000 ms. After that the new avatar is shown in
        // both views and a success toast appears.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.postDelayed(new Runnable() {
            public void run() {
                mLoadingView.setVisibility(View.GONE);
                // The delayed task can run after the fragment has detached; with no context it
                // only hides the loading view and stops before touching Glide.
                if (getContext() == null) {
                    return;
                }
                Glide.with(getContext()).load(bytes).into(mHeadImg);
                Glide.with(getContext()).load(bytes).bitmapTransform(new BlurTransformation(getContext(), 15, 3)).into(mInfoBg);
                ToastUtils.showToast(Gravity.CENTER, "修改成功!");
            }
        }, 1000);

    }

    /**
     * Loads an avatar from a path into the head view and, blurred with radius 15 and sampling 3,
     * into the backdrop. Unlike onImageEvent, there is no delay, loading view or toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImagePathEvent(ImageMessage event) {
        Glide.with(getContext()).load(event.getImagePath()).into(mHeadImg);
        Glide.with(getContext()).load(event.getImagePath()).bitmapTransform(new BlurTransformation(getContext(), 15, 3)).into(mInfoBg);
    }

    @Override
    public void initListener() {
        //为scrollview设置滑动监听
        mScrollView.setOnTurnListener(this);
        mScrollView.setScrollViewListener(this);
        // A tap on a section child view logs a statistics event and opens ColumnDetailsActivity
        // with that section's id under "sectionId".
        mSectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                StatisticalUtils.onEvent(getContext(), "geren_lanmu");
                Intent intent = new Intent(mContext, ColumnDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The section id is sent as a String, while questions and answers below send long
                // ids.
                bundle.putString("sectionId", String.valueOf(mSectionAdapter.getItem(i).getId()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }

        });
        mHomePageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only two child views react. The question view opens the question detail with
                // "QUESTION_ID". The answer view logs a statistics event and opens the answer
                // detail with "ANSWER_ID". Any other child id does nothing.
                if (view.getId() == R.id.question) {
                    currentPosition = i;
                    Intent intent = new Intent(getContext(), CommunityQuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("QUESTION_ID", Long.valueOf(mHomePageAdapter.getItem(currentPosition).getQuestionId()));
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (view.getId() == R.id.answer) {
                    StatisticalUtils.onEvent(getContext(), "geren_huida");
                    currentPosition = i;
                    Intent intent = new Intent(getContext(), AnswerDetailMvpLceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("ANSWER_ID", Long.valueOf(mHomePageAdapter.getItem(currentPosition).getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // An empty stored user id is sent as 0. A non-numeric one throws
        // NumberFormatException.
        getPresenter().getUserInfo(CommunityStore.getInstance().getUserIdAsInt(), pullToRefresh);
    }


    /**
     * The loading, content and error callbacks of the view contract leave the screen unchanged on
     * this page.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }


    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    /**
     * Clicks are handled in the annotated onClick below, not here.
     */
    @Override
    public void processClick(View view) {

    }


    /**
     * Disposes the presenter and unregisters from EventBus. Registration happens in initView, so
     * the two must stay paired; otherwise the bus keeps a reference to this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on view id. The two header share buttons share at once. share_more opens a
     * ShareDialog whose choice comes back through onShareClick. The avatar opens HomeHeadDialog
     * whose choice comes back through OnSelected. Each counter or "more" link opens its list
     * screen with the stored user id under "userId". All branches that open a screen log a
     * statistics event first except follows, and answer and more_answer both open AnswerActivity.
     */
    @OnClick({R2.id.head_img_set, R2.id.edit_info, R2.id.answer, R2.id.question, R2.id.agree, R2.id.invite, R2.id.fans, R2.id.follows, R2.id.more_btn_sections, R2.id.share_chat, R2.id.share_friend, R2.id.share_more, R2.id.more_answer})
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.share_chat) {//分享到微信
            shareToThird(SHARE_MEDIA.WEIXIN);
        } else if (view.getId() == R.id.share_friend) {//分享到朋友圈 id
            shareToThird(SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (view.getId() == R.id.share_more) {//分享更多
            ShareDialog mShareDialog = new ShareDialog(getContext(), R.style.BaseDialog);
            mShareDialog.setItemClickListener(this);
            mShareDialog.show();

        } else if (view.getId() == R.id.head_img_set) {//设置头像
            // The current avatar URL goes to the dialog in its arguments; it is null if setData
            // has not run yet. This fragment is registered as the selection listener.
            HomeHeadDialog mObj = new HomeHeadDialog();
            Bundle bundle = new Bundle();
            bundle.putString("avatarStr", avatarStr);
            mObj.setArguments(bundle);
            mObj.setOnSelectedListener(this);
            mObj.show(getFragmentManager(), "");
        } else if (view.getId() == R.id.edit_info) {//编辑信息
            StatisticalUtils.onEvent(getContext(), "geren_bianji");
            Intent intent = new Intent(mContext, EditInfoActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.answer) {//回答
            StatisticalUtils.onEvent(getContext(), "geren_wodehuida");
            Intent intent = new Intent(mContext, AnswerActivity.class);
            Bundle bundle = new Bundle();
            // An empty stored user id is passed as 0, as in loadData.
            bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.question) {//提问
            StatisticalUtils.onEvent(getContext(), "geren_wodetiwen");
            Intent intent = new Intent(mContext, QuestionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.agree) {//点赞
            StatisticalUtils.onEvent(getContext(), "geren_wodedianzan");
            Intent intent = new Intent(mContext, AgreeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.invite) {//邀请
            StatisticalUtils.onEvent(getContext(), "geren_yaoqingwode");
            Intent intent = new Intent(mContext, InviteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.fans) {//粉丝
            StatisticalUtils.onEvent(getContext(), "geren_fensi");
            Intent intent = new Intent(mContext, FansActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.follows) {//关注
            Intent intent = new Intent(mContext, FollowsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.more_btn_sections) {//更多栏目
            StatisticalUtils.onEvent(getContext(), "geren_genduo");
            Intent intent = new Intent(mContext, SectionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.more_answer) {//查看全部的回答
            StatisticalUtils.onEvent(getContext(), "geren_chakanquanbu");
            Intent intent = new Intent(mContext, AnswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }

    /**
     * Position 0 of the head dialog is the camera and position 1 the gallery; any other position
     * is ignored.
     */
    @Override
    public void OnSelected(View v, int position) {
        switch (position) {
            case 0: {


                // With CAMERA granted, a photo is taken only if external storage is mounted;
                // otherwise nothing happens and no message is shown. The output file comes from
                // CropUtil, and its URI is kept in uriForCamera for onActivityResult.
                int hasCameraPermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA);
                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                        startActivityForResult(getImageByCamera, 1);
                    }
                } else {//没有权限申请权限
                    // Below API 23, permissions are granted at install, so no runtime request is
                    // made. The request uses code 4, which onRequestPermissionsResult handles.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                    }
                }


                break;

            }

            case 1: {

                // The gallery option is gated on the READ_EXTERNAL_STORAGE permission. A denial goes
                // through request code 3, which opens the picker once granted.
                int hasStoragePermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    // The picker allows one image with no numbered selection and reports back
                    // under request code 2.
                    Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .imageEngine(new GlideEngine())
                            .forResult(2);
                } else {//没有权限申请权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    }
                }
                break;

            }

            default: {
                break;
            }
        }

    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or picker does nothing. Both routes end in
     * CropActivity with the image URI as a String under "selectedImage": code 1 passes the file
     * the camera wrote to, and code 2 passes the first URI the picker returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity mActivity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            Intent mInent;
            switch (requestCode) {
                case 1: {
                    mInent = new Intent(getContext(), CropActivity.class);
                    mInent.putExtra("selectedImage", uriForCamera.toString());
                    mContext.startActivity(mInent);
                    break;

                }
                case 2:
                    mSelected = Matisse.obtainResult(data);
                    mInent = new Intent(getContext(), CropActivity.class);
                    mInent.putExtra("selectedImage", mSelected.get(0).toString());
                    mContext.startActivity(mInent);
                    break;

                default:
                    break;

            }


        }

    }

    /**
     * Once granted, each request code repeats the action of its option in OnSelected; a denial
     * shows a toast and starts nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                // An empty grantResults, which Android delivers when the request is interrupted,
                // is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .imageEngine(new GlideEngine())
                            .forResult(2);
                } else {
                    Toast.makeText(getContext(), "很遗憾你把存储权限禁用了", Toast.LENGTH_SHORT).show();
                }
                break;
            // Request code 4 comes from the camera option and 3 from the gallery option. Code 4 asks
            // for CAMERA and WRITE_EXTERNAL_STORAGE, but only grantResults[0], the CAMERA result,
            // decides whether to go on; code 3 asks for READ_EXTERNAL_STORAGE only.
            case 4:
                // Same steps as the camera branch of OnSelected, including silently doing nothing
                // when storage is not mounted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                        startActivityForResult(getImageByCamera, 1);
                    }
                } else {
                    Toast.makeText(getContext(), "很遗憾你把相机权限禁用了", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;

        }
    }


    /**
     * Maps the ShareDialog position to a platform. Positions 1 and 2 match the two header buttons,
     * 3 is SHARE_MEDIA.QQ and 4 is SHARE_MEDIA.SINA; any other value shares nothing.
     */
    @Override
    public void onShareClick(int pos) {
        switch (pos) {
            case 1:
                shareToThird(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                shareToThird(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                shareToThird(SHARE_MEDIA.QQ);
                break;
            case 4:
                shareToThird(SHARE_MEDIA.SINA);
                break;

            default:
                break;

        }
    }

    /**
     * Does nothing until setData has supplied a non-empty shareUrl. The title embeds nickStr, and
     * the description is the introduction or, when that is empty, a fixed default. The built
     * UmengShareData goes to shareToThirdParty together with the chosen platform.
     */
    private void shareToThird(SHARE_MEDIA type) {

        if (!StringUtils.isEmpty(shareUrl)) {
            UmengShareData mUmengShareData = new UmengShareData(shareUrl, null, "邀您查看【" + nickStr + "】个人主页", StringUtils.isEmpty(introductionStr) ? "星桥社区, 家庭教育问答专家" : introductionStr, "text");
            shareToThirdParty(type, mUmengShareData);

        }
    }

    /**
     * Required by PullScrollView.OnTurnListener; a turn changes nothing on this page.
     */
    @Override
    public void onTurn() {

    }


    /**
     * Switches the toolbar between two looks on the vertical offset. Any y above 0 gives a white
     * bar, dark share icons, the back arrow and the divider line. A y of 0 or less gives a fully
     * transparent bar (alpha 0 in #00000000) with white icons over the backdrop and hides the back
     * arrow. The images are set again on each call.
     */
    @Override
    public void onScrollChanged(PullScrollView view, int x, int y, int oldx, int oldy) {
        if (y > 0) {
            mBackImg.setVisibility(View.VISIBLE);
            mBackImg.setImageResource(R.mipmap.teacher_home_back);
            mShareChat.setImageResource(R.drawable.question_icon_weixin);
            mShareFriend.setImageResource(R.drawable.question_icon_friend);
            mShareMore.setImageResource(R.drawable.question_icon_more);
            mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
            mLinew.setVisibility(View.VISIBLE);
        } else {
            mBackImg.setVisibility(View.GONE);
            mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
            mShareChat.setImageResource(R.drawable.me_icon_weixin_white);
            mShareFriend.setImageResource(R.drawable.me_icon_friend_white);
            mShareMore.setImageResource(R.drawable.me_icon_more_white);
            mLinew.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Reloads each time the fragment resumes, so the counts and lists show changes made on the
        // screens it opens.
        super.onResume();
        loadData(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads on both hide and show, since the hidden flag is not checked.
        super.onHiddenChanged(hidden);
        loadData(false);
    }
}
