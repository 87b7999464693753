/*
 * Binds opposed-answer rows to me_oppose_item. Convert writes the title, summary and friendly
 * update time, and makes question and answer child-click targets. It fills oppose_counts and
 * comments_counts capped at "9999+" and hides the divider on the last row.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.OpposeModel;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.List;

public class OpposeAdapter extends BaseQuickAdapter<OpposeModel.DataBean,BaseViewHolder> {

    public OpposeAdapter(List<OpposeModel.DataBean> dataBeans) {
        super(R.layout.me_oppose_item,dataBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpposeModel.DataBean item) {
        // A null update time falls back to a fixed constant; any other value is parsed with
        // Long.parseLong.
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

        // Above 9999 the counter reads "9999+", so 10001 shows "9999+" and 42 shows "42".
        if (item.getAgreeCounts()>9999){
            helper.setText(R.id.oppose_counts,"9999+");
        }else {
            helper.setText(R.id.oppose_counts, String.valueOf(item.getAgreeCounts()));
        }
        if (item.getCommentsCounts()>9999){
            helper.setText(R.id.comments_counts,"9999+");
        }else {
            helper.setText(R.id.comments_counts, String.valueOf(item.getCommentsCounts()));
        }
        // The else branch re-shows the divider for recycled views that were last before the list
        // grew.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

    }
}
