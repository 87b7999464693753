/*
 * Binds section rows to me_column_item_more: convert writes the name and summary, makes
 * rl_sections a child-click target, loads the logo with Glide, and hides the divider on the last
 * row.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.SectionsModel;

import java.util.List;

/**
 * 专栏适配器
 */
public class SectionMoreAdapter extends BaseQuickAdapter<SectionsModel, BaseViewHolder> {
    public SectionMoreAdapter(List<SectionsModel> list) {
        super(R.layout.me_column_item_more, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionsModel item) {
        helper.setText(R.id.column_title,item.getName())
                .setText(R.id.column_introduce,item.getSummary())
                .addOnClickListener(R.id.rl_sections);

        // No emptiness check comes first: whatever getLogo() returns goes to Glide, and
        // placeholder_bg shows while loading and if the load fails.
        Glide.with(mContext).load(item.getLogo())
                .placeholder(R.drawable.placeholder_bg)
                .error(R.drawable.placeholder_bg).into((ImageView) helper.getView(R.id.head_image));

        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

    }
}
