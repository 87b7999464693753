/*
 * Builds a RecyclerView home feed from one CommunityHomeModel: an optional banner row first, an
 * optional horizontal column row placed at the model's sectionsIndex, and answer rows whose layout
 * depends on how many pictures each answer has. setCommunityData replaces the model and
 * setAnswerListData appends to it. getDataItemCount refreshes the hasBanner and hasAnswer flags,
 * and getDataItemType, getActualPos and getUpdatePosition read those flags to map adapter rows to
 * answer indices and back. Clicks are passed to one CommunityItemClick with an integer code, the
 * update methods change agree and favourite state in the model and redraw the affected rows, and a
 * local store of read answer ids shows opened titles in grey.
 */
package com.cyvozo.community.am.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseAskMoreAdapter;
import com.cyvozo.community.am.base.adpater.RecyViewHolder;
import com.cyvozo.community.am.base.dao.AnswerReadDao;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.CircleImageView;
import com.cyvozo.community.am.ui.community.db.AnswerRead;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.ClickBean;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;
import com.cyvozo.community.am.ui.community.view.CommunityItemClick;
import com.cyvozo.community.am.ui.community.view.HorizonRecyclerView;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据adapter
 */
public class CommunityHomeAdapter extends BaseAskMoreAdapter<RecyclerView.ViewHolder> {
    /**
     * Single source for every row. It is null until setCommunityData is called, and
     * getDataItemCount then reports zero rows.
     */
    private CommunityHomeModel communityHomeModel;

    /**
     * hasBanner is recomputed on every getDataItemCount call. The hasSection field is assigned
     * there too, but the methods call hasSection() instead.
     */
    private boolean hasSection, hasBanner;
    /**
     * True when the answer list exists and is non-empty. When it is false, getDataItemType makes
     * every non-banner row the column row.
     */
    private boolean hasAnswer;

    private ArrayList<String> bannerList = new ArrayList<>();
    /**
     * Set when the banner row's holder is created. It stays null if no banner row has been
     * inflated, which is why the play controls check it.
     */
    private Banner bannerView;

    private LayoutInflater inflater;

    private CommunityItemClick communityItemClick;

    /**
     * Stores the context used for inflating rows and for Glide loads. The listener may be null;
     * every click handler checks it before forwarding.
     */
    public CommunityHomeAdapter(Context context, CommunityItemClick clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.communityItemClick = clickListener;
    }

    public CommunityHomeAdapter(Context context, CommunityItemClick clickListener, int perPageSize) {
        this(context, clickListener);
        this.perPageSize = perPageSize;
    }

