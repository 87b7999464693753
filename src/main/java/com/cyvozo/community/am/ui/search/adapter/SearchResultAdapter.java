/*
 * Shows community search results in a load-more list and highlights the current search text inside
 * each result title. The caller stores the search text with setHighLightText. Every bind reads
 * that text back, so a new value affects only rows bound afterwards. Rows are inflated from one
 * layout into MessageViewHolder. onCommonBindViewHolde sets the title text and its highlight
 * settings.
 */
package com.cyvozo.community.am.ui.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseViewHolder;
import com.cyvozo.community.am.base.adpater.LoadMoreAdapter;
import com.cyvozo.community.am.ui.search.model.CommunitySearchModel;
import com.cyvozo.community.am.ui.search.view.emphasisview.EmphasisTextView;
import com.cyvozo.community.am.ui.search.view.emphasisview.HighlightMode;
import com.cyvozo.community.am.utils.Log;

import java.util.ArrayList;

public class SearchResultAdapter extends LoadMoreAdapter<CommunitySearchModel.SearchResult> {

    /**
     * Search text to emphasise in titles, read again on every bind.
     */
    private String highLightText;

    public String getHighLightText() {
        return highLightText;
    }

    public void setHighLightText(String highLightText) {
        this.highLightText = highLightText;
    }

    private Activity context;

    public SearchResultAdapter(Activity mcontext, ArrayList<CommunitySearchModel.SearchResult> mDatas) {
        super(mcontext, mDatas);
        this.context = mcontext;
    }

    @Override
    protected BaseViewHolder onCommonCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        view = mLayoutInflater.inflate(R.layout.search_result_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    protected void onCommonBindViewHolde(BaseViewHolder viewHolder, int realPosition) {
        CommunitySearchModel.SearchResult data = mDatas.get(realPosition);
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        // Logs the current highlight text at error level on every bind.
        Log.e("高亮字 == " + getHighLightText());
        // The title text and each highlight setting are assigned before highlight() is invoked.
        // The call therefore runs with this row's title and the adapter's current search text,
        // matched regardless of case.
        holder.searchTitleTv.setText(data.getTitle());
        holder.searchTitleTv.setTextToHighlight(getHighLightText());
        // R.color.red_ef4c4f is passed here as a resource id, not as a resolved colour value.
        holder.searchTitleTv.setTextHighlightColor(R.color.red_ef4c4f);
        holder.searchTitleTv.setCaseInsensitive(true);
        holder.searchTitleTv.setHighlightMode(HighlightMode.TEXT);
        holder.searchTitleTv.highlight();
    }

    public class MessageViewHolder extends BaseViewHolder {

        @BindView(R.id.search_title_tv)
        EmphasisTextView searchTitleTv;
        @BindView(R.id.search_des_tv)
        TextView searchDesTv;
        @BindView(R.id.tv_read_cnt)
        TextView browsingVolumeTv;
        @BindView(R.id.tv_appraise_cnt)
        TextView tvAppraiseCnt;
        @BindView(R.id.tv_store_cnt)
        TextView tvStoreCnt;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
