/*
 * RecyclerView adapter that shows a list of community sections as cards, each with a logo rounded
 * on its top corners, a name and a follow button. The adapter keeps the section list it was given
 * and passes the list with a position to ColumnItemView.bindData, which reads the section at that
 * index and fills the views. A tap on the card and a tap on the follow area both go to the
 * CommunityItemClick callback, each with a different first argument. updateColumnFollow marks the
 * matching section as followed and redraws only that row.
 */
package com.cyvozo.community.am.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.RecyViewHolder;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;
import com.cyvozo.community.am.ui.community.view.CommunityItemClick;
import com.cyvozo.community.am.utils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CommunityHomeColumnViewHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so updateColumnFollow changes the same Section objects the
     * caller holds.
     */
    private List<CommunityHomeModel.Section> sectionList;
    /**
     * May be null; both click listeners check it before calling.
     */
    private CommunityItemClick communityItemClick;
    private int followPosition = -1;
    public CommunityHomeColumnViewHolder(Context context, List<CommunityHomeModel.Section> sectionList, CommunityItemClick communityItemClick) {
        this.context = context;
        this.sectionList = sectionList;
        this.communityItemClick = communityItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the same layout is
        // used for every view type.
        View view = LayoutInflater.from(context).inflate(R.layout.community_home_column_item, parent, false);
        return  new ColumnItemView(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a ColumnItemView.
        ColumnItemView columnItemView = (ColumnItemView) holder;
        columnItemView.bindData(sectionList, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return sectionList == null?0:sectionList.size();
    }



    /**
     * Finds the first section whose id equals id, sets it to followed and refreshes only that row;
     * the Long id is unboxed for the comparison. For ids 5, 7, 9 and id 7, the match is found at i
     * = 1, so notifyItemChanged(1) runs and the loop stops; if nothing matches, nothing changes.
     */
    public void updateColumnFollow(int id) {
        int i = 0;
        for (CommunityHomeModel.Section section: sectionList) {
            if (section.getId() == id){
                section.setIsFollow(true);
                notifyItemChanged(i);
                break;
            }
            i++;
        }

    }


    private class ColumnItemView extends RecyViewHolder<List<CommunityHomeModel.Section>>{
        private ImageView ivColumn;
        private LinearLayout llItem;
        private RelativeLayout rlFollow;
        private TextView tvColumnName;
        private TextView tvFollow;

        public ColumnItemView(View itemView) {
            super(itemView);
            ivColumn = (ImageView) itemView.findViewById(R.id.iv_column);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_column_item);
            rlFollow = (RelativeLayout) itemView.findViewById(R.id.rl_follow);
            tvColumnName = (TextView) itemView.findViewById(R.id.tv_column_name);
            tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
        }

        @Override
        public void bindData(List<CommunityHomeModel.Section> columnList, int position) {
            // The listeners below capture this position and section, so a click reports the values
            // from the most recent bind of this holder.
            CommunityHomeModel.Section section = columnList.get(position);

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityItemClick != null){
                        // The first argument, 8 here and 9 for the follow area below, tells the
                        // callback which part of the card was tapped.
                        communityItemClick.onItemClick(8, position, section);
                    }
                }
            });

            rlFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityItemClick != null){
                        communityItemClick.onItemClick(9, position, section);
                    }
                }
            });

            // Both branches set the background, icon, colour and text, because a recycled holder
            // keeps whatever the previous section left in those views.
            if (section.isIsFollow()){
                rlFollow.setBackground(context.getResources().getDrawable(R.drawable.community_corners_rectangle_f4f5f7_100));
                // Zero ids remove the left add icon that the unfollowed branch sets.
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tvFollow.setTextColor(Color.parseColor("#999999"));
                tvFollow.setText("已关注");
            }else{
                rlFollow.setBackground(context.getResources().getDrawable(R.drawable.comunty_corners_rectangle_red_100));
                tvFollow.setText("关注");
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.question_icon_add,0,0,0);
                tvFollow.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // The logo gets 4dp corners on its top edge only, converted to pixels for this screen.
            // The same placeholder shows while loading and when loading fails, and Glide caches
            // both the source and the transformed image on disk.
            Glide.with(context)
                    .load(columnList.get(position).getRecommendLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new RoundedCornersTransformation(context,  ScreenUtils.dip2px(context,4), 0, RoundedCornersTransformation.CornerType.TOP))
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg)
                    .into(ivColumn);

            tvColumnName.setText(columnList.get(position).getName());

        }
    }



}