    /**
     * Replaces the whole model and redraws all rows. Any later call to the other public methods
     * needs this model and its answer data to be non-null.
     */
    public void setCommunityData(CommunityHomeModel communityHomeModel) {
        this.communityHomeModel = communityHomeModel;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the existing answer list rather than replacing it. It requires
     * setCommunityData to have supplied a model whose answer data list is non-null.
     */
    public void setAnswerListData(List<CommunityHomeModel.Datum> data) {
        communityHomeModel.getAnswers().getData().addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Fetched from the shared store on each call instead of being cached in a field.
     */
    private AnswerReadDao getAnswerReadDao() {
        return CommunityStore.getInstance().getAnswerReadDao();
    }

    //检查某个回答是否已经阅读过
    private boolean questionHasAnswered(long answerId) {
        // Runs a database query for rows with this answer id each time it is called, including
        // once per answer row bind. Any match counts as read.
        List<AnswerRead> answerReads = getAnswerReadDao().queryBuilder().where(AnswerReadDao.Properties.AnswerId.eq(answerId)).list();
        return (answerReads != null && answerReads.size() >= 1);
    }

    /**
     * Records an answer as read only if no record exists yet, so repeated taps never add duplicate
     * rows. notifyItemChanged rebinds the row so its title turns grey. If the insert throws, the
     * exception is dropped and the row is not refreshed. position must be an adapter position, not
     * an answer index.
     */
    public void insertAnswerRead(int position, long answerId) {
        AnswerRead answerRead = new AnswerRead();
        if (!questionHasAnswered(answerId)) {
            answerRead.setAnswerId(answerId);
            try {
                getAnswerReadDao().insert(answerRead);
                notifyItemChanged(position);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyViewHolder viewHolder;
        // View types are 0 for banner, 1 for column, and 2 to 5 for answers with no, one, two or
        // three pictures. The else branch also catches any other value as the three-image layout.
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.community_home_item_banner_view, parent, false);
            viewHolder = new HomepageBannerViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.community_home_item_column_view, parent, false);
            viewHolder = new HomepageColumnViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.community_home_item_no_image_view, parent, false);
            viewHolder = new HomepageQuestionViewHolder(2, itemView);
        } else if (viewType == 3) {
            View itemView = inflater.inflate(R.layout.community_home_item_one_image_view, parent, false);
            viewHolder = new HomepageQuestionViewHolder(3, itemView);
        } else if (viewType == 4) {
            View itemView = inflater.inflate(R.layout.community_home_item_two_image_view, parent, false);
            viewHolder = new HomepageQuestionViewHolder(4, itemView);
        } else {
            View itemView = inflater.inflate(R.layout.community_home_item_three_image_view, parent, false);
            viewHolder = new HomepageQuestionViewHolder(5, itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder here extends RecyViewHolder, so binding is delegated to it with the whole
        // model and the adapter position. Each holder picks its own slice of the model.
        RecyViewHolder viewHolder = ((RecyViewHolder) holder);
        viewHolder.bindData(communityHomeModel, position);
    }

    @Override
    public int getDataItemCount() {
        // One row for a banner, one for the column strip, plus one per answer. For example, with
        // banners, sections and 10 answers this returns 2 + 10 = 12, and with only 10 answers it
        // returns 10.
        int itemCount;
        if (communityHomeModel == null) {
            itemCount = 0;
        } else {
            // Reset before recomputing so a model that lost its banners or answers does not keep
            // stale flags.
            hasBanner = false;
            hasAnswer = false;

            if (communityHomeModel.getBanners() != null && communityHomeModel.getBanners().size() > 0)
                hasBanner = true;

            hasSection = hasSection();

            if (communityHomeModel.getAnswers() != null && communityHomeModel.getAnswers().getData() != null && communityHomeModel.getAnswers().getData().size() > 0)
                hasAnswer = true;

            if (hasBanner) {
                if (hasSection()) {
                    if (hasAnswer) {
                        itemCount = 2 + communityHomeModel.getAnswers().getData().size();
                    } else {
                        itemCount = 2;
                    }
                } else {
                    if (hasAnswer) {
                        itemCount = 1 + communityHomeModel.getAnswers().getData().size();
                    } else {
                        itemCount = 1;
                    }
                }
            } else {
                if (hasSection()) {
                    if (hasAnswer) {
                        itemCount = 1 + communityHomeModel.getAnswers().getData().size();
                    } else {
                        itemCount = 1;
                    }
                } else {
                    if (hasAnswer) {
                        itemCount = communityHomeModel.getAnswers().getData().size();
                    } else {
                        itemCount = 0;
                    }
                }
            }
        }
        return itemCount;
    }

    @Override
    public int getDataItemType(int position) {
        int itemViewType;
        // Depends on the flags set by the latest getDataItemCount. Row 0 is the banner only when
        // banners exist.
        if (position == 0 && hasBanner) {
            itemViewType = 0;
        } else if ((position == communityHomeModel.getSectionsIndex() + (hasBanner ? 1 : 0) && hasSection()) || !hasAnswer) {
            itemViewType = 1;
        } else {
            List<CommunityHomeModel.Datum> answers = communityHomeModel.getAnswers().getData();
            // Converts the adapter row to an answer index before reading pictures.
            CommunityHomeModel.Datum datum = answers.get(getActualPos(position));
            List<String> pictures = datum.getPictures();
            // Exactly one, two or three pictures give types 3, 4 and 5. Null, empty or more than
            // three pictures fall back to the no-image type 2.
            if (pictures != null) {
                if (pictures.size() == 1) {
                    itemViewType = 3;
                } else if (pictures.size() == 2) {
                    itemViewType = 4;
                } else if (pictures.size() == 3) {
                    itemViewType = 5;
                } else {
                    itemViewType = 2;
                }
            } else {
                itemViewType = 2;
            }
        }
        return itemViewType;
    }

    /**
     * Null or empty sections mean no column row. This requires a non-null model.
     */
    public boolean hasSection() {
        return communityHomeModel.getSections() != null && communityHomeModel.getSections().size() > 0;
    }

    //返回answer数据的index
    private int getActualPos(int position) {
        // Maps an adapter row to an answer index by subtracting the banner row and, past the
        // column, the column row as well.
        int realStartPos;
        if (hasSection() && hasBanner) {
            // With a banner and sectionsIndex 3, rows 1 to 3 give answers 0 to 2, row 4 is the
            // column, and row 5 gives 5 - 2 = answer 3.
            if (position < communityHomeModel.getSectionsIndex() + 1) {
                realStartPos = position - 1;
            } else {
                realStartPos = position - 2;
            }
        } else if (hasBanner) {
            realStartPos = position - 1;
        } else if (hasSection() && position > communityHomeModel.getSectionsIndex()) {
            realStartPos = position - 1;
        } else {
            realStartPos = position;
        }
        return realStartPos;
    }

    /*轮播控制*/
    public void startBannerPlay() {
        // Both controls do nothing before the banner holder exists, so hosts can call them from
        // lifecycle callbacks without checking for a banner.
        if (bannerView != null)
            bannerView.startAutoPlay();
    }

    public void stopBannerPlay() {
        if (bannerView != null)
            bannerView.stopAutoPlay();
    }

    /**
     * Banner clicks use code 0 and pass the banner item at the clicked index from the current
     * model.
     */
    private OnBannerListener bannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            //click
            if (communityItemClick != null)
                communityItemClick.onItemClick(0, position, communityHomeModel.getBanners().get(position));
        }
    };

