/*
 * Supplies the adapter library's load-more footer with this module's layout and the ids of its
 * loading, failed and ended views, which the base class switches between.
 */
package com.cyvozo.community.am.ui.questiondetail.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cyvozo.community.am.R;

/**
 * 描述: 上拉加载更多
 */
public final class CommunityCustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.community_question_detail_view_load_more;
    }

    /**
     * Each id returned here must name a view inside the layout from getLayoutId.
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.community_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.community_load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.community_load_more_load_end_view;
    }
}
