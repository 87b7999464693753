/*
 * Fills one agree_item row per agreed answer: BaseQuickAdapter calls convert for each visible
 * position, which writes the title, summary, a friendly update time and two capped counters, and
 * registers question and answer as child-click targets.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.AgreeModel;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.List;

public class AgreeAdapter extends BaseQuickAdapter<AgreeModel.DataBean,BaseViewHolder> {

    public AgreeAdapter(List<AgreeModel.DataBean> dataBeans) {
        super(R.layout.agree_item,dataBeans);
    }


    @Override
    protected void convert(BaseViewHolder helper, AgreeModel.DataBean item) {
        // Without an update time a fixed constant is shown; otherwise the string must parse as a
        // long, or parseLong throws NumberFormatException out of convert.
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


        // Counts above 9999 read "9999+": 10000 shows "9999+", while 9999 shows "9999".
        if (item.getAgreeCounts()>9999){
            helper.setText(R.id.agree_counts,"9999+");
        }else {
            helper.setText(R.id.agree_counts, String.valueOf(item.getAgreeCounts()));
        }
        if (item.getCommentsCounts()>9999){
            helper.setText(R.id.comments_counts,"9999+");
        }else {
            helper.setText(R.id.comments_counts, String.valueOf(item.getCommentsCounts()));
        }

        // Only the last position hides the divider; the else branch re-shows it on recycled views
        // that were last before the list grew.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

    }


}
