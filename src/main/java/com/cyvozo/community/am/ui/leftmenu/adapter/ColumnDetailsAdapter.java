/*
 * Feeds a RecyclerView that shows one column's detail page: a header row for the current section
 * at position 0, an optional horizontally scrolling row of sections at position sectionsIndex - 1,
 * and one row per answer whose view type (2 to 5) follows its picture count. Every row reads the
 * single CommunityHomeModel given to setCommunityData, and each view holder receives the whole
 * model plus the adapter position, so getActualPos and getUpdatePosition must stay exact inverses
 * around the section row. Taps are passed to the CommunityItemClick listener with an integer
 * action code and the tapped section, answer or ClickBean. The update methods change follow,
 * favourite and agree state on the model objects in place, then refresh only the affected row.
 */
package com.cyvozo.community.am.ui.leftmenu.adapter;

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
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseAskMoreAdapter;
import com.cyvozo.community.am.base.adpater.RecyViewHolder;
import com.cyvozo.community.am.base.view.CircleImageView;
import com.cyvozo.community.am.ui.community.adapter.CommunityHomeColumnViewHolder;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.ClickBean;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;
import com.cyvozo.community.am.ui.community.view.CommunityItemClick;
import com.cyvozo.community.am.ui.community.view.HorizonRecyclerView;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The context and perPageSize fields assigned here are declared in BaseAskMoreAdapter; this class
 * supplies the row logic through the base's data-prefixed hooks.
 */
