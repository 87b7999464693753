/*
 * Binds follower rows to me_fans_item. Each convert call sets the level icon and styles the follow
 * button from the row's status. It hides that button on the signed-in user's own row and loads the
 * avatar with Glide or a default image. It also registers the button as a child-click target and
 * hides the divider on the last row.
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
import com.cyvozo.community.am.ui.homepage.model.FansModel;
import com.cyvozo.community.am.ui.homepage.widgets.RoundImageView;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;

import java.util.List;

/**
 * 粉丝适配器
 */
public class FansAdapter extends BaseQuickAdapter<FansModel.DataBean,BaseViewHolder> {

    /**
     * Holds only the avatar view of the row bound most recently; convert reassigns it on every
     * call before using it.
     */
    private RoundImageView mHeadImg;

    public FansAdapter(List<FansModel.DataBean> list) {
        super(R.layout.me_fans_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FansModel.DataBean item) {
        // Read once at the start and reused for the divider check at the end of convert.
        int position = helper.getLayoutPosition();

        mHeadImg = helper.getView(R.id.head);
        ImageView imageView = helper.getView(R.id.level);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_follow);
        TextView textView = helper.getView(R.id.tv_follow);
        UserLevelUtils.setLevel(item.getLevel(),imageView, true);
        // Status 1 draws the gray "已关注" style with no icon, and status 0 the red "关注" style with
        // the add icon; any other value changes nothing, so a recycled view keeps the style of its
        // previous row.
        if (item.getStatus() == 1) {
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.care_background_gray));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setTextColor(Color.parseColor("#BBBBBB"));
            textView.setText("已关注");
        }else if (item.getStatus() == 0){
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.care_background));
            textView.setText("关注");
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.me_icon_add_red, 0, 0, 0);
            textView.setTextColor(Color.parseColor("#EF4C4F"));
        }

        // The signed-in user's id is fetched on each bind; a row whose userId equals it hides the
        // follow button, and the else re-shows it on recycled rows.
        int userId = CommunityStore.getInstance().getUserIdAsInt();
        if (item.getUserId()==userId){
            helper.setVisible(R.id.rl_follow,false);
        }else {
            helper.setVisible(R.id.rl_follow,true);
        }


        helper.setText(R.id.nickName, item.getNickName())
                .setText(R.id.introduction, item.getIntroduction())
                .addOnClickListener(R.id.rl_follow);
        if (StringUtils.isEmpty(item.getAvatar())) {
            mHeadImg.setImageResource(R.drawable.me_head_default);
        }else {
            Glide.with(mContext).load(item.getAvatar())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg).into(mHeadImg);
        }
        if (position==getItemCount()-1){
            helper.setVisible(R.id.line,false);
        }else {
            helper.setVisible(R.id.line,true);
        }
    }
}
