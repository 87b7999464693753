/*
 * Base RecyclerView adapter for lists with a load-more footer row. footer_state chooses how the
 * footer looks: state 1 shows the spinner with a loading message, and state 2 hides it with a
 * no-more-data message. changeState switches the state and redraws the list. isFooterItem tells
 * subclasses whether a position is the footer.
 */
package com.cyvozo.parents.am.framework;

import android.content.Context;
import android.view.View;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;

public abstract class BaseMvpLceAnnotatedAdapter
        extends SupportAnnotatedAdapter
        implements BaseMvpLceAnnotatedAdapterBinder {
    /**
     * Any value other than 1 or 2 leaves the footer's views as they were last bound.
     */
    protected int footer_state = 1;
    protected int perPageSize = 10;//每个页面展示十个数据

    public BaseMvpLceAnnotatedAdapter(Context context, int perPageSize) {
        super(context);
        this.perPageSize = perPageSize;
    }

    @Override
    public void bindViewHolder(BaseMvpLceAnnotatedAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder holder, int position) {
        switch (footer_state) {
            case 1:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.info.setText("正在拼命加载中...");
                break;
            case 2:
                holder.progressBar.setVisibility(View.GONE);
                holder.info.setText("没有更多数据");
                break;

        }
    }

    /**
     * 改变状态
     */
    public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }

    /**
     * 判断是否为最后一项的加载更多footer
     */
    public boolean isFooterItem(int position) {
        // With perPageSize 10 and 11 items, position 10 is the footer; with 5 items no position
        // counts as the footer.
        return (position + 1 == getItemCount()) && (perPageSize <= getItemCount());//视图总数是大于页面展示的视图数
    }


}
