/*
 * Base adapter for a paged list that adds one footer row after the data rows once the data count
 * reaches perPageSize. Subclasses supply the data rows through the abstract count, type, create
 * and bind methods. The footer shows a progress bar with a loading message, or a no-more-data
 * message, depending on footer_state. Calling changeState switches that message and rebinds the
 * list. Nothing in this class assigns context, so a subclass must set it before the footer row is
 * created.
 */
package com.cyvozo.community.am.base.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;

/**
 * 具有加载更多功能的Adapter
 */

public abstract class BaseAskMoreAdapter<T> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type reserved for the footer; getDataItemType must never return 10, or
     * onCreateViewHolder will inflate a footer for that data row.
     */
    private static final int TYPE_FOOTER = 10; // 说明是带有Footer的

    /**
     * Starts in the loading state. Because the state constants are private, callers pass 1
     * (loading) or 2 (finished); any other value matches no case, so the footer keeps its last
     * appearance.
     */
    protected int footer_state = FOOTER_PULL_UP; // Footer的变动状态

    private static final int FOOTER_PULL_UP = 1;

    private static final int FOOTER_FINISH = 2;

    protected Context context;

    protected int perPageSize = 15;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the footer type is handled here; every other type is delegated unchanged to the
        // subclass.
        if (TYPE_FOOTER == viewType) {
            if (CommunityStore.getInstance().getCommunityPlatform().equals("parent")) {
                View view = LayoutInflater.from(context).inflate(R.layout.community_load_more_footer, parent, false);
                holder = new FooterItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.community_load_more_footer, parent, false);
                holder = new FooterItemViewHolder(view);
            }
        } else {
            holder = onCreateDataViewHolder(parent, viewType);
        }

        return holder;
    }

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(
            ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooterItem(position)) {
            FooterItemViewHolder vh = (FooterItemViewHolder) holder;

            // The footer holder is reused, so each state sets the progress bar visibility
            // explicitly rather than relying on its previous value.
            switch (footer_state) {
                case FOOTER_PULL_UP:
                    vh.getView(R.id.progressbar).setVisibility(View.VISIBLE);
                    ((TextView) vh.getView(R.id.tv_foot_view_item)).setText("正在拼命加载中...");
                    break;
                case FOOTER_FINISH:
                    vh.getView(R.id.progressbar).setVisibility(View.GONE);
                    ((TextView) vh.getView(R.id.tv_foot_view_item)).setText("没有更多数据");
                    break;
            }
        } else {
            onBindDataViewHolder(holder, position);
        }
    }

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder,
                                                 int position);

    @Override
    public int getItemCount() {
        // 数据条数达到每页尺寸时，追加一个Footer
        return getDataItemCount() >= perPageSize ? getDataItemCount() + 1
                : getDataItemCount();
    }

    public abstract int getDataItemCount();
    /**
     * Rebinds the whole list so the footer row picks up the new state.
     */
    public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }

    public boolean isFooterItem(int position) {
        // The second test keeps a short list from treating its last data row as a footer: with 14
        // items the count is 14, which is below 15, so the result is false.
        return position + 1 == getItemCount()
                && (perPageSize <= getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first, so subclasses only ever see positions of real data rows.
        return isFooterItem(position) ? TYPE_FOOTER : getDataItemType(position);
    }

    public abstract int getDataItemType(int position);
    public class FooterItemViewHolder extends BaseViewHolder {

        public FooterItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
