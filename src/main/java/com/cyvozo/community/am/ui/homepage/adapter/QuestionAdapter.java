/*
 * Binds question rows to question_item: convert writes the title and friendly update time, makes
 * the whole rl_ask row a child-click target, caps the favorite and answer counters at "9999+", and
 * hides the divider on the last row.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.QuestionsModel;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.List;

/**
 * 问题适配器
 */
public class QuestionAdapter extends BaseQuickAdapter<QuestionsModel, BaseViewHolder> {
    public QuestionAdapter(List<QuestionsModel> list) {
        super(R.layout.question_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionsModel item) {
        // A missing update time uses a fixed constant; otherwise the string must be numeric for
        // Long.parseLong.
        long updateAt = 1521616822000L;
        if (item.getUpdatedAt() == null) {
            updateAt = 1521616822000L;
        } else {
            updateAt = Long.parseLong(item.getUpdatedAt());
        }

        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.update_at,TimeUtils.friendlyTime(updateAt))
                .addOnClickListener(R.id.rl_ask);

        // The favorite count fills collect_counts: 9999 shows "9999" and 10000 shows "9999+".
        if (item.getFavoriteCounts()>9999){
            helper.setText(R.id.collect_counts,"9999+");
        }else {
            helper.setText(R.id.collect_counts, String.valueOf(item.getFavoriteCounts()));
        }

        if (item.getAnswerCounts()>9999){
            helper.setText(R.id.answers_counts,"9999+");
        }else {
            helper.setText(R.id.answers_counts, String.valueOf(item.getAnswerCounts()));
        }
        // With five rows only position 4 hides the divider; every other position shows it again.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

    }
}
