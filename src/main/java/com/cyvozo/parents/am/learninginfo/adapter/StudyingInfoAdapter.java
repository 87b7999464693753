/*
 * Renders a fixed four-row study-info screen in a RecyclerView: a child header, an invitation
 * banner, a bottom panel with either course tabs or an ad video, and a history-course row. Each
 * row's look depends on BaseApplication.isLogin() and on the StudyingInfoModel or
 * StudyingUnloginModel supplied through setData and setUnLoginData, so the matching model must be
 * set before binding. The bottom holder's constructor stores the ViewPager, tab layout and video
 * player in adapter fields, which the binder methods and the player controls then use. Clicks on
 * header, banner and history views are turned into string tags and passed to an outside
 * ISimpleClickListener.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.CustomSlidingTabLayout;
import com.cyvozo.parents.am.learninginfo.listener.ICourseClickListener;
import com.cyvozo.parents.am.learninginfo.model.StudyingInfoModel;
import com.cyvozo.parents.am.learninginfo.model.StudyingUnloginModel;
import com.cyvozo.parents.am.learninginfo.view.CourseInfoFragment;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description:学习信息页面RecyclerView的适配器
 */
public class StudyingInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, Glide requests, screen measurements and dimension lookups throughout the
     * adapter.
     */
    private Context context;
    /**
     * Set only through setActivity.
     */
    private WeakReference<Activity> activityWeakReference;
    private StudyingInfoModel studyingInfoModel;

    /**
     * 未登录或者未添加孩子
     */
    private StudyingUnloginModel studyingUnloginModel;
    protected LayoutInflater inflater;
    private Fragment parentFragment;
    private ViewPager viewPager;
    private CustomSlidingTabLayout slidingTabLayout;
    /**
     * Rebuilt on every course-panel bind and handed to slidingTabLayout together with gradeArray,
     * so both must hold the same number of entries in the same order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();   //用于展示测试课程和正式课程的列表
    private String[] gradeArray;   //tab的标签
    /**
     * Keyed by tab title, so rebuilding the tabs replaces the fragment stored under any title that
     * appears again.
     */
    private HashMap<String, Fragment> fragmentHashMap = new HashMap<>();
    /**
     * Bumped before each course-panel bind. Its parity and divisibility by 3 decide how many tabs
     * binderCourseDetailInfo builds.
     */
    private int tryTimes = 1;
    /**
     * Set to 2 on start or resume, 1 on stop and -1 on completion by the player callbacks below.
     */
    private int videoStatus = -1;       //视频播放的状态：播放中、暂停、结束
    /**
     * Set by the player callbacks and read by resumePlayer, so a video is restarted only if it was
     * playing when the screen paused.
     */
    private boolean bNeedResumeVideo = false;   //需要恢复播放视频的标志
    /**
     * While true, pausePlayer leaves the player running so full-screen playback is not
     * interrupted.
     */
    private boolean bEnterFullScreen = false;

    /**
     * The inflater is created once from the given context and reused for every row type.
     */
    public StudyingInfoAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.parentFragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * View types 0 to 3 match the four fixed positions given by getItemViewType. Each type
     * inflates its own layout and wraps it in the matching holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.studying_info_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.studying_info_book_course, parent, false);
            holder = new InvitationViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.studying_info_bottom, parent, false);
            holder = new BottomViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.see_history_course_item, parent, false);
            holder = new HisotryItemHolder(view);
        }

        return holder;
    }

    /**
     * Picks the binding by adapter position, not by holder type, so positions and view types must
     * stay in step with getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {//学习信息的头部
            HeaderViewHolder vh = ((HeaderViewHolder) holder);
            if (!BaseApplication.isLogin()) { //判断用户是否登录
                //用户未登录
                vh.rlUnLoginInfoHeader.setVisibility(View.VISIBLE);
                vh.llChildInfoHeader.setVisibility(View.GONE);
                // In the logged-out state the add-child area and the head image both route to
                // clickListener.
                vh.rlAddChild.setOnClickListener(clickListener);
                // Both branches pass the same empty URL and default head image, so the unlogged
                // model does not change the header picture.
                if (studyingUnloginModel != null) {
                    String strHeaderImgUrl = "";
                    displayChileHeadImage(strHeaderImgUrl, R.mipmap.default_head_img, vh.civHeaderImage);
                } else {
                    displayChileHeadImage("", R.mipmap.default_head_img, vh.civHeaderImage);
                }
                vh.civHeaderImage.setOnClickListener(clickListener);
                // The fake title view is sized to the status bar height, which reserves that space
                // at the top of the logged-out header.
                int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
                RelativeLayout.LayoutParams lp = (RelativeLayout
                        .LayoutParams) vh.fakeTitle.getLayoutParams();
                lp.height = statusBarHeight;
                vh.fakeTitle.setLayoutParams(lp);
            } else if (studyingInfoModel.getChildrenCount() == 0) {//是否有孩子信息
                vh.rlUnLoginInfoHeader.setVisibility(View.VISIBLE);
                vh.llChildInfoHeader.setVisibility(View.GONE);
                String imgUrl = ImagePrexUtil.ImageUrl(studyingInfoModel.getChildInfo()
                        .getHeadImage());
                displayChileHeadImage(imgUrl, R.mipmap.default_head_img, vh.civHeaderImage);
                vh.civHeaderImage.setOnClickListener(clickListener);
            } else {
                //用户已登录，并且添加过孩子信息
                vh.rlUnLoginInfoHeader.setVisibility(View.GONE);
                vh.llChildInfoHeader.setVisibility(View.VISIBLE);
                // The switch button is shown only when there are at least two children. With one
                // child it stays INVISIBLE so it keeps its space, and its listener is removed.
                if (studyingInfoModel.getChildrenCount() > 1) {
                    vh.tvSwitchChild.setVisibility(View.VISIBLE);
                    vh.tvSwitchChild.setOnClickListener(clickListener);
                } else {
                    vh.tvSwitchChild.setVisibility(View.INVISIBLE);
                    vh.tvSwitchChild.setOnClickListener(null);
                }
                String imgUrl = ImagePrexUtil.ImageUrl(studyingInfoModel.getChildInfo()
                        .getHeadImage());
                displayChileHeadImage(imgUrl, R.mipmap.default_head_img, vh.civChildHeaderImage);
                vh.llCourseHour.setOnClickListener(clickListener);
                vh.llCourseAgenda.setOnClickListener(clickListener);
                vh.civChildHeaderImage.setOnClickListener(clickListener);
                vh.tvGrade.setText(studyingInfoModel.getChildInfo().getGrade());
                vh.tvName.setText(studyingInfoModel.getChildInfo().getName());
                // With no remaining courses, the star container is hidden and made unclickable,
                // and fixed texts replace the course counts.
                if (studyingInfoModel.getLeftCourseCount() == 0) {
                    //用户没有购买课程
                    vh.llStudyingAbilityContainer.setVisibility(View.INVISIBLE);
                    vh.llStudyingAbilityContainer.setOnClickListener(null);
                    vh.tvCourseAgenda.setText("当前暂无课程");
                    vh.tvCourseHour.setText("未购买课时");
                    vh.tvGrowUpInfo.setText("示例1对1，学习超给力");
                    vh.tvGrowUpInfo.setOnClickListener(null);
                } else {
                    vh.tvGrowUpInfo.setOnClickListener(clickListener);
                    vh.tvGrowUpInfo.setText("您的孩子已加入示例 5个月" + " ，击败全国 24%的学生");
                    vh.tvCourseAgenda.setText("近期有" + studyingInfoModel.getLeftCourseCount() + "个待上课程");
                    vh.tvCourseHour.setText("剩余" + studyingInfoModel.getLeftCourseHours() + "课时");
                    vh.llStudyingAbilityContainer.setOnClickListener(clickListener);
                    vh.llStudyingAbilityContainer.setVisibility(View.VISIBLE);
                    // Draws the capability level as filled stars out of five. For example, level 3
                    // gives three filled and two empty stars.
                    displayStudyingAbility(vh.llStudyingAbilityContainer, studyingInfoModel.
                            getChildInfo().getCapabilityLevel());
                }
            }
        } else if (position == 1) {
            // When logged in, the banner row is collapsed by setting its height to zero. The
            // listener is still attached even though the row has no height.
            if (BaseApplication.isLogin()) {
                //用户已经登录，隐藏招募介绍部分
                InvitationViewHolder vh = ((InvitationViewHolder) holder);
                // Marking the holder non-recyclable keeps this zero-height holder from being
                // reused for another binding.
                vh.setIsRecyclable(false);
                RecyclerView.LayoutParams lp = (RecyclerView
                        .LayoutParams) vh.itemView.getLayoutParams();
                lp.height = 0;
                vh.ivInvitation.setOnClickListener(clickListener);
            } else {
                InvitationViewHolder vh = ((InvitationViewHolder) holder);
                vh.ivInvitation.setOnClickListener(clickListener);
            }

        } else if (position == 2) {
            //测试课程、正式课程展示
            if (!BaseApplication.isLogin()) {
                // Logged out, no children, or no remaining courses all fall back to the ad-video
                // panel. Only a logged-in user with at least one child and remaining courses gets
                // the course tabs.
                binderNoChildOrCourse(((BottomViewHolder) holder));
            } else if (studyingInfoModel.getChildrenCount() == 0) {
                binderNoChildOrCourse(((BottomViewHolder) holder));
            } else if (studyingInfoModel.getLeftCourseCount() == 0) {
                binderNoChildOrCourse(((BottomViewHolder) holder));
            } else {
                binderCourseDetailInfo(((BottomViewHolder) holder));
            }
        } else if (position == 3) {
            // The history row is also kept out of recycling, because its height is rewritten on
            // every bind.
            HisotryItemHolder itemHolder = ((HisotryItemHolder) holder);
            itemHolder.setIsRecyclable(false);
            RecyclerView.LayoutParams lp = (RecyclerView
                    .LayoutParams) itemHolder.rlHistoryItem.getLayoutParams();
            // Shown at 60dp only for a logged-in user with at least one child. Otherwise it is
            // collapsed to height 0 and GONE.
            if (BaseApplication.isLogin() && studyingInfoModel.getChildrenCount() > 0) {
                lp.height = ScreenUtils.dip2px(context, 60);
                itemHolder.rlHistoryItem.setLayoutParams(lp);
                itemHolder.rlHistoryItem.setVisibility(View.VISIBLE);
                itemHolder.rlHistoryItem.setOnClickListener(clickListener);
            } else {
                lp.height = 0;
                itemHolder.rlHistoryItem.setLayoutParams(lp);
                itemHolder.rlHistoryItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the URL into the given view with the same placeholder and error image on every path.
     * When the URL is non-empty and the user is logged in, it first reads the child's gender from
     * studyingInfoModel, so that model must not be null then.
     */
    private void displayChileHeadImage(String strUrl, int placeHolderId, ImageView imageView) {
        if (!StringUtils.isEmpty(strUrl)) {
            if (!BaseApplication.isLogin()) {
                Glide.with(context).load(strUrl).placeholder(placeHolderId).error(placeHolderId)
                        .into(imageView);
            } else {
                // Each gender branch issues the same Glide request.
                if (studyingInfoModel.getChildInfo().getGender() == 1) {
                    Glide.with(context).load(strUrl).placeholder(placeHolderId).error(placeHolderId).into(imageView);
                } else if (studyingInfoModel.getChildInfo().getGender() == 2) {
                    Glide.with(context).load(strUrl).placeholder(placeHolderId).error(placeHolderId).into(imageView);
                } else {
                    Glide.with(context).load(strUrl).placeholder(placeHolderId).error(placeHolderId).into(imageView);
                }
            }
        } else {
            Glide.with(context).load(strUrl).placeholder(placeHolderId).error(placeHolderId)
                    .into(imageView);
        }

    }

    /**
     * Shows the course panel and rebuilds the tab titles and fragments. The tab count depends on
     * tryTimes.
     */
    private void binderCourseDetailInfo(BottomViewHolder vh) {
        vh.llCourseInfoBottom.setVisibility(View.VISIBLE);
        vh.llNoChildInfoBottom.setVisibility(View.GONE);
        // From the starting value 1, the first bind makes 2, giving 4 tabs. The next makes 3,
        // giving 5 tabs. Then 4 gives 4 tabs and 5 gives 3 tabs. Even values are tested first, so
        // 6 gives 4 tabs.
        tryTimes += 1;
        int count = 0;
        if (tryTimes % 2 == 0) {
            count = 4;
            gradeArray = new String[4];
            gradeArray[0] = "英语试听课";
            gradeArray[1] = "数学试听课";
            gradeArray[2] = "英语";
            gradeArray[3] = "数学";
        } else if (tryTimes % 3 == 0) {
            count = 5;
            gradeArray = new String[5];
            gradeArray[0] = "英语试听课";
            gradeArray[1] = "数学试听课";
            gradeArray[2] = "英语";
            gradeArray[3] = "数学";
            gradeArray[4] = "化学";
        } else {
            count = 3;
            gradeArray = new String[3];
            gradeArray[0] = "英语试听课";
            gradeArray[1] = "数学试听课";
            gradeArray[2] = "化学";
        }
        // The list is cleared before createFragment appends, so it ends with exactly count
        // fragments matching gradeArray.
        fragmentList.clear();
        for (int j = 0; j < count; j++) {
            createFragment(j);
        }
        // Keeps one page on each side of the current page alive in the ViewPager.
        viewPager.setOffscreenPageLimit(1);
        slidingTabLayout.setViewPager(viewPager, gradeArray, parentFragment, fragmentList);

        //动态设置tab标签的宽度
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The tab strip width is the screen width minus the book_course_tab_width dimension. This
        // is applied after setViewPager so it replaces whatever width the layout gave.
        ViewGroup.LayoutParams layoutParams = slidingTabLayout.getLayoutParams();
        layoutParams.width = screenWidth - (int) context.getResources()
                .getDimension(R.dimen.book_course_tab_width);
        slidingTabLayout.setLayoutParams(layoutParams);
    }

    /**
     * @description:创建课程列表,并设置相应的监听
     */
    private void createFragment(int j) {
        // Builds the fragment for tab j, gives it the shared course listener, and appends it to
        // fragmentList in tab order.
        CourseInfoFragment courseInfoFragment = CourseInfoFragment.getInstance();
        // Indexes 0 and 1 are the two trial-lesson tabs, and every later index is a formal course.
        // This matches the first two titles in each gradeArray variant.
        if (j < 2) {
            courseInfoFragment.setCourseInfoType("testCourse");
        } else {
            courseInfoFragment.setCourseInfoType("formalCourse");
        }
        // initView runs here only when the fragment reports isInit() as true.
        if (courseInfoFragment.isInit())
            courseInfoFragment.initView();
        // Uses gradeArray[j], so gradeArray must already hold at least j+1 titles when this is
        // called.
        fragmentHashMap.put(gradeArray[j], courseInfoFragment);
        courseInfoFragment.setCourseClickListener(myCourseClickListener);
        fragmentList.add(courseInfoFragment);
    }

    /**
     * Hides the course panel and sets up the ad video. The player field must already have been set
     * by a BottomViewHolder constructor.
     */
    private void binderNoChildOrCourse(BottomViewHolder vh) {
        vh.llCourseInfoBottom.setVisibility(View.GONE);
        vh.llNoChildInfoBottom.setVisibility(View.VISIBLE);
        player.ivShare.setVisibility(View.INVISIBLE);
        player.ivBack.setVisibility(View.GONE);
        // Re-registers the callback set on every bind, so the playback flags keep tracking this
        // player.
        player.setJcBuriedPointStandard(jcBuriedPointStandard);
        // The video and thumbnail come from whichever model matches the login state. If that model
        // is null, the player is left without a URL.
        if (BaseApplication.isLogin()) {
            if (studyingInfoModel != null) {
                player.setUp(studyingInfoModel.getAdPanel().getVideo(), "");
                Glide.with(context).load(studyingInfoModel.getAdPanel().getImg())
                        .into(player.ivThumb);
            }
        } else {
            if (studyingUnloginModel != null) {
                player.setUp(studyingUnloginModel.getAdPanel().getVideo(), "");
                Glide.with(context).load(studyingUnloginModel.getAdPanel().getImg())
                        .into(player.ivThumb);
            }
        }
    }

    /**
     * Player callbacks that log each event and keep videoStatus, bNeedResumeVideo and
     * bEnterFullScreen in step with what the user does. Each log line shows the first extra
     * argument when one is passed, otherwise an empty string.
     */
    JCBuriedPointStandard jcBuriedPointStandard = new JCBuriedPointStandard() {
        @Override
        public void onClickStartThumb(String url, Object... objects) {
            Log.i("Buried_Point", "onClickStartThumb title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
            // Starting from the thumbnail counts as playing, so a later resumePlayer will restart
            // the video.
            videoStatus = 2;
            bNeedResumeVideo = true;
        }

        @Override
        public void onClickBlank(String url, Object... objects) {
            Log.i("Buried_Point", "onClickBlank title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onClickBlankFullscreen(String url, Object... objects) {
            Log.i("Buried_Point", "onClickBlankFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onClickStartIcon(String url, Object... objects) {
            bNeedResumeVideo = true;
            videoStatus = 2;
            Log.i("Buried_Point", "onClickStartIcon title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            Log.i("Buried_Point", "onClickStartError title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onClickStop(String url, Object... objects) {
            // A user stop clears the resume flag, so returning to the screen does not restart the
            // video.
            videoStatus = 1;
            bNeedResumeVideo = false;
            Log.i("Buried_Point", "onClickStop title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickStopFullscreen(String url, Object... objects) {
            videoStatus = 1;
            bNeedResumeVideo = false;
            Log.i("Buried_Point", "onClickStopFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickResume(String url, Object... objects) {
            videoStatus = 2;
            bNeedResumeVideo = true;
            Log.i("Buried_Point", "onClickResume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickResumeFullscreen(String url, Object... objects) {
            videoStatus = 2;
            bNeedResumeVideo = true;
            Log.i("Buried_Point", "onClickResumeFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickSeekbar(String url, Object... objects) {
            Log.i("Buried_Point", "onClickSeekbar title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onClickSeekbarFullscreen(String url, Object... objects) {
            Log.i("Buried_Point", "onClickSeekbarFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            // Natural completion resets the status to its initial -1 and clears the resume flag.
            videoStatus = -1;
            bNeedResumeVideo = false;
            Log.i("Buried_Point", "onAutoComplete title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onAutoCompleteFullscreen(String url, Object... objects) {
            videoStatus = -1;
            bNeedResumeVideo = false;
            Log.i("Buried_Point", "onAutoCompleteFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            Log.i("Buried_Point", "onEnterFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
            // Recorded so pausePlayer skips pausing while the video is in full screen.
            bEnterFullScreen = true;
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            Log.i("Buried_Point", "onQuitFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
            // When the player's CURRENT_STATE is 1 on leaving full screen, the resume flag is
            // cleared.
            if (player.CURRENT_STATE == 1) {
                bNeedResumeVideo = false;
            }
            bEnterFullScreen = false;
        }

        @Override
        public void onTouchScreenSeekVolume(String url, Object... objects) {
            Log.i("Buried_Point", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onTouchScreenSeekPosition(String url, Object... objects) {
            Log.i("Buried_Point", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

        }

        @Override
        public void onShareIconClick() {

        }
    };

    /**
     * Stores the logged-in model and redraws all four rows. The full data-set notification follows
     * the range notification and covers the same rows.
     */
    public void setData(StudyingInfoModel studyingInfoModel) {
        this.studyingInfoModel = studyingInfoModel;
        notifyItemRangeChanged(0, 4);
        notifyDataSetChanged();
    }

    /**
     * Stores the logged-out model, which is read by the header and by the ad video panel, and
     * redraws every row.
     */
    public void setUnLoginData(StudyingUnloginModel studyingUnloginModel) {
        this.studyingUnloginModel = studyingUnloginModel;
        notifyDataSetChanged();
    }

    /**
     * The list always has exactly four rows, whatever the data.
     */
    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * Each position maps to the view type with the same number. Any position other than 1, 2 or 3
     * falls to type 0, the header.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 1) {
            viewType = 1;
        } else if (position == 2) {
            viewType = 2;
        } else if (position == 3) {
            viewType = 3;
        }
        return viewType;
    }

    /**
     * Reattaches the callback set when a player exists. This is a no-op before the bottom row has
     * been created.
     */
    public void setPlayerListener() {
        if (player != null)
            player.setJcBuriedPointStandard(jcBuriedPointStandard);
    }

    /**
     * @description:暂停播放视屏
     */
    public void pausePlayer() {
        // Skipped while in full screen, so switching away in that mode leaves playback alone.
        if (player != null) {
            if (!bEnterFullScreen)
                player.pausePlayer(false);
        }
    }

    /**
     * @description:继续播放视屏
     */
    public void resumePlayer() {
        if (player != null) {
            // Only resumes when the callbacks last recorded playback as started or resumed.
            if (bNeedResumeVideo) {
                player.resumePlayer(false);
            }
        }
    }

    /**
     * @description:停止播放视屏
     */
    public void stopPlayer() {
        // Does nothing until the bottom row has created the player.
        if (player != null) {
            player.stopPlayer();
        }
    }


    /**
     * @description:显示星星的个数
     */
    private void displayStudyingAbility(LinearLayout container, int num) {

        // Clears the container before adding views, so rebinding never stacks stars. Each filled
        // star is 20dp wide with a 2dp left margin.
        container.removeAllViews();
        String strNum = String.valueOf(num);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.star_border_show);
            // Each star is 20dp wide and as tall as the container, with a 2dp
            // left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ScreenUtils.dip2px(context, 20), LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(ScreenUtils.dip2px(context, 2), 0, 0, 0);
            imageView.setLayoutParams(params);
            container.addView(imageView, i);
        }
        // Pads with empty stars up to five. A level of 0 gives five empty stars, and 5 or more
        // gives only filled stars.
        for (int j = num; j < 5; j++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.star_border_hide);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ScreenUtils.dip2px(context, 20), LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(ScreenUtils.dip2px(context, 2), 0, 0, 0);
            imageView.setLayoutParams(params);
            container.addView(imageView, j);
        }
    }

    public void setActivity(WeakReference<Activity> activity) {
        this.activityWeakReference = activity;
    }

    /**
     * @description:释放视频播放器
     */
    public void clearData(boolean bRefresh) {
        // Detaches the callbacks before releasing all players, so the release does not change the
        // playback flags. The bRefresh argument does not affect this method.
        if (player != null) {
            player.setJcBuriedPointStandard(null);
            JCVideoPlayer.releaseAllVideos();
        }
    }



    /**
     * Assigned by the BottomViewHolder constructor. The player control methods check for null
     * because they can run before that row exists.
     */
    private JCVideoPlayerStandard player;

    /**
     * @ des：学习信息页面的头部信息
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views for both header modes live in one layout, and onBindViewHolder toggles which
         * container is visible.
         */
        RelativeLayout rlUnLoginInfoHeader;
        LinearLayout llChildInfoHeader;
        CircleImageView civHeaderImage;
        RelativeLayout rlAddChild;

        CircleImageView civChildHeaderImage;
        TextView tvName;
        TextView tvGrade;
        TextView tvSwitchChild;
        TextView tvCourseAgenda;
        TextView tvCourseHour;
        LinearLayout llStudyingAbilityContainer;
        TextView tvGrowUpInfo;
        LinearLayout llCourseAgenda;
        LinearLayout llCourseHour;
        RelativeLayout fakeTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rlUnLoginInfoHeader = (RelativeLayout) itemView.findViewById(R.id.rl_unlogin_info_header);
            llChildInfoHeader = (LinearLayout) itemView.findViewById(R.id.ll_child_info_header);
            // civHeaderImage and civChildHeaderImage are both looked up by R.id.civ_child_logo, so
            // both fields refer to the first view with that id.
            civHeaderImage = (CircleImageView) itemView.findViewById(R.id.civ_child_logo);
            rlAddChild = (RelativeLayout) itemView.findViewById(R.id.rl_add_child);
            civChildHeaderImage = (CircleImageView) itemView.findViewById(R.id.civ_child_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvGrade = (TextView) itemView.findViewById(R.id.tv_grade);
            tvSwitchChild = (TextView) itemView.findViewById(R.id.tv_switch_child);
            tvCourseAgenda = (TextView) itemView.findViewById(R.id.tv_course_agenda);
            tvCourseHour = (TextView) itemView.findViewById(R.id.tv_course_hour);
            llStudyingAbilityContainer = (LinearLayout) itemView.findViewById(R.id.ll_learning_ability_container);
            tvGrowUpInfo = (TextView) itemView.findViewById(R.id.tv_growup_info);
            llCourseAgenda = (LinearLayout) itemView.findViewById(R.id.ll_course_agenda);
            llCourseHour = (LinearLayout) itemView.findViewById(R.id.ll_course_hour);
            fakeTitle = (RelativeLayout) itemView.findViewById(R.id.fake_title);

        }
    }

    /**
     * @ des：学习信息页面的邀请信息
     */
    class InvitationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llInvitatioin;
        ImageView ivInvitation;

        /**
         * Only the banner image is looked up. Its id, iv_book_course, is handled by clickListener
         * as a free-lesson booking.
         */
        public InvitationViewHolder(View itemView) {
            super(itemView);
            ivInvitation = (ImageView) itemView.findViewById(R.id.iv_book_course);
        }
    }

    /**
     * @description:学习信息页面的底部信息
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llNoChildInfoBottom;
        LinearLayout llCourseInfoBottom;

        /**
         * Every time a bottom holder is created, it overwrites the adapter's viewPager,
         * slidingTabLayout and player fields. The most recently created bottom holder is therefore
         * the one binderCourseDetailInfo and binderNoChildOrCourse work on.
         */
        public BottomViewHolder(View itemView) {
            // Every time a bottom holder is created, it overwrites the adapter's viewPager,
            // slidingTabLayout and player fields. The binder methods and player controls therefore
            // always act on the most recently created bottom holder.
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
            slidingTabLayout = (CustomSlidingTabLayout) itemView.findViewById(R.id.course_sliding_tab);
            llNoChildInfoBottom = (LinearLayout) itemView.findViewById(R.id.ll_no_child_info_bottom);
            llCourseInfoBottom = (LinearLayout) itemView.findViewById(R.id.ll_course_info_bottom);
            player = (JCVideoPlayerStandard) itemView.findViewById(R.id.jc_video_player);

        }
    }

    /**
     * @description:历史课程
     */
    class HisotryItemHolder extends RecyclerView.ViewHolder {
        TextView tvTitleInfo;
        TextView tvHistoryInfo;
        View rlHistoryItem;

        /**
         * rlHistoryItem is held as a plain View because onBindViewHolder only changes its layout
         * params, visibility and click listener.
         */
        public HisotryItemHolder(View itemView) {
            super(itemView);
            tvTitleInfo = (TextView) itemView.findViewById(R.id.tv_see_history_course);
            tvHistoryInfo = (TextView) itemView.findViewById(R.id.tv_history_info);
            rlHistoryItem = itemView.findViewById(R.id.rl_history_course);
        }
    }

    /**
     * While this is null, every click handled by clickListener is dropped.
     */
    private ISimpleClickListener simpleClickListener = null;

    /**
     * Receives a string tag naming the tapped area. The object argument is always an empty string
     * in this adapter.
     */
    public interface ISimpleClickListener {
        void onSimpleClick(String strTag, Object object);
    }


    /**
     * Maps each clicked view id to a fixed tag and forwards it. Ids not listed here are ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_history_course:    //点击查看历史课程
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("SEE_HISTORY_COURSE", "");
                    }
                    break;
                case R.id.tv_switch_child:
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("SWITCH_CHILD", "");
                    }
                    break;
                case R.id.ll_course_hour:
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("COURSE_HOUR", "");
                    }
                    break;
                case R.id.ll_course_agenda:
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("COURSE_AGENDA", "");
                    }
                    break;
                case R.id.tv_growup_info:
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("GROWUP_REPORT", "");
                    }
                    break;
                case R.id.civ_child_logo:
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("HEADER_IMAGE", "");
                    }
                    break;
                // The add-child text and container share the ADD_CHILD tag, just as the banner
                // image and the free-course text share BOOK_FREE_COURSE.
                case R.id.tv_add_child:
                case R.id.rl_add_child:
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("ADD_CHILD", "");
                    }
                    break;
                case R.id.ll_learning_ability_container:
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("STUDY_ABILITY", "");
                    }
                    break;
                case R.id.iv_book_course:
                case R.id.tv_book_free_course:
                    if (simpleClickListener != null) {
                        simpleClickListener.onSimpleClick("BOOK_FREE_COURSE", "");
                    }
                    break;
            }
        }
    };

    /**
     * Given to every CourseInfoFragment built by createFragment. This implementation adds no
     * behaviour of its own.
     */
    ICourseClickListener myCourseClickListener = new ICourseClickListener() {

    };


    /**
     * May be set or replaced at any time, because clickListener reads the field on each click.
     */
    public void setSimpleClickListener(ISimpleClickListener simpleClickListener) {
        this.simpleClickListener = simpleClickListener;
    }

}