    //使用Glide加载图片
    private void GlideLoadImage(ImageView imageView, String imageUrl) {
        // Caches both original and resized images on disk and shows the same default drawable
        // while loading and on failure.
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.sied_pic_default).error(R.drawable.sied_pic_default).into(imageView);
    }

    /**************专栏逻辑处理****************/
    private CommunityHomeColumnViewHolder columnViewHolder;

    /**
     * Needs the column row to have been bound at least once, because the column adapter field is
     * only assigned in that row's bindData.
     */
    public void updateColumnFollowSuccess(int position) {
        columnViewHolder.updateColumnFollow(position);
    }

    /**************点赞和收藏逻辑处理****************/
    public void updateQuestionAddFavourite(AgreeFavouriteBean favouriteBean, boolean isSuccess) {
        // Walks every answer without stopping, because several answers can belong to the same
        // question and all of them need the new favourite state.
        List<CommunityHomeModel.Datum> answers = communityHomeModel.getAnswers().getData();
        int position = 0;
        for (CommunityHomeModel.Datum datum : answers) {
            if (datum.getQuestionId().equals(favouriteBean.getId())) {
                // The favourite flag follows the request outcome. Example: count 5 with success
                // gives favourite true and count 6, and failure gives favourite false with the
                // count left at 5.
                datum.setFavorite(isSuccess);
                long favoriteCounts = datum.getFavoriteCounts();
                if (isSuccess)
                    favoriteCounts++;
                if (favoriteCounts < 0)
                    favoriteCounts = 0;
                datum.setFavoriteCounts(favoriteCounts);
                // position counts answer indices, so it is converted to an adapter row before
                // notifying.
                notifyItemChanged(getUpdatePosition(position));
            }
            position++;
        }
    }

    public void updateQuestionRemoveFavourite(AgreeFavouriteBean favouriteBean, boolean isSuccess) {
        List<CommunityHomeModel.Datum> answers = communityHomeModel.getAnswers().getData();
        int position = 0;
        for (CommunityHomeModel.Datum datum : answers) {
            if (datum.getQuestionId().equals(favouriteBean.getId())) {
                // A successful removal clears the flag and lowers the count, for example 5 to 4. A
                // count already at 0 stays at 0 because of the clamp below. A failed removal
                // leaves the flag set.
                datum.setFavorite(!isSuccess);
                long favoriteCounts = datum.getFavoriteCounts();
                if (isSuccess)
                    favoriteCounts--;
                if (favoriteCounts < 0)
                    favoriteCounts = 0;
                datum.setFavoriteCounts(favoriteCounts);
                notifyItemChanged(getUpdatePosition(position));
            }
            position++;
        }
    }

    public void updateAnswerAddAgree(long answerId, boolean isSuccess) {
        List<CommunityHomeModel.Datum> answers = communityHomeModel.getAnswers().getData();
        int position = 0;
        for (CommunityHomeModel.Datum datum : answers) {
            // Agree state belongs to a single answer, so matching is by answer id and the loop
            // stops at the first hit.
            if (datum.getId() == answerId) {
                // Example: 9 agrees with success gives agreed true and 10 agrees. Failure marks it
                // not agreed and leaves the count unchanged.
                datum.setAgreed(isSuccess);
                long agreeCounts = datum.getAgreeCounts();
                if (isSuccess)
                    agreeCounts++;
                if (agreeCounts < 0)
                    agreeCounts = 0;
                datum.setAgreeCounts(agreeCounts);
                notifyItemChanged(getUpdatePosition(position));
                break;
            }
            position++;
        }
    }

    public void updateAnswerDisagree(long answerId, boolean isSuccess) {
        List<CommunityHomeModel.Datum> answers = communityHomeModel.getAnswers().getData();
        int position = 0;
        for (CommunityHomeModel.Datum datum : answers) {
            if (datum.getId() == answerId) {
                // A successful withdrawal clears the flag and lowers the count by one, never below
                // zero.
                datum.setAgreed(!isSuccess);
                long agreeCounts = datum.getAgreeCounts();
                if (isSuccess)
                    agreeCounts--;
                if (agreeCounts < 0)
                    agreeCounts = 0;
                datum.setAgreeCounts(agreeCounts);
                notifyItemChanged(getUpdatePosition(position));
                break;
            }
            position++;
        }
    }

    /**
     * Inverse of getActualPos, from answer index back to adapter position. With a banner and a
     * sectionsIndex of 3, answer 2 goes to row 3 and answer 3 goes to row 5, because the column
     * row is skipped. Both branches add one row for the banner at position 0 when there is one.
     */
    private int getUpdatePosition(int position) {
        int updatePosition;
        int bannerRow = hasBanner ? 1 : 0;
        if (hasSection()) {
            if (position < communityHomeModel.getSectionsIndex()) {
                updatePosition = position + bannerRow;
            } else {
                updatePosition = position + bannerRow + 1;
            }
        } else {
            updatePosition = position + bannerRow;
        }
        return updatePosition;
    }

    /**************首页banner viewHolder****************/
    private class HomepageBannerViewHolder extends RecyViewHolder<CommunityHomeModel> {
        public HomepageBannerViewHolder(View itemView) {
            super(itemView);
            // Publishes the banner view to the adapter so the start and stop controls can reach it
            // after creation.
            bannerView = (Banner) itemView.findViewById(R.id.banner);
        }

        @Override
        public void bindData(CommunityHomeModel communityHomeModel, int pos) {
            List<String> imageUrlList = new ArrayList<>();
            imageUrlList.clear();
            // Each bind rebuilds the URL list from the model's banners. A null model or null
            // banner list leaves the list empty.
            for (int i = 0; communityHomeModel != null && communityHomeModel.getBanners() != null && i < communityHomeModel.getBanners().size(); i++) {
                imageUrlList.add(communityHomeModel.getBanners().get(i).getImage());
            }
            // Reconfigures and restarts the banner on every bind with a 2000 ms page delay, then
            // makes sure auto play is running.
            bannerView.setImages(imageUrlList).setImageLoader(new GlideImageLoader()).setOnBannerListener(bannerListener).setDelayTime(2000).start();
            startBannerPlay();
        }
    }

    /**************首页专栏viewHolder****************/
    private class HomepageColumnViewHolder extends RecyViewHolder<CommunityHomeModel> {
        /**
         * Field initializers run after the super constructor returns, so the item view is already
         * available to these lookups.
         */
        HorizonRecyclerView recyclerView = (HorizonRecyclerView) getView(R.id.horizon_recycle);
        LinearLayout llContainer = (LinearLayout) getView(R.id.ll_column_container);

        public HomepageColumnViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(CommunityHomeModel communityHomeModel, int pos) {
            // A new horizontal layout manager and column adapter are created on each bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Replaces the adapter-level reference that updateColumnFollowSuccess uses, so follow
            // updates go to the column adapter shown most recently.
            columnViewHolder = new CommunityHomeColumnViewHolder(context, communityHomeModel.getSections(), communityItemClick);
            recyclerView.setAdapter(columnViewHolder);
        }
    }

    /**************首页question viewHolder****************/
    private class HomepageQuestionViewHolder extends RecyViewHolder<CommunityHomeModel> {
        /**
         * Records which of types 2 to 5 this holder was inflated for. The picture switch in
         * bindData uses it to decide how many images to load.
         */
        private int questionUiType;
        private TextView tvRecommend;
        private TextView tvQuestionTitle;
        private View llAnswerUser;
        private View llAnswerContent;
        private TextView tvAppraiseCnt;
        private TextView tvStoreCnt;
        private TextView tvReadCnt;

        private LinearLayout llImageContainer;
        private ImageView ivImageOne;
        private ImageView ivImageTwo;
        private ImageView ivImageThree;
        private ImageView ivUserLevel;
        private TextView tvAnswerSummary;

        private CircleImageView civUserIcon;
        /**
         * Holds the pending avatar request so the next bind can cancel it on a recycled holder.
         */
        private SimpleTarget<GlideDrawable> avatarTarget;
        private TextView tvUserNickName;

        private ImageView ivAppraise;
        private ImageView ivStore;

        private View llAppraise;
        private View llStore;
        private View llRecommand;
        private CircleImageView civRecommendIcon;

        public HomepageQuestionViewHolder(int type, View itemView) {
            super(itemView);

            questionUiType = type;

            tvRecommend = (TextView) itemView.findViewById(R.id.tv_recommend);
            tvQuestionTitle = (TextView) itemView.findViewById(R.id.tv_question_title);
            llAnswerUser = itemView.findViewById(R.id.ll_answer_user);
            llAnswerContent = itemView.findViewById(R.id.ll_answer_content);
            tvAppraiseCnt = (TextView) itemView.findViewById(R.id.tv_appraise_cnt);
            tvStoreCnt = (TextView) itemView.findViewById(R.id.tv_store_cnt);
            tvReadCnt = (TextView) itemView.findViewById(R.id.tv_read_cnt);

            llImageContainer = (LinearLayout) itemView.findViewById(R.id.ll_img_container);
            ivImageOne = (ImageView) itemView.findViewById(R.id.iv_img_one);
            ivImageTwo = (ImageView) itemView.findViewById(R.id.iv_img_two);
            ivImageThree = (ImageView) itemView.findViewById(R.id.iv_img_three);
            ivUserLevel = (ImageView) itemView.findViewById(R.id.iv_user_level);
            tvAnswerSummary = (TextView) itemView.findViewById(R.id.tv_answer_summary);

            civUserIcon = (CircleImageView) itemView.findViewById(R.id.civ_user_image);
            tvUserNickName = (TextView) itemView.findViewById(R.id.tv_user_nickname);

            ivAppraise = (ImageView) itemView.findViewById(R.id.iv_appraise);
            ivStore = (ImageView) itemView.findViewById(R.id.iv_store);

            llAppraise = itemView.findViewById(R.id.ll_appraise);
            llStore = itemView.findViewById(R.id.ll_store);

            llRecommand = itemView.findViewById(R.id.ll_recommend);
            civRecommendIcon = (CircleImageView) itemView.findViewById(R.id.civ_recommend_icon);
        }

        @Override
        public void bindData(CommunityHomeModel communityHomeModel, final int pos) {
            // Resolves the answer for this row through getActualPos. The listeners below capture
            // both this answer and the adapter position at bind time.
            final CommunityHomeModel.Datum answers = communityHomeModel.getAnswers().getData().get(getActualPos(pos));
            //查看推荐
            tvRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityItemClick != null)
                        communityItemClick.onItemClick(1, pos, answers);
                }
            });
            //问题标题
            tvQuestionTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityItemClick != null)
                        communityItemClick.onItemClick(2, pos, answers);
                }
            });
            //社区回答用户信息
            llAnswerUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityItemClick != null)
                        communityItemClick.onItemClick(3, pos, answers);
                }
            });
            //社区回答
            llAnswerContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityItemClick != null)
                        communityItemClick.onItemClick(4, pos, answers);
                }
            });
            //赞
            llAppraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityItemClick != null) {
                        ClickBean clickBean = new ClickBean(answers, ivAppraise);
                        communityItemClick.onItemClick(5, pos, clickBean);
                    }
                }
            });
            //收藏
            llStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityItemClick != null) {
                        ClickBean clickBean = new ClickBean(answers, ivStore);
                        communityItemClick.onItemClick(6, pos, clickBean);
                    }
                }
            });
            // Checked for null so that a layout without an image container can still be bound.
            // Image taps reuse code 4, the same as tapping the answer body.
            if (llImageContainer != null) {
                llImageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (communityItemClick != null)
                            communityItemClick.onItemClick(4, pos, answers);
                    }
                });
            }

            // The recommendation row appears only when both the reason text and its icon URL are
            // non-empty. Otherwise it is hidden, so a recycled row does not keep an old reason.
            if (!StringUtils.isEmpty(answers.getReason()) && !StringUtils.isEmpty(answers.getReasonIcon())) {
                llRecommand.setVisibility(View.VISIBLE);
                tvRecommend.setText(answers.getReason());
                Glide.with(context).load(answers.getReasonIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(civRecommendIcon);
            } else {
                llRecommand.setVisibility(View.GONE);
            }

            // Formats with one decimal place, used for the read count below.
            DecimalFormat fnum = new DecimalFormat("##0.0");

            //加载头像
            if (avatarTarget != null) {
                // Cancels any avatar load started by an earlier bind of this holder, so a late
                // result cannot overwrite the new author's picture.
                Glide.clear(avatarTarget);
            }
            // The drawable is set on the circle view manually in onResourceReady instead of
            // loading into the view directly.
            avatarTarget = Glide.with(context).load(answers.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.question_head_default_small).placeholder(R.mipmap.question_head_default_small).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    civUserIcon.setImageDrawable(resource);
                }
            });

            UserLevelUtils.setLevel(answers.getLevel(), ivUserLevel, true);

            //点赞
            tvAppraiseCnt.setText(answers.getAgreeCounts() + "万");

            //内容摘要
            tvAnswerSummary.setText(answers.getSummary());

            //用户昵称
            tvUserNickName.setText(answers.getNickName());

            //收藏
            String strStoreCount;
            // Negative counts show as 0 and counts above 9999 show as 9999+. For example, 12000
            // displays 9999+ and -1 displays 0.
            if (answers.getFavoriteCounts() < 0) {
                strStoreCount = "0";
            } else {
                strStoreCount = "" + answers.getFavoriteCounts();
            }
            if (answers.getFavoriteCounts() > 9999) {
                strStoreCount = "9999+";
            }
            tvStoreCnt.setText(strStoreCount);

            // Favourited answers get a highlighted count colour and the filled collect icon.
            // Others get grey with the outline icon.
            if (answers.getFavorite()) {
                tvStoreCnt.setTextColor(Color.parseColor("#F5A623"));
                ivStore.setImageResource(R.mipmap.search_icon_collected);
            } else {
                tvStoreCnt.setTextColor(Color.parseColor("#666666"));
                ivStore.setImageResource(R.mipmap.search_icon_collect);
            }

            // Agree counts use the same clamping as the favourite count, and this value is what
            // ends up displayed.
            String strAppraiseCnt;
            if (answers.getAgreeCounts() < 0) {
                strAppraiseCnt = "0";
            } else {
                strAppraiseCnt = "" + answers.getAgreeCounts();
            }
            if (answers.getAgreeCounts() > 9999) {
                strAppraiseCnt = "9999+";
            }
            tvAppraiseCnt.setText(strAppraiseCnt);

            // The agree icon and count colour follow the answer's agreed flag.
            if (answers.getAgreed()) {
                ivAppraise.setImageResource(R.mipmap.search_icon_zanzan);
                tvAppraiseCnt.setTextColor(Color.parseColor("#F5A623"));
            } else {
                ivAppraise.setImageResource(R.mipmap.search_icon_zan);
                tvAppraiseCnt.setTextColor(Color.parseColor("#666666"));
            }

            //题目标题
            tvQuestionTitle.setText(answers.getTitle());

            //题目是否已经阅读
            if (questionHasAnswered(answers.getId())) {
                // Grey for answers already recorded as read, dark for unread ones. The result
                // comes from a database lookup on each bind.
                tvQuestionTitle.setTextColor(Color.parseColor("#999999"));
            } else {
                tvQuestionTitle.setTextColor(Color.parseColor("#333333"));
            }

            //阅读数
            long readCnt = answers.getViewCounts();
            // Counts of 1000 or more are shown in units of ten thousand. Example: 12345 / 10000 =
            // 1.2345, formatted to 1.2, giving 浏览1.2万, and 1000 gives 0.1. Smaller counts clear
            // the text.
            if (readCnt >= 1000) {
                String readCntStr = fnum.format((float) readCnt / 10000f);
                tvReadCnt.setText("浏览" + readCntStr + "万");
            } else {
                tvReadCnt.setText("");
            }
            //图片处理
            List<String> pictures = answers.getPictures();
            // Loads images only when the picture count matches the layout type. Otherwise the
            // image container is hidden. Type 5 accepts three or more pictures, and type 2 has no
            // images to load.
            switch (questionUiType) {
                case 3:
                    //有一张图片
                    if (pictures != null && pictures.size() == 1) {
                        GlideLoadImage(ivImageOne, pictures.get(0));
                    } else {
                        llImageContainer.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (pictures != null && pictures.size() == 2) {
                        GlideLoadImage(ivImageOne, pictures.get(0));
                        GlideLoadImage(ivImageTwo, pictures.get(1));
                    } else {
                        llImageContainer.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (pictures != null && pictures.size() >= 3) {
                        GlideLoadImage(ivImageOne, pictures.get(0));
                        GlideLoadImage(ivImageTwo, pictures.get(1));
                        GlideLoadImage(ivImageThree, pictures.get(2));
                    } else {
                        llImageContainer.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
