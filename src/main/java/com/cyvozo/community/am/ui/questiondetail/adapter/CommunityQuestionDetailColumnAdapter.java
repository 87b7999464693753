/*
 * Binds CommunityQuestionSection items into rows of community_question_detail_column_rv_item, each
 * showing only the section name. Click handling is left to whoever sets the adapter's item click
 * listener, as the multi-item adapter does.
 */
package com.cyvozo.community.am.ui.questiondetail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;

import java.util.List;

public class CommunityQuestionDetailColumnAdapter extends BaseQuickAdapter<CommunityQuestionSection, BaseViewHolder> {

    public CommunityQuestionDetailColumnAdapter(List<CommunityQuestionSection> data) {
        super(R.layout.community_question_detail_column_rv_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CommunityQuestionSection item) {
        helper.setText(R.id.community_question_detail_column_rv_item_title, item.name);
    }
}
