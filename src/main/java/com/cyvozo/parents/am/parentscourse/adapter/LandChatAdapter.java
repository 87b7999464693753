/*
 * Backs the landscape chat overlay with a single row type inflated from item_land_chat. onBind
 * joins each message's sender name and text into one SpannableString and colours only the name
 * part. The base adapter supplies inflater and mDatas and calls onCreate and onBind.
 */
package com.cyvozo.parents.am.parentscourse.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.parentscourse.bean.ChatBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 横屏聊天列表adapter
 * One line per message over the video, "昵称：内容" with the name in yellow. The list is the
 * caller's own (a null list counts as empty), so updateData() shows whatever it holds now.
 */
public class LandChatAdapter extends BaseRecyclerAdapter<ChatBean.ChatLogBean.ContentBean> {

    private static final int NAME_COLOR = 0xFFFFD45C;

    public LandChatAdapter(Context context, ArrayList<ChatBean.ChatLogBean.ContentBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        return new LandChatHolder(inflater.inflate(R.layout.item_land_chat, parent, false));
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int viewType) {
        ChatBean.ChatLogBean.ContentBean bean = mDatas.get(realPosition);
        LandChatHolder holder = (LandChatHolder) viewHolder;
        // A null user, or an empty nickname, becomes 匿名用户, so the coloured part is never just the
        // colon.
        String nickname = bean.getUser() != null ? bean.getUser().getNickname() : null;
        if (StringUtils.isEmpty(nickname)) {
            nickname = "匿名用户";
        }
        String name = nickname + "：";
        // Null content becomes "", so the row does not show the word null after the name.
        String content = bean.getData() == null ? "" : bean.getData();
        SpannableString text = new SpannableString(name + content);
        // The span runs from 0 to name.length(), covering the nickname and the full-width colon.
        // For example, "ab：hi" colours its first 3 characters. EXCLUSIVE_EXCLUSIVE keeps the
        // colour from spreading to text inserted at either edge.
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvContent.setText(text);
    }

    static class LandChatHolder extends BaseViewHolder {
        TextView tvContent;

        LandChatHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_land_chat_content);
        }
    }
}
