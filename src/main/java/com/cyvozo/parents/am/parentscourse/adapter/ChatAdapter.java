/*
 * Backs the portrait chat list, which holds messages from a list the caller owns.
 * getDefItemViewType compares each message's sender id with mId and returns TYPE_MINE or
 * TYPE_OTHER. onCreate turns that type into the right-hand or left-hand row layout. onBind fills
 * the name, text, time and avatar through one shared holder. The base adapter supplies inflater
 * and mDatas and calls these three methods in turn.
 */
package com.cyvozo.parents.am.parentscourse.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.parentscourse.bean.ChatBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.glide.GlideCircleTransform;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 竖屏聊天列表adapter
 * Messages of the current user (user id equal to the id given here) sit on the right, the others
 * on the left. The list is the caller's own, so updateData() shows whatever it holds now.
 */
public class ChatAdapter extends BaseRecyclerAdapter<ChatBean.ChatLogBean.ContentBean> {

    private static final int TYPE_OTHER = 0;
    private static final int TYPE_MINE = 3;

    /**
     * Used as the Glide context, so avatar loads follow this activity's lifecycle.
     */
    private Activity activity;
    /**
     * 当前用户在聊天室中的id
     */
    private String mId;

    public ChatAdapter(Activity activity, ArrayList<ChatBean.ChatLogBean.ContentBean> mDatas, String mId) {
        super(activity, mDatas);
        this.activity = activity;
        this.mId = mId;
    }

    /**
     * 3 and 0 keep clear of the base adapter's header, empty and footer types (1, 2, 5).
     */
    @Override
    public int getDefItemViewType(int position) {
        ChatBean.ChatLogBean.ContentBean.UserBean user = mDatas.get(position).getUser();
        // A null user or a null mId falls through to TYPE_OTHER. Calling equals on mId also keeps
        // a null user id from throwing.
        if (user != null && mId != null && mId.equals(user.getId())) {
            return TYPE_MINE;
        }
        return TYPE_OTHER;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        // Every view type other than TYPE_MINE gets the left-hand layout.
        int layoutId = viewType == TYPE_MINE ? R.layout.item_chat_right : R.layout.item_chat_left;
        return new ChatHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int viewType) {
        ChatBean.ChatLogBean.ContentBean bean = mDatas.get(realPosition);
        ChatHolder holder = (ChatHolder) viewHolder;
        ChatBean.ChatLogBean.ContentBean.UserBean user = bean.getUser();
        String nickname = user != null ? user.getNickname() : null;
        String avatar = user != null ? user.getAvatar() : null;
        // A null user, or an empty nickname, shows 匿名用户 in its place.
        holder.tvName.setText(StringUtils.isEmpty(nickname) ? "匿名用户" : nickname);
        holder.tvContent.setText(bean.getData());
        // A message without a time (0) shows none.
        if (bean.getCreateTime() > 0) {
            // VISIBLE is set again on purpose: a recycled holder may have been hidden by an
            // earlier row that had no time.
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(TimeUtils.longToTime(bean.getCreateTime(), "MM-dd HH:mm"));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        // The placeholder is set for an empty avatar too, so a recycled row never keeps another
        // user's picture.
        if (StringUtils.isEmpty(avatar)) {
            // Clearing cancels any load still pending on this view. Without it, a late avatar from
            // the row's previous message could land over the default head.
            Glide.clear(holder.imgHead);
            holder.imgHead.setImageResource(R.mipmap.chat_head_default);
        } else {
            // The avatar string goes through ImagePrexUtil.ImageUrl before loading. The default
            // head is used as both placeholder and error image, and the result is passed through
            // GlideCircleTransform.
            Glide.with(activity)
                    .load(ImagePrexUtil.ImageUrl(avatar))
                    .placeholder(R.mipmap.chat_head_default)
                    .error(R.mipmap.chat_head_default)
                    .bitmapTransform(new GlideCircleTransform(activity))
                    .into(holder.imgHead);
        }
    }

    /**
     * One holder serves both layouts, so item_chat_left and item_chat_right must both carry these
     * four ids.
     */
    static class ChatHolder extends BaseViewHolder {
        ImageView imgHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        ChatHolder(View itemView) {
            super(itemView);
            imgHead = (ImageView) itemView.findViewById(R.id.img_chat_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_chat_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_chat_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
