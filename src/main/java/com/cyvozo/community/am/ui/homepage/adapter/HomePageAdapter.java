/*
 * Binds a user's answers on the personal page to me_answer_item rows, writing the title, summary,
 * friendly update time and the agree and comment counts, and making question and answer
 * child-click targets.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.List;

/**
 * 个人主页的回答适配器
 */
public class HomePageAdapter extends BaseQuickAdapter<UserInfoModel.AnswersBean, BaseViewHolder>{
    public HomePageAdapter(@Nullable List<UserInfoModel.AnswersBean> answersBeans) {
        super(R.layout.me_answer_item, answersBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel.AnswersBean item) {
        // No update time falls back to a fixed constant; otherwise Long.parseLong must succeed on
        // the string.
        long updateAt = 1521616822000L;
        if (item.getUpdatedAt() == null) {
            updateAt = 1521616822000L;
        } else {
            updateAt = Long.parseLong(item.getUpdatedAt());
        }
        // Counts are printed uncapped with String.valueOf, so 12000 shows "12000", and no divider
        // is toggled for the last row.
        helper.setText(R.id.question, item.getTitle())
                .setText(R.id.answer, item.getSummary())
                .setText(R.id.update_at, TimeUtils.friendlyTime(updateAt))
                .setText(R.id.agree_counts, String.valueOf(item.getAgreeCounts()))
                .setText(R.id.comments_counts, String.valueOf(item.getCommentsCounts()))
                .addOnClickListener(R.id.question)
                .addOnClickListener(R.id.answer);


    }
}
