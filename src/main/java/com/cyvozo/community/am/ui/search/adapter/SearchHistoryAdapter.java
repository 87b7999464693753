/*
 * Shows saved search-history entries in a list with one view type. onCreate inflates one row
 * layout and wraps it in a holder whose fields ButterKnife binds. onBind sets the row's text from
 * the entry at its position and passes clicks on the row's image to the registered OnBtnListener
 * with that position. setOnBtnListener must be called before any image is clicked, because the
 * click handler calls the listener directly.
 */
package com.cyvozo.community.am.ui.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseRecyclerAdapter;
import com.cyvozo.community.am.base.adpater.BaseViewHolder;
import com.cyvozo.community.am.ui.search.db.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchHistory> {
    private Activity context;

    private OnBtnListener mOnBtnListener;

    public void setOnBtnListener(OnBtnListener mOnBtnListener) {
        this.mOnBtnListener = mOnBtnListener;
    }

    /**
     * Receives the clicked image view and the data index of its row.
     */
    public interface OnBtnListener {
        void onBtnClick(View view, int realPos);
    }

    public SearchHistoryAdapter(Activity mcontext, List<SearchHistory> mDatas) {
        super(mcontext, mDatas);
        this.context = mcontext;
    }

    @Override
    public int getDefItemViewType(int position) {
        // Every row uses the same layout, so view type 0 is returned for every position.
        return 0;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        view = mLayoutInflater.inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        SearchHistory data = mDatas.get(realPosition);
        SearchHistoryViewHolder holder = (SearchHistoryViewHolder) viewHolder;
        holder.searchHistoryContentTv.setText(data.getSearchText());
        // A fresh listener is attached on each bind and captures realPosition at that moment, so
        // the reported position is the one the row had when it was last bound.
        holder.searchHistoryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.onBtnClick(view, realPosition);
            }
        });
    }

    public class SearchHistoryViewHolder extends BaseViewHolder {

        @BindView(R.id.search_history_content_tv)
        TextView searchHistoryContentTv;
        @BindView(R.id.search_history_iv)
        ImageView searchHistoryIv;
        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
