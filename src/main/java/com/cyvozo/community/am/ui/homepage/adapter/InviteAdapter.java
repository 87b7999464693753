/*
 * Binds answer invitations to me_visit_item rows. Convert builds one styled line from the inviter
 * nickname, a fixed prompt and the question title, and sets a friendly creation time. It loads the
 * inviter's avatar and hides the divider on the last row. The row container and the avatar are
 * both child-click targets.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.InvitedModel;
import com.cyvozo.community.am.ui.homepage.widgets.RoundImageView;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.List;

/**
 * 回答邀请
 */
public class InviteAdapter extends BaseQuickAdapter<InvitedModel,BaseViewHolder> {
    /**
     * Points at the avatar view of the row bound most recently; it is reassigned on each convert.
     */
    private RoundImageView mHeadImgView;

    public InviteAdapter(List<InvitedModel> list) {
        super(R.layout.me_visit_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedModel item) {
        // Uses the creation time, not an update time; a missing one falls back to a fixed
        // constant, and a present one must parse as a long.
        long createdAt = 1521616822000L;
        if (item.getCreatedAt() == null) {
            createdAt = 1521616822000L;
        } else {
            createdAt = Long.parseLong(item.getCreatedAt());
        }

        mHeadImgView = helper.getView(R.id.head_image);

        String nickName = item.getInviterNickname();
        String tips = "邀请您回答";
        String question = item.getQuestionTitle();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null nickname becomes an empty string, so the span offsets below use length 0 for it.
        builder.append((nickName != null ? nickName : "") + " ");
        // With nickname "Li" the text is "Li 邀请您回答 ". Gray covers indices 2 to 8, the space plus
        // the five prompt characters, while dark and bold cover 0 to 2, and the trailing space
        // stays unstyled. With a null nickname the nickname spans are empty and gray covers 0 to
        // 6.
        builder.append(tips + " ");
        //提示文字颜色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                nickName!=null?nickName.length():0,
                (nickName!=null?nickName.length():0)+tips.length()+1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //昵称颜色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                0,nickName!=null?nickName.length():0,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //字体加粗
        builder.setSpan(new StyleSpan(Typeface.BOLD),0,
                nickName!=null?nickName.length():0,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appended after the spans are set and past their exclusive ends, so the question title
        // carries none of them.
        builder.append(question);


        helper.setText(R.id.content, builder)
        .setText(R.id.create_at, TimeUtils.friendlyTime(createdAt))
        .addOnClickListener(R.id.rl_visit)
        .addOnClickListener(R.id.head_image);

        if (StringUtils.isEmpty(item.getInviterAvatar())) {
            mHeadImgView.setImageResource(R.drawable.me_head_default);
        }else {
            Glide.with(mContext).load(item.getInviterAvatar())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg).into(mHeadImgView);
        }
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

    }
}