public class ColumnDetailsAdapter extends BaseAskMoreAdapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Null until setCommunityData is called, and getDataItemCount then reports zero rows; every
     * other method that reads it does so without a null check.
     */
    private CommunityHomeModel communityColumnModel;
    /**
     * May be null; each click handler checks it before passing the event on.
     */
    private CommunityItemClick communityItemClick;
    /**
     * Holds the adapter created by the most recent bind of the section row; it stays null until
     * that row is bound, and updateColumnFollowSuccess calls into it.
     */
    private CommunityHomeColumnViewHolder columnViewHolder;

    public ColumnDetailsAdapter(Context context, CommunityItemClick communityItemClick) {
        super();
        this.context = context;
        // The inflater is derived once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.communityItemClick = communityItemClick;
    }

    public ColumnDetailsAdapter(Context context, CommunityItemClick communityItemClick, int pageSize) {
        this(context, communityItemClick);
        // Chains to the two-argument constructor, then overrides the page size held by the base
        // adapter.
        this.perPageSize = pageSize;
    }

    public void setCommunityData(CommunityHomeModel communityColumnModel) {
        // Replaces the whole model and redraws every row; the model's getAnswers() must be
        // non-null, since counting and binding read it unguarded.
        this.communityColumnModel = communityColumnModel;
        notifyDataSetChanged();
    }

    public void setAnswerListData(List<CommunityHomeModel.Datum> answerList) {
        // Appends in order to the list inside the current model, so setCommunityData must already
        // have supplied a model with a non-null answer list.
        communityColumnModel.getAnswers().getData().addAll(answerList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyViewHolder viewHolder = null;
        // Types 0 and 1 come from getDataItemType for the header and section rows, and 2 to 4 are
        // answer layouts with no, one or two images. Any other value, in practice 5, falls to the
        // three-image layout, and the type is passed to the question holder so binding knows how
        // many pictures to expect.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.community_column_detail_title_view, parent, false);
            viewHolder = new HomepageBannerViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.community_home_item_column_view, parent, false);
            viewHolder = new HomepageColumnViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.community_home_item_no_image_view, parent, false);
            viewHolder = new HomepageQuestionViewHolder(2, view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.community_home_item_one_image_view, parent, false);
            viewHolder = new HomepageQuestionViewHolder(3, view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.community_home_item_two_image_view, parent, false);
            viewHolder = new HomepageQuestionViewHolder(4, view);
        } else {
            View view = inflater.inflate(R.layout.community_home_item_three_image_view, parent, false);
            viewHolder = new HomepageQuestionViewHolder(5, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyViewHolder viewHolder = (RecyViewHolder) holder;
        // Each holder gets the full model and the raw adapter position, and picks its own data
        // from them.
        viewHolder.bindData(communityColumnModel, position);
    }

    @Override
    public int getDataItemCount() {
        // Row count is the title row, plus one column row when sections exist and the section
        // index falls within the rows, plus one row per
        // answer. Only getData() is null-checked, so getAnswers() must be non-null whenever a
        // model is set.
        int itemCount = 0;
        if (communityColumnModel == null) {
            itemCount = 0;
        } else {
            if (communityColumnModel.getSections() != null && communityColumnModel.getSections().size() > 0) {
                if (communityColumnModel.getAnswers().getData() != null && communityColumnModel.getAnswers().getData().size() > 0) {
                    // With sections and n answers there is one title row, one section row and n
                    // answer rows; for example, 3 answers give 5 rows.
                    itemCount = 2 + communityColumnModel.getAnswers().getData().size();
                    // If sectionsIndex points beyond those rows, the section row is dropped. With
                    // 3 answers and sectionsIndex 10, the count falls from 5 to 4, position 9 is
                    // never reached, and positions 1 to 3 all map to answers.
                    if (communityColumnModel.getSectionsIndex() > itemCount) {
                        itemCount = itemCount - 1;
                    }
                } else {
                    itemCount = 2;
                    // With no answers the section row is placed at position 1 (sectionsIndex - 1),
                    // directly under the title; this getter writes to the model as it counts.
                    communityColumnModel.setSectionsIndex(2);
                }
            } else {
                // Without sections there is no section row, so a null or empty answer list leaves
                // only the title.
                if (communityColumnModel.getAnswers().getData() == null || communityColumnModel.getAnswers().getData().size() <= 0) {
                    itemCount = 1;
                } else {
                    itemCount = 1 + communityColumnModel.getAnswers().getData().size();
                }
            }
        }
        return itemCount;
    }

    @Override
    public int getDataItemType(int position) {
        int type = 0;
        // Position 0 is always the header row.
        if(position == 0) {
            type = 0;
        }else{
            // The section row is recognised only while sections exist, so a leftover sectionsIndex
            // has no effect once the section list is empty.
            if(position == (communityColumnModel.getSectionsIndex() - 1) && communityColumnModel.getSections() != null && communityColumnModel.getSections().size() > 0) {
                type = 1;
            }else{
                List<CommunityHomeModel.Datum> answers = communityColumnModel.getAnswers().getData();
                CommunityHomeModel.Datum answer = answers.get(getActualPos(position));
                List<String> pictures = answer.getPictures();
                // The type follows the picture count: 1 gives 3, 2 gives 4 and 3 gives 5. A null
                // list, an empty list or more than three pictures all fall back to the text-only
                // type 2.
                type = 2;
                if (pictures != null) {
                    if (pictures.size() == 1) {
                        type = 3;
                    } else if (pictures.size() == 2) {
                        type = 4;
                    } else if (pictures.size() == 3) {
                        type = 5;
                    }
                }
            }
        }
        return type;
    }


    // Maps an adapter position to an index in the answer list, skipping the title row and the column row.
    private int getActualPos(int position) {
        int actualPos = position;
        if(communityColumnModel.getSections() != null && communityColumnModel.getSections().size() > 0) {
            // Example with sectionsIndex 4, so the section row is position 3: positions 1 and 2
            // give answers 0 and 1, and position 4 gives answer 2. Position 3 never reaches here,
            // because getDataItemType returns type 1 for it and the question holder is never bound
            // there.
            if(position < (communityColumnModel.getSectionsIndex() - 1)) {
                actualPos = position - 1;
            }else{
                actualPos = position - 2;
            }
        }else{
            // Without sections, only the title row comes before the answers.
            actualPos = position -1;
        }
        return actualPos;
    }

    /**
     * Binds the header row from getSection(), the single current section, which is separate from
     * the getSections() list used by the section row.
     */
    private class HomepageBannerViewHolder extends RecyViewHolder<CommunityHomeModel> {
        private LinearLayout bgLl;
        private TextView columnDetailTitleTv;
        private TextView columnDetailDesTv;
        private TextView columnDetailFollowTv;
        private TextView columnDetailFollowNumberTv;

        public HomepageBannerViewHolder(View view) {
            super(view);
            bgLl = (LinearLayout) view.findViewById(R.id.column_detail_title_bg_ll);
            columnDetailTitleTv = (TextView) view.findViewById(R.id.column_detail_title_tv);
            columnDetailDesTv = (TextView) view.findViewById(R.id.column_detail_des_tv);
            columnDetailFollowTv = (TextView) view.findViewById(R.id.column_detail_follow_tv);
            columnDetailFollowNumberTv = (TextView) view.findViewById(R.id.column_detail_follow_number_tv);
        }

        @Override
        public void bindData(CommunityHomeModel bannerModel, final int position) {
            final CommunityHomeModel.Section section = bannerModel.getSection();
            // When the section is null the row's views keep whatever they last showed.
            if (section != null) {
                columnDetailTitleTv.setText(section.getName());
                columnDetailDesTv.setText(section.getSummary());
                columnDetailFollowNumberTv.setText(section.getFollowCounts() + "人关注");
                // The follow button's label and background come from isIsFollow; updateTitleColumn
                // flips that flag and rebinds row 0 to refresh them.
                if (section.isIsFollow()) {
                    columnDetailFollowTv.setText("已关注");
                    columnDetailFollowTv.setBackgroundResource(R.drawable.community_corners_rectangle_black_100_alpha_40);
                } else {
                    columnDetailFollowTv.setText(" + 关注");
                    columnDetailFollowTv.setBackgroundResource(R.drawable.comunty_corners_rectangle_red_100);
                }
                columnDetailFollowTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (communityItemClick != null) {
                            // Action code 0 hands the section to the listener, with the position
                            // captured at bind time.
                            communityItemClick.onItemClick(0, position, section);
                        }
                    }
                });

                // Glide loads into a SimpleTarget instead of an ImageView because the image
                // becomes the background of the header's LinearLayout once ready;
                // DiskCacheStrategy.ALL caches both the source and the resized result.
                Glide.with(context).load(section.getBackground()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.sied_pic_default)
                        .placeholder(R.mipmap.question_head_default_small).into(
                        new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                bgLl.setBackground(resource);
                            }
                        });
            }
        }
    }

    private class HomepageColumnViewHolder extends RecyViewHolder<CommunityHomeModel> {
        HorizonRecyclerView recyclerView;
        LinearLayout llContainer;

        public HomepageColumnViewHolder(View view) {
            super(view);
            recyclerView = (HorizonRecyclerView) getView(R.id.horizon_recycle);
            llContainer = (LinearLayout) getView(R.id.ll_column_container);
        }

        @Override
        public void bindData(CommunityHomeModel communityBean, final int position) {
            // Each bind builds a fresh horizontal layout manager and a fresh adapter over the
            // sections list, then stores that adapter in columnViewHolder, so follow updates reach
            // the adapter bound most recently.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            columnViewHolder = new CommunityHomeColumnViewHolder(context, communityBean.getSections(), communityItemClick);
            recyclerView.setAdapter(columnViewHolder);
        }
    }

    private class HomepageQuestionViewHolder extends RecyViewHolder<CommunityHomeModel> {
        private TextView tvRecommend;
        private TextView tvQuestionTitle;
        private View llAnswerUser;
        private View llAnswerContent;
        private CircleImageView civUserIcon;
        private TextView tvAnswerSummary;
        private TextView tvStoreCnt;
        private TextView tvReadCnt;
        private TextView tvAppraiseCnt;
        private ImageView ivAppraise;
        private ImageView ivStore;
        private LinearLayout llImageContainer;
        private ImageView ivImageOne;
        private ImageView ivImageTwo;
        private ImageView ivImageThree;
        private ImageView ivUserLevel;
        private TextView tvUserNickName;
        /**
         * Set from the view type at creation; bindData uses it to decide how many pictures to
         * load.
         */
        private int questionUiType = 0;
        private View llStore;
        private View llRecommand;
        private CircleImageView civRecommendIcon;

        public HomepageQuestionViewHolder(int type, View itemView) {
            super(itemView);
            questionUiType = type;
            tvRecommend = (TextView)itemView.findViewById(R.id.tv_recommend);
            tvQuestionTitle = (TextView)itemView.findViewById(R.id.tv_question_title);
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
            tvUserNickName = (TextView)itemView.findViewById(R.id.tv_user_nickname);
            ivAppraise = (ImageView)itemView.findViewById(R.id.iv_appraise);
            ivStore = (ImageView)itemView.findViewById(R.id.iv_store);
            llStore = itemView.findViewById(R.id.ll_store);
            llRecommand = itemView.findViewById(R.id.ll_recommend);
            civRecommendIcon = (CircleImageView)itemView.findViewById(R.id.civ_recommend_icon);

        }

        @Override
        public void bindData(CommunityHomeModel communityBean, final int position) {
            // With no answers the bind does nothing, leaving the row's old content in place.
            if(communityBean.getAnswers().getData() == null || communityBean.getAnswers().getData().size() <= 0) {
                return;
            }
            // getActualPos turns the adapter position into the answer index.
            final CommunityHomeModel.Datum answers = communityBean.getAnswers().getData().get(getActualPos(position));
            // Action codes sent to the listener are 2 for the title, 3 for the author area, 4 for
            // the answer content (also used by the image strip), 5 for agree and 6 for favourite;
            // the last two wrap the answer with the tapped ImageView in a ClickBean.
            tvQuestionTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(communityItemClick != null) {
                        communityItemClick.onItemClick(2, position, answers);
                    }
                }
            });
            llAnswerUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(communityItemClick != null) {
                        communityItemClick.onItemClick(3, position, answers);
                    }
                }
            });
            llAnswerContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(communityItemClick != null) {
                        communityItemClick.onItemClick(4, position, answers);
                    }
                }
            });
            ivAppraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(communityItemClick != null) {
                        ClickBean clickBean = new ClickBean(answers, ivAppraise);
                        communityItemClick.onItemClick(5, position, clickBean);
                    }
                }
            });
            ivStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(communityItemClick != null) {
                        ClickBean clickBean = new ClickBean(answers, ivStore);
                        communityItemClick.onItemClick(6, position, clickBean);
                    }
                }
            });
            // findViewById returns null when the inflated layout has no such id, and this check
            // lets a layout without an image container bind.
            if(llImageContainer != null) {
                llImageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (communityItemClick != null) {
                            communityItemClick.onItemClick(4, position, answers);
                        }
                    }
                });
            }
            // The recommendation strip is shown only when both the reason text and its icon are
            // non-empty.
            if(StringUtils.isEmpty(answers.getReason()) || StringUtils.isEmpty(answers.getReasonIcon())) {
                llRecommand.setVisibility(View.GONE);
            }else{
                llRecommand.setVisibility(View.VISIBLE);
                tvRecommend.setText(answers.getReason());
                Glide.with(context).load(answers.getReasonIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(civRecommendIcon);
            }
            // Formats view counts in units of ten thousand with one decimal place.
            DecimalFormat fnum = new DecimalFormat("##0.0");
            Glide.with(context).load(answers.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.question_head_default_small)
                    .placeholder(R.mipmap.question_head_default_small).into(civUserIcon);
            UserLevelUtils.setLevel(answers.getLevel(), ivUserLevel, true);
            tvAppraiseCnt.setText(answers.getAgreeCounts() + "万");
            tvAnswerSummary.setText(answers.getSummary());
            tvUserNickName.setText(answers.getNickName());

            String storeText = answers.getFavoriteCounts() + "";
            // The cap starts at exactly 9999: 9998 shows as 9998, and 9999 or more shows as 9999+.
            if (answers.getFavoriteCounts() >= 9999) {
                storeText = "9999+";
            }
            tvStoreCnt.setText(storeText);
            // Favourited answers get the highlight colour and the collected icon, and all others
            // get grey text and the plain icon.
            if (answers.getFavorite()) {
                tvStoreCnt.setTextColor(Color.parseColor("#F5A623"));
                ivStore.setImageResource(R.mipmap.search_icon_collected);
            } else {
                tvStoreCnt.setTextColor(Color.parseColor("#666666"));
                ivStore.setImageResource(R.mipmap.search_icon_collect);

            }

            // Negative agree counts show as 0. This cap is strictly above 9999, so 9999 prints as
            // is and 10000 prints as 9999+, and this text replaces the one set earlier in the
            // method.
            String appCount = answers.getAgreeCounts() < 0 ? "0" : answers.getAgreeCounts() + "";
            if (answers.getAgreeCounts() > 9999) {
                appCount = "9999+";
            }
            tvAppraiseCnt.setText(appCount);

            if (answers.getAgreed()) {
                ivAppraise.setImageResource(R.mipmap.search_icon_zanzan);
                tvAppraiseCnt.setTextColor(Color.parseColor("#F5A623"));

            } else {
                ivAppraise.setImageResource(R.mipmap.search_icon_zan);
                tvAppraiseCnt.setTextColor(Color.parseColor("#666666"));

            }


            tvQuestionTitle.setText(answers.getTitle());
            long viewCnt = answers.getViewCounts();
            // Counts under 1000 clear the label. From 1000 up, a count such as 12345 becomes
            // 1.2345 and is formatted as 1.2 before the unit suffix.
            if(viewCnt < 1000) {
                tvReadCnt.setText("");
            } else{
                String str = fnum.format((float)viewCnt/ 10000);
                tvReadCnt.setText("浏览" + str +"万");
            }
            List<String> pictures = answers.getPictures();
            // questionUiType was chosen from this same picture list in getDataItemType, so the
            // hiding branches run only when the list no longer matches the type; type 5 accepts
            // three or more pictures and loads the first three.
            switch (questionUiType) {
                // Type 2 has no images to load.
                case 2:
                    break;
                case 3:
                    if(pictures != null && pictures.size() == 1) {
                        loadImage(pictures.get(0), ivImageOne);
                    }else{
                        llImageContainer.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if(pictures != null && pictures.size() == 2) {
                        loadImage(pictures.get(0), ivImageOne);
                        loadImage(pictures.get(1), ivImageTwo);
                    }else{
                        llImageContainer.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if(pictures != null && pictures.size() >= 3) {
                        loadImage(pictures.get(0), ivImageOne);
                        loadImage(pictures.get(1), ivImageTwo);
                        loadImage(pictures.get(2), ivImageThree);
                    }else{
                        llImageContainer.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }


    /**
     * Loads a picture into an answer thumbnail, using the same default drawable while loading and
     * on error.
     */
    private void loadImage(String url, ImageView iv) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.sied_pic_default)
                .placeholder(R.drawable.sied_pic_default)
                .into(iv);
    }


    public void updateColumnFollowSuccess(int position) {
        // Passes the call to the section row's adapter; the position is in that adapter's
        // coordinates, and the section row must have been bound at least once.
        columnViewHolder.updateColumnFollow(position);
    }

    public void updateTitleColumn() {
        // Toggles the header section's follow flag locally and moves the follower count one step
        // in the same direction, then rebinds only row 0. Unlike the favourite and agree updates,
        // the count is not clamped here.
        CommunityHomeModel.Section sectionBean = communityColumnModel.getSection();
        if (sectionBean != null) {
            if (sectionBean.isIsFollow()) {
                sectionBean.setIsFollow(false);
                sectionBean.setFollowCounts(sectionBean.getFollowCounts() - 1);
            } else {
                sectionBean.setIsFollow(true);
                sectionBean.setFollowCounts(sectionBean.getFollowCounts() + 1);
            }
            notifyItemChanged(0);
        }
    }

    /**
     * Matches on question id rather than answer id and does not stop at the first hit, so every
     * answer to that question is updated and its row refreshed. On success the flag is set and the
     * count rises by one; on failure the flag is cleared and the count is kept, clamped at zero.
     */
    public void updateQuestionAddFavourite(AgreeFavouriteBean agreeFavouriteBean, boolean isSuccess) {
        int position = 0;
        List<CommunityHomeModel.Datum> answersList = communityColumnModel.getAnswers().getData();
        for (CommunityHomeModel.Datum answerBean : answersList) {
            // getQuestionId() is compared with equals, so each answer must carry a non-null
            // question id.
            if(answerBean.getQuestionId().equals(agreeFavouriteBean.getId())) {
                answerBean.setFavorite(isSuccess);
                long favouriteCounts = answerBean.getFavoriteCounts();
                if (isSuccess) {
                    favouriteCounts ++;
                }
                if(favouriteCounts < 0) {
                    favouriteCounts = 0;
                }
                answerBean.setFavoriteCounts(favouriteCounts);
                // position counts answers, and getUpdatePosition turns it into the row to redraw.
                notifyItemChanged(getUpdatePosition(position));
            }
            position = position + 1;
        }
    }


    /**
     * Mirrors the add path: on success the flag is cleared and the count drops by one, clamped at
     * zero, while on failure the flag stays set and the count is unchanged.
     */
    public void updateQuestionRemoveFavourite(AgreeFavouriteBean agreeFavouriteBean, boolean isSuccess) {
        int position = 0;
        List<CommunityHomeModel.Datum> answersList = communityColumnModel.getAnswers().getData();
        for (CommunityHomeModel.Datum answerBean : answersList) {
            if(answerBean.getQuestionId().equals(agreeFavouriteBean.getId())) {
                answerBean.setFavorite(!isSuccess);
                long favouriteCounts = answerBean.getFavoriteCounts();
                if (isSuccess) {
                    favouriteCounts --;
                }
                if(favouriteCounts < 0) {
                    favouriteCounts = 0;
                }
                answerBean.setFavoriteCounts(favouriteCounts);
                notifyItemChanged(getUpdatePosition(position));
            }
            position = position + 1;
        }
    }

    /**
     * Matches by answer id and stops at the first match. On success the answer is marked agreed
     * and its count rises by one; on failure it is marked not agreed with the count unchanged, and
     * a negative count is clamped to 0.
     */
    public void updateAnswerAddAgree(long answerId, boolean isSuccess) {
        int position = 0;
        List<CommunityHomeModel.Datum> answersList = communityColumnModel.getAnswers().getData();
        for (CommunityHomeModel.Datum answerBean : answersList) {
            if(answerBean.getId() == answerId) {
                answerBean.setAgreed(isSuccess);
                long agreeCounts = answerBean.getAgreeCounts();
                if (isSuccess) {
                    agreeCounts ++;
                }
                if(agreeCounts < 0) {
                    agreeCounts = 0;
                }
                answerBean.setAgreeCounts(agreeCounts);
                notifyItemChanged(getUpdatePosition(position));
                break;
            }
            position = position + 1;
        }
    }

    /**
     * On success the answer is marked not agreed and its count drops by one, for example from 1 to
     * 0, while a count already at 0 stays at 0 through the clamp. On failure it stays marked
     * agreed.
     */
    public void updateAnswerDisagree(long answerId, boolean isSuccess) {
        int position = 0;
        List<CommunityHomeModel.Datum> answersList = communityColumnModel.getAnswers().getData();
        for (CommunityHomeModel.Datum answerBean : answersList) {
            if(answerBean.getId() == answerId) {
                answerBean.setAgreed(!isSuccess);
                long agreeCounts = answerBean.getAgreeCounts();
                if (isSuccess) {
                    agreeCounts --;
                }
                if(agreeCounts < 0) {
                    agreeCounts = 0;
                }
                answerBean.setAgreeCounts(agreeCounts);
                notifyItemChanged(getUpdatePosition(position));
                break;
            }
            position = position + 1;
        }
    }

    // Maps an answer index back to its adapter position.
    private int getUpdatePosition(int position) {
        if(communityColumnModel.getSections() != null && communityColumnModel.getSections().size() > 0) {
            // Example with sectionsIndex 4: answer indexes 0 and 1 go to rows 1 and 2, and index 2
            // skips the section row at 3 and lands on row 4, the reverse of getActualPos.
            if(position < (communityColumnModel.getSectionsIndex() - 2)) {
                position = position + 1;
            }else{
                position = position + 2;
            }
        }else{
            position = position + 1;
        }
        return position;
    }
}
