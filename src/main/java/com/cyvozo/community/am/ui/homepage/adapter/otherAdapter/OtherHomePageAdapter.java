/*
 * Binds each answer from a user's profile data into a me_answer_item row, showing the question
 * title, the summary, a friendly update time, and the agree and comment counts. The question and
 * answer views are registered as child-click targets, so the hosting screen's item-child listener
 * decides what a tap on them opens.
 */
package com.cyvozo.community.am.ui.homepage.adapter.otherAdapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.List;

public class OtherHomePageAdapter extends BaseQuickAdapter<UserInfoModel.AnswersBean, BaseViewHolder> {

    public OtherHomePageAdapter(@Nullable List<UserInfoModel.AnswersBean> data) {
        super(R.layout.me_answer_item, data);
    }

    @Override

    protected void convert(BaseViewHolder helper, UserInfoModel.AnswersBean item) {
        // updatedAt is a string of epoch milliseconds that parseLong converts, and it throws
        // NumberFormatException if the string is not numeric. When updatedAt is null, the
        // hard-coded value in the else branch is passed to friendlyTime instead.
        long time = 0;
        if (item.getUpdatedAt() != null) {
            time = Long.parseLong(item.getUpdatedAt());
        } else {
            time = 1521616822000L;
        }
        helper.setText(R.id.question, item.getTitle())
                .setText(R.id.answer, item.getSummary())
                .setText(R.id.update_at, TimeUtils.friendlyTime(time))
                .setText(R.id.agree_counts, String.valueOf(item.getAgreeCounts()))
                .setText(R.id.comments_counts, String.valueOf(item.getCommentsCounts()))
                .addOnClickListener(R.id.question)
                .addOnClickListener(R.id.answer);
    }
}
