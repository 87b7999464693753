/*
 * Binds followed-user rows to me_follow_item with the same steps as the fans list. These are the
 * level icon, the follow button style from status, and the button hidden on the signed-in user's
 * own row. The avatar comes from Glide or a default image, and the divider is hidden on the last
 * row.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.homepage.model.FollowsModel;
import com.cyvozo.community.am.ui.homepage.widgets.RoundImageView;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;

import java.util.List;

public class FollowsAdapter extends BaseQuickAdapter<FollowsModel.DataBean,BaseViewHolder> {

    /**
     * Refers to the avatar view of the last bound row only; it is overwritten at the start of each
     * convert.
     */
    private RoundImageView mHeadImg;

    public FollowsAdapter(List<FollowsModel.DataBean> list) {
        super(R.layout.me_follow_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowsModel.DataBean item) {
        mHeadImg = helper.getView(R.id.head);
        ImageView imageView = helper.getView(R.id.level);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_follow);
        TextView textView = helper.getView(R.id.tv_follow);
        UserLevelUtils.setLevel(item.getLevel(),imageView, true);
        // Status 0 gives the red add-icon button labelled "关注" and status 1 the gray icon-less
        // "已关注" button; other values leave whatever style the recycled view had.
        if (item.getStatus() == 0){
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.care_background));
            textView.setText("关注");
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.me_icon_add_red, 0, 0, 0);
            textView.setTextColor(Color.parseColor("#EF4C4F"));
        }else if (item.getStatus() == 1){
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.care_background_gray));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setTextColor(Color.parseColor("#BBBBBB"));
            textView.setText("已关注");
        }
        // A row whose userId matches the signed-in user's id gets no follow button; the else
        // branch restores visibility for recycled rows.
        int userId = CommunityStore.getInstance().getUserIdAsInt();
        if (item.getUserId()==userId){
            helper.setVisible(R.id.rl_follow,false);
        }else {
            helper.setVisible(R.id.rl_follow,true);
        }

        // An empty avatar shows the bundled default head; otherwise Glide shows placeholder_bg
        // while loading and on failure.
        if (StringUtils.isEmpty(item.getAvatar())) {
            mHeadImg.setImageResource(R.drawable.me_head_default);
        }else {
            Glide.with(mContext).load(item.getAvatar())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg).into(mHeadImg);
        }
        helper.setText(R.id.nickName, item.getNickName())
                .setText(R.id.introduction, item.getIntroduction())
                .addOnClickListener(R.id.rl_follow);
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
    }


}
