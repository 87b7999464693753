/*
 * Binds each section of a user's profile data into an other_section_item row with a name, a logo
 * and a follow button styled by the item's follow flag. The row's layout position is stored as the
 * tag of the follow container. That container is also registered as a child-click target, so the
 * hosting screen receives follow taps and can map them back to a section.
 */
package com.cyvozo.community.am.ui.homepage.adapter.otherAdapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.homepage.widgets.OvalImageView;
import com.cyvozo.community.am.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherSectionAdapter extends BaseQuickAdapter<UserInfoModel.SectionsBean, BaseViewHolder> {

    private List<Integer> mList = new ArrayList<>();


    public OtherSectionAdapter(List<UserInfoModel.SectionsBean> list) {
        super(R.layout.other_section_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel.SectionsBean item) {
        // Rows are recycled, so the position tag is rewritten on every bind to keep it matched to
        // the row currently shown.
        int postion = helper.getLayoutPosition();
        helper.getView(R.id.rl_follow).setTag(postion);
        OvalImageView mLogo = helper.getView(R.id.iv_icon);

        RelativeLayout mRlFollow = helper.getView(R.id.rl_follow);//关注/已关注 背景容器
        TextView tvFollow = helper.getView(R.id.tv_follow);//关注/已关注 textView

        /**
         * 判断是否关注 从而改变样式
         */
        if (item.isIsFollow()) {
            // Followed state uses a grey rounded background, no leading icon and grey text. Both
            // branches set the background, icon, colour and text, because a recycled row may still
            // carry the other state's styling.
            mRlFollow.setBackground(mContext.getResources().getDrawable(R.drawable.community_corners_rectangle_f4f5f7_100));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvFollow.setTextColor(Color.parseColor("#999999"));
            tvFollow.setText("已关注");
        } else {
            mRlFollow.setBackground(mContext.getResources().getDrawable(R.drawable.comunty_corners_rectangle_red_100));
            tvFollow.setText("关注");
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.question_icon_add, 0, 0, 0);
            tvFollow.setTextColor(Color.parseColor("#FFFFFF"));
        }

        helper.setText(R.id.tv_topic, item.getName()).addOnClickListener(R.id.rl_follow).addOnClickListener(R.id.rl_follow);
        /**
         * 没logo = 直接设置默认图   有logo = Glide加载
         */
        if (StringUtils.isEmpty(item.getLogo())) {
            // An empty logo skips the image request and shows the placeholder directly. Otherwise
            // Glide shows the same placeholder while loading and if loading fails.
            mLogo.setImageResource(R.drawable.placeholder_bg);
        } else {
            Glide.with(mContext)
                    .load(item.getRecommendLogo())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg)
                    .into(mLogo);
        }
    }
}
