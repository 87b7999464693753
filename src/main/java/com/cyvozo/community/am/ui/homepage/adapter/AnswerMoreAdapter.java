/*
 * Binds answer rows to the me_answer_item layout: each convert call writes the title, summary and
 * friendly update time, marks question and answer as child-click targets, and caps the agree and
 * comment counters; no divider is toggled here.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.AnswersModel;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.List;

public class AnswerMoreAdapter extends BaseQuickAdapter<AnswersModel.DataBean, BaseViewHolder>{
    public AnswerMoreAdapter(List<AnswersModel.DataBean> list) {
        super(R.layout.me_answer_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswersModel.DataBean item) {
        // A missing update time falls back to a fixed constant; a present one is parsed with
        // Long.parseLong, which throws on non-numeric text.
        long updateAt = 1521616822000L;
        if (item.getUpdatedAt() == null) {
            updateAt = 1521616822000L;
        } else {
            updateAt = Long.parseLong(item.getUpdatedAt());
        }
        helper.setText(R.id.question, item.getTitle())
                .setText(R.id.answer, item.getSummary())
                .setText(R.id.update_at, TimeUtils.friendlyTime(updateAt))
                .addOnClickListener(R.id.question)
                .addOnClickListener(R.id.answer);
        // Values up to 9999 print as they are; 12000 prints "9999+".
        if (item.getAgreeCounts()>9999){
            helper.setText(R.id.agree_counts,"9999+");
        }else{
            helper.setText(R.id.agree_counts, String.valueOf(item.getAgreeCounts()));
        }
        if (item.getCommentsCounts()>9999){
            helper.setText(R.id.comments_counts,"9999+");
        }else{
            helper.setText(R.id.comments_counts, String.valueOf(item.getCommentsCounts()));
        }
    }
}
