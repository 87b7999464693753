/*
 * Binds collected questions to me_collect_item rows: convert writes the title and friendly update
 * time, caps the favorite and answer counters at "9999+", makes the whole rl_collect container the
 * child-click target, and hides the divider on the last row.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.CollectModel;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectModel.DataBean,BaseViewHolder>{

    public CollectAdapter(List<CollectModel.DataBean> data) {
        super(R.layout.me_collect_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectModel.DataBean item) {
        // The fixed constant is used only when no update time is present; every other value goes
        // through Long.parseLong.
        long updateAt = 1521616822000L;
        if (item.getUpdatedAt() == null) {
            updateAt = 1521616822000L;
        } else {
            updateAt = Long.parseLong(item.getUpdatedAt());
        }
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.update_at, TimeUtils.friendlyTime(updateAt));
        if (item.getFavoriteCounts()>9999){
            helper.setText(R.id.favorite_counts,"9999+");
        }else {
            helper.setText(R.id.favorite_counts,String.valueOf(item.getFavoriteCounts()));
        }
        if (item.getAnswerCounts()>9999){
            helper.setText(R.id.answer_counts,"9999+");
        }else {
            helper.setText(R.id.answer_counts,String.valueOf(item.getAnswerCounts()));
        }
        // Clicks on rl_collect go to the adapter's item-child click listener, not to the plain
        // item click listener.
        helper.addOnClickListener(R.id.rl_collect);

        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

    }
}
