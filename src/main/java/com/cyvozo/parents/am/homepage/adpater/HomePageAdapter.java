/*
 * Drives a home-page list with a fixed five rows, each bound by one of the holder-specific
 * bindViewHolder overloads: a banner carousel with a rolling notice strip, a horizontal
 * parent-test list, a four-slot special-topic grid, a three-slot hot-course block and a vertical
 * top-topic list. setHomeData stores every section's data, stops the banner and notice animation,
 * then asks for a full rebind; binding the banner row restarts auto-scroll through a Runnable that
 * reposts itself on the banner ViewPager every 3000 ms. Clicks are forwarded to listeners held in
 * fields; item clicks pass a section code (2 for courses, 3 for special topics) plus a slot index.
 * The top-topic adapter is created only when its row binds, so setMoreParentsInfoData,
 * getInformationPageCnt and a useful isNeedLoadMore depend on that bind having happened.
 */
package com.cyvozo.parents.am.homepage.adpater;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.homepage.model.HomePageBean;
import com.cyvozo.parents.am.homepage.view.VerticalRollingTextView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class HomePageAdapter extends SupportAnnotatedAdapter implements HomePageAdapterBinder {

    /**
     * Passed to the top-topic adapter only at the moment that row binds, so it must be set before
     * binding to take effect.
     */
    private OnAskMoreListener askMoreListener;
    /**
     * True while the user drags the banner; MyPagerListener sets it and the auto-scroll Runnable
     * skips advancing a page while it is set.
     */
    private boolean isDragging;
    /**
     * Last visible position in the top-topic list, refreshed by scrollListener and read by
     * isNeedLoadMore.
     */
    private int lastVisibleItem;
    /**
     * Layout manager of the top-topic list; it is replaced on each bind of that row, and
     * scrollListener reads whichever one is current.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Latest bound banner holder, kept so the page listener can move its indicator.
     */
    private HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder myholder = null;
    private List<String> mNoticeList;
    private List<HomePageBean.Banner> mBannerList;
    private HomePageBean.Notices mNotices;
    private List<HomePageBean.TestsInfo> mParentTestList;
    private List<HomePageBean.TestsInfo> mParentTest1 = new LinkedList<>();
    private List<HomePageBean.TestsInfo> mParentTest2 = new LinkedList<>();
    private List<HomePageBean.TopParentLesson> mTopParentLessonList;
    private List<HomePageBean.SpecialList> mSpecialTopicList;
    private List<HomePageBean.TopTopic> mTopTopicList;
    private HomePageBean.SpecialTopics specialTopics;
    private WeakReference<Context> context;
    private OnBannerListener onBannerListener;
    private OnItemListener onItemListener;
    private OnMoreListener onMoreListener;
    /**
     * Null until the banner row binds, which is why StopScroll and startScroll check it.
     */
    private ViewPager bannerPager;
    private VerticalRollingTextView verticalRollingTextView;
    private OnNoticeListener onNoticeListener;
    private OnSignListener onSignListener;
    private OnLineCustomerListener onLineCustomerListener;
    private TopTopicItemHolder topTopicItemHolder;
    /**
     * Limits adding the page-change listener to the first banner bind that has more than one
     * banner.
     */
    private boolean isFirstSlide = true;
    /**
     * Checked by the Runnable on every tick, so setting it ends the repost chain at the next run
     * even if a callback is still queued.
     */
    private boolean isStopBanner = false;
    private boolean hotCourseOne = false;
    private boolean hotCourseTwo = false;
    private boolean hotCourseThree = false;

    /**
     * Advances the banner by one page, then reposts itself 3000 ms later, forming a loop that
     * lasts until isStopBanner is set; because BannerAdapter reports Integer.MAX_VALUE pages, +1
     * does not run out of pages in practice.
     */
    Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStopBanner) {
                if (!isDragging) {
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                }
                // Reposting happens even while dragging, so the loop survives a drag and resumes
                // advancing once it ends.
                bannerPager.postDelayed(this, 3000);
            }
        }
    };

    /**
     * The context is held weakly, and the binders check or use context.get() each time they need
     * it.
     */
    public HomePageAdapter(Context context) {
        super(context);
        this.context = new WeakReference<Context>(context);
    }

    /**
     * If notices are null, mNoticeList keeps its previous value, but the banner binder then skips
     * the notice strip because it checks mNotices first.
     */
    public void setHomeData(HomePageBean obj) {
        mNotices = obj.getNotices();
        if (mNotices != null)
            mNoticeList = mNotices.getNoticeRecords();
        mBannerList = obj.getBanners();
        mParentTestList = obj.getTestsInfo();
        mTopParentLessonList = obj.getTopParentLessons();
        specialTopics = obj.getSpecialTopics();
        mSpecialTopicList = specialTopics.getSpecialList();
        mTopTopicList = obj.getTopTopics();
        // Animation is stopped before the rebind; the banner binder turns auto-scroll back on when
        // there is more than one banner.
        StopScroll();
        notifyDataSetChanged();
    }

    /**
     * Sets the flag first and then removes any pending Runnable; either view may still be null if
     * the banner row has never bound.
     */
    public void StopScroll() {
        isStopBanner = true;
        if (bannerPager != null)
            bannerPager.removeCallbacks(myRunnable);
        if (verticalRollingTextView != null)
            verticalRollingTextView.stop();
    }

    /**
     * Resumes the notice rolling and, through autoScroll, reposts the Runnable; autoScroll removes
     * pending callbacks first, so repeated calls do not stack timers.
     */
    public void startScroll() {
        isStopBanner = false;
        if (verticalRollingTextView != null)
            verticalRollingTextView.run();
        if (bannerPager != null)
            autoScroll(bannerPager);
    }


    @Override
    public int getItemCount() {
        // The row count is always five whatever the data, so each binder must cope with null or
        // short lists.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        int ret = 0;
        if (position >= 1) {
            if (position == 1) {
                ret = 1;
            } else if (position == 3) {
                ret = 3;
            } else if (position == 4) {
                ret = 4;
            } else if (position == 2) {
                ret = 2;
            }
        }
        return ret;
    }

    /**
     * Posting always goes through the bannerPager field, not the argument; when stopped, it only
     * reapplies the argument's current page to the field pager.
     */
    private void autoScroll(ViewPager pagerBanner) {
        if (!isStopBanner) {
            // Removing before posting keeps at most one pending Runnable, so binding again does
            // not speed up the rotation.
            bannerPager.removeCallbacks(myRunnable);
            bannerPager.postDelayed(myRunnable, 3000);
        } else {
            bannerPager.setCurrentItem(pagerBanner.getCurrentItem());
        }
    }

    @Override
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder vh, int position) {
        // The whole banner setup is skipped if the context has been collected.
        if (context.get() != null) {
            // On large screens the banner height becomes two fifths of the screen width; for
            // example, a width of 1200 px gives 20/50 of that, 480 px.
            if (isPad(context.get())) {
                ViewGroup.LayoutParams layoutParams = vh.bannerFrame.getLayoutParams();
                layoutParams.height = ScreenUtils.getScreenWidth(context.get()) * 20 / 50;
                vh.bannerFrame.setLayoutParams(layoutParams);
            }
            myholder = vh;
            final HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder vh2 = vh;
            // The indicator shows one dot per banner, or none when the list is null.
            vh.indicator.setCount(mBannerList != null ? mBannerList.size() : 0);

            //设置适配器
            BannerAdapter bannerAdapter = new BannerAdapter(context.get(), mBannerList);
            vh.banner.setAdapter(bannerAdapter);
            bannerPager = vh.banner;
            // Starting at size*100 lets the user swipe backward many pages while position % size
            // still maps to the first banner; for example, 4 banners start at page 400, and 400 %
            // 4 = 0 matches indicator dot 0.
            vh.banner.setCurrentItem(mBannerList != null ? mBannerList.size() * 100 : 0);
            vh.indicator.setSelection(0);

            // With more than one banner, auto-scroll and swiping are on; with exactly one, swiping
            // is off and nothing is scheduled; an empty or null list leaves setScroll untouched.
            if (mBannerList != null) {
                if (mBannerList.size() > 1) {
                    isStopBanner = false;
                    autoScroll(vh.banner);
                    if (isFirstSlide) {
                        isFirstSlide = false;
                        //设置更新监听
                        vh.banner.addOnPageChangeListener(new MyPagerListener());
                    }
                    vh.banner.setScroll(true);
                } else if (mBannerList.size() == 1) {
                    vh.banner.setScroll(false);
                }
            }
            // The notice strip is only set up when records exist and are non-empty; otherwise its
            // visibility stays as the layout defines it.
            if (mNotices != null && mNotices.getNoticeRecords() != null) {
                if (mNoticeList.size() > 0) {
                    // Kept so StopScroll and startScroll can pause and resume the rolling text.
                    verticalRollingTextView = vh.rolltext;
                    vh.rolltext.setDataSetAdapter(new HomePageAdapter.NoticAdapter(mNoticeList));
                    vh.rolltext.run();
                    vh.noticeLayout.setVisibility(View.VISIBLE);
                    // Closing hides the strip and stops the rolling; vh2 is the final copy the
                    // anonymous listeners capture.
                    vh.close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vh2.noticeLayout.setVisibility(View.GONE);
                            vh2.rolltext.stop();
                        }
                    });
                    vh.noticeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("TAG", "");
                            // onNoticeListener is read at click time, so it must be set before the
                            // user taps the notice.
                            onNoticeListener.onNoticeClick(mNotices);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_PARENT_TEST_ViewHolder vh, int position) {
        // Each bind builds a fresh horizontal layout manager and a new ParentTestHolder, passing
        // this adapter as its binder.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.get());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.recycleView.setLayoutManager(linearLayoutManager);
        vh.recycleView.setAdapter(new ParentTestHolder(context.get(), mParentTestList, this));
    }

    @Override
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder vh, final int position) {
        // Fills at most four fixed slots: list index i goes to icon, info and item number i+1, and
        // any slot without an item keeps whatever it showed before.
        if (mSpecialTopicList != null) {
            vh.specialTitle.setText(specialTopics.getSpecialTitle());
            for (int i = 0; i < mSpecialTopicList.size(); i++) {
                // Items past index 3 are ignored because there are only four slots.
                if (i > 3) {
                    break;
                }
                HomePageBean.SpecialList specialTopic = mSpecialTopicList.get(i);
                switch (i) {
                    case 0:
                        loadGlideImage(specialTopic.getIcon(), vh.icon1, R.mipmap.whole_defect_picture, R.mipmap.whole_defect_picture);
                        vh.info1.setText(specialTopic.getName());
                        vh.item1.setOnClickListener(new View.OnClickListener() {
                            @Override

                            public void onClick(View v) {
                                // Each slot's click reports section 3, its slot index and the list
                                // item read at click time.
                                onItemListener.onItemClick(3, 0, mSpecialTopicList.get(0));
                            }
                        });
                        break;
                    case 1:
                        loadGlideImage(specialTopic.getIcon(), vh.icon2, R.mipmap.whole_defect_picture, R.mipmap.whole_defect_picture);
                        vh.info2.setText(specialTopic.getName());
                        vh.item2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemListener.onItemClick(3, 1, mSpecialTopicList.get(1));
                            }
                        });
                        break;
                    case 2:
                        loadGlideImage(specialTopic.getIcon(), vh.icon3, R.mipmap.whole_defect_picture, R.mipmap.whole_defect_picture);
                        vh.info3.setText(specialTopic.getName());
                        vh.item3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemListener.onItemClick(3, 2, mSpecialTopicList.get(2));
                            }
                        });
                        break;
                    case 3:
                        loadGlideImage(specialTopic.getIcon(), vh.icon4, R.mipmap.whole_defect_picture, R.mipmap.whole_defect_picture);
                        vh.info4.setText(specialTopic.getName());
                        vh.item4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemListener.onItemClick(3, 3, mSpecialTopicList.get(3));
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
        // The more button is wired even when the topic list is null, and passes this row's
        // position together with the specialTopics object.
        vh.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreListener.onMoreClick(position, "", specialTopics);
            }
        });
    }

    @Override
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder vh, int position) {
        // A new layout manager and a new TopTopicItemHolder are created on every bind; the
        // load-more listener is attached only if one was set earlier.
        linearLayoutManager = new LinearLayoutManager(context.get());
        vh.recycleView.setLayoutManager(linearLayoutManager);
        topTopicItemHolder = new TopTopicItemHolder(context.get(), mTopTopicList, this);
        vh.recycleView.setAdapter(topTopicItemHolder);
        if (askMoreListener != null) {
            topTopicItemHolder.setLoadMoreListener(askMoreListener);
        }
        // The same scrollListener instance is added to the list on each bind of this row.
        vh.recycleView.addOnScrollListener(scrollListener);
    }

    /**
     * Returns true only when the last visible row is the last item of the top-topic adapter and
     * that adapter reports load-more as enabled; for example, with 10 items, lastVisibleItem 9
     * defers to getLoadMoreStatus. It returns false before the row has bound.
     */
    public boolean isNeedLoadMore() {
        boolean ret = false;
        if (topTopicItemHolder != null)
            if ((lastVisibleItem + 1 == topTopicItemHolder.getItemCount())) {
                ret = topTopicItemHolder.getLoadMoreStatus();
            }
        return ret;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The position comes from the field layout manager, which is the one set by the latest
            // top-topic bind.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * Loads a URL into the view through Glide, caching every version on disk and cross-fading in;
     * the callers here pass the same resource as both the placeholder and the error image.
     */
    private void loadGlideImage(String imgUrl, ImageView imageView, int errId, int placeHold) {
        Glide.with(context.get()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(placeHold).error(errId).into(imageView);
    }

    /**
     * One listener serves all three course slots: the view id picks lesson index 0, 1 or 2, the
     * list size is checked at click time, and a missing lesson shows a toast instead of calling
     * onItemListener with section code 2.
     */
    private View.OnClickListener myViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_course:
                    if (mTopParentLessonList.size() >= 1) {
                        onItemListener.onItemClick(2, 0, mTopParentLessonList.get(0));
                    } else {
                        ToastDialog.showToast(context.get(), "暂无热门课程");
                    }
                    break;
                case R.id.sub_layout1:
                    if (mTopParentLessonList.size() >= 2) {
                        onItemListener.onItemClick(2, 1, mTopParentLessonList.get(1));
                    } else {
                        ToastDialog.showToast(context.get(), "暂无热门课程");
                    }
                    break;
                case R.id.sub_layout2:
                    if (mTopParentLessonList.size() >= 3) {
                        onItemListener.onItemClick(2, 2, mTopParentLessonList.get(2));
                    } else {
                        ToastDialog.showToast(context.get(), "暂无热门课程");
                    }
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public void bindViewHolder(HomePageAdapterHolders.VIEWTYPE_OPEN_COURSE_ViewHolder vh, final int position) {
        // The three flags are cleared on each bind and set again only for the slots that receive a
        // lesson.
        hotCourseOne = false;
        hotCourseTwo = false;
        hotCourseThree = false;
        // Up to three lessons are shown: index 0 fills the large view and indexes 1 and 2 fill the
        // two small views; image URLs go through ImagePrexUtil.ImageUrl first.
        if (mTopParentLessonList != null) {
            for (int i = 0; i < mTopParentLessonList.size(); i++) {
                if (i > 2) {
                    break;
                }
                HomePageBean.TopParentLesson topParentLesson = mTopParentLessonList.get(i);
                String imgUrl = ImagePrexUtil.ImageUrl(topParentLesson.getImage());
                switch (i) {
                    case 0:
                        hotCourseOne = true;
                        // On large screens the large course image uses the same
                        // two-fifths-of-width height as the banner.
                        if (isPad(context.get())) {
                            ViewGroup.LayoutParams layoutParams = vh.courseBigView.getLayoutParams();
                            layoutParams.height = ScreenUtils.getScreenWidth(context.get()) * 20 / 50;
                            vh.courseBigView.setLayoutParams(layoutParams);
                        }
                        loadGlideImage(imgUrl, vh.courseBigView, R.mipmap.whole_defect_film345_204, R.mipmap.whole_defect_film345_204);
                        vh.txtTitle.setText(topParentLesson.getTitle());
                        vh.txtDesc.setText(topParentLesson.getSummary());
                        vh.courseLayout.setOnClickListener(myViewListener);
                        break;
                    case 1:
                        hotCourseTwo = true;
                        loadGlideImage(imgUrl, vh.subImage1, R.mipmap.whole_defect_film170_100, R.mipmap.whole_defect_film170_100);
                        vh.subTitle1.setText(topParentLesson.getTitle());
                        vh.subDesc1.setText(topParentLesson.getSummary());
                        vh.subLayout1.setOnClickListener(myViewListener);
                        break;
                    case 2:
                        hotCourseThree = true;
                        loadGlideImage(imgUrl, vh.subImage2, R.mipmap.whole_defect_film170_100, R.mipmap.whole_defect_film170_100);
                        vh.subTitle2.setText(topParentLesson.getTitle());
                        vh.subDesc2.setText(topParentLesson.getSummary());
                        vh.subLayout2.setOnClickListener(myViewListener);
                        break;
                    default:
                        break;
                }
            }
        }
        // The more-course button passes this row's position and two empty strings.
        vh.moreCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreListener.onMoreClick(position, "", "");
            }
        });
    }

    /**
     * Listener setters only store the reference; click handlers read the field when clicked, so
     * setting a listener after binding still takes effect.
     */
    public void setOnBannerListener(OnBannerListener bannerListener) {
        onBannerListener = bannerListener;
    }

    public void setOnMoreListener(OnMoreListener moreListener) {
        onMoreListener = moreListener;
    }

    public void setOnNoticeListener(OnNoticeListener noticeListener) {
        onNoticeListener = noticeListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnSignClickListener(OnSignListener signClickListener) {
        onSignListener = signClickListener;
    }

    public void setOnCustomerClickListener(OnLineCustomerListener customerClickListener) {
        onLineCustomerListener = customerClickListener;
    }

    /**
     * Receives the tapped banner and its index within the banner list.
     */
    public interface OnBannerListener {
        public void onItemClick(HomePageBean.Banner banner, int id);
    }

    public interface OnNoticeListener {
        public void onNoticeClick(HomePageBean.Notices notices);
    }

    /**
     * id is the adapter position of the row that was tapped; the url argument is an empty string
     * in every call shown here, and obj is specialTopics or an empty string.
     */
    public interface OnMoreListener {
        public void onMoreClick(int id, String url, Object obj);
    }

    /**
     * Keeps the dot indicator matched to the endless pager and tells the auto-scroll Runnable when
     * a drag is in progress.
     */
    class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int page) {
            if (mBannerList.size() > 0) {
                if (myholder != null) {
                    // The page is reduced modulo the banner count; for example, page 401 with 4
                    // banners selects dot 1.
                    myholder.indicator.setSelection(page % mBannerList.size());
                }
            } else {
                if (myholder != null) {
                    myholder.indicator.setSelection(0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isDragging = true;
                    break;
                // Both the settling and idle states clear the flag, so auto-advance resumes as
                // soon as the finger lifts.
                case ViewPager.SCROLL_STATE_SETTLING:
                    isDragging = false;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    isDragging = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives the banner pager an effectively endless set of pages: each page inflates a new view
     * and shows the banner at position % list size.
     */
    public class BannerAdapter extends PagerAdapter {
        Context ctx = null;
        List<HomePageBean.Banner> bannerlist;

        public BannerAdapter(Context ct, List<HomePageBean.Banner> bannerlist) {
            ctx = ct;
            this.bannerlist = bannerlist;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {// 判断view中关联的是否是我们传递进来的视图
            // Pages are keyed by the view itself, matching what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {// 初始化一个position位置上的视图

            Log.i("PagerAdapter", "method instantiateItem be calling:" + position);
            View v = LayoutInflater.from(ctx).inflate(R.layout.homepage_banner_item, container, false);
            ImageView img = (ImageView) v.findViewById(R.id.imageView1);
            // With a null or empty list the image stays blank, but the view is still added so the
            // pager always gets a page.
            if (bannerlist != null && bannerlist.size() > 0) {
                final HomePageBean.Banner banner = bannerlist.get(position % bannerlist.size());
                // The concatenation turns the banner's image value into a String for Glide.
                String imgurl = "" + banner.getImage();
                Log.i("PagerAdapterimgurl", "imgurl:" + imgurl);
                loadGlideImage(imgurl, img, R.mipmap.register_btn_huise, R.mipmap.register_btn_huise);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The banner passed to the listener is read from the outer mBannerList at
                        // click time, using an index taken modulo this adapter's list size.
                        if (mBannerList != null && bannerlist.size() > 0) {
                            HomePageBean.Banner bannerBean = mBannerList.get(position % bannerlist.size());
                            onBannerListener.onItemClick(bannerBean, position % bannerlist.size());
                        }

                    }
                });
            }
            // The inflated view is added to the container and returned as the page key.
            container.addView(v);
            return v;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {// 将一个position位置上的视图销毁掉
            Log.i("PagerAdapter", "method destroyItem be calling");
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }
    }

    /**
     * Feeds the rolling notice text, showing each string unchanged.
     */
    public class NoticAdapter extends DataSetAdapter<String> {

        public NoticAdapter(List<String> beanList) {
            super(beanList);
        }

        @Override
        protected String text(String s) {
            return s;
        }
    }

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setAskMoreListener(OnAskMoreListener askMoreListener) {
        this.askMoreListener = askMoreListener;
    }

    /**
     * Needs the top-topic row to have been bound, because topTopicItemHolder is created only
     * there.
     */
    public void setMoreParentsInfoData(List<HomePageBean.TopTopic> infoList) {
        topTopicItemHolder.setData(infoList);
    }

    /**
     * Reports the top-topic adapter's current page number; this also needs that row to have been
     * bound first.
     */
    public int getInformationPageCnt() {
        return topTopicItemHolder.getPageNo();
    }

    /**
     * 判断当前设备是手机还是平板
     *
     * @param context
     * @return 平板返回 True，手机返回 False
     */
    public static boolean isPad(Context context) {
        // Masks out the screen-size bits of the configuration and compares them with LARGE, so
        // both large and extra-large screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
