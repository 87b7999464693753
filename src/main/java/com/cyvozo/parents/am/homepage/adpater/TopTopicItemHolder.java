/*
 * Shows a paged list of top topic articles with an optional footer row for loading more. The
 * constructor takes the first page, and setData appends each later page to the same list,
 * advancing pageNo only for a full page and switching the footer to its no-more-data text once a
 * page is short or empty. getItemCount, getItemViewType and isFooterItem decide whether the footer
 * row exists, and onBindViewHolder fills that row according to footerState.
 */
package com.cyvozo.parents.am.homepage.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.homepage.model.HomePageBean;
import com.zenvevio.lib.common.log.Log;

import java.util.List;

public class TopTopicItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, so the addAll in setData also grows the caller's list.
     */
    private List<HomePageBean.TopTopic> topLineItemBeanList;
    private HomePageAdapter homePageAdapter = null;
    private OnAskMoreListener askMoreListener;
    /**
     * Count of full pages received; getItemCount compares the list size against perPageSize times
     * this value.
     */
    private int pageNo;
    private Context context;
    private int perPageSize = 10;//每页展示10条
    /**
     * State 1 shows the spinner with the loading text and state 2 hides it with the no-more-data
     * text; any other value leaves the footer views untouched.
     */
    private int footerState = 1;//默认小脚丫是显示的
    private boolean hasMoreData = true;//是否还有更多数据

    public TopTopicItemHolder(Context context, List<HomePageBean.TopTopic> topLineItemBeanList, HomePageAdapter adapter) {
        this.context = context;
        this.topLineItemBeanList = topLineItemBeanList;
        this.pageNo = 1;//初始页面为1
        // The list must be non-null because size() is read here; a first page of at least 10 items
        // means another page may follow.
        if (topLineItemBeanList.size() >= perPageSize) {
            this.hasMoreData = true;
        } else {
            this.hasMoreData = false;
        }
        homePageAdapter = adapter;
    }

    /**
     * 加载更多接口回调
     **/
    public void setLoadMoreListener(OnAskMoreListener moreListener) {
        this.askMoreListener = moreListener;
    }

    /**
     * 加载更多
     **/
    public void setData(List<HomePageBean.TopTopic> moreList) {
        // A null or empty page switches the footer to "没有更多数据" and clears hasMoreData, leaving
        // pageNo as it was.
        if (moreList != null && moreList.size() > 0) {
            this.topLineItemBeanList.addAll(moreList);
            // A full page bumps pageNo, which lets getItemCount keep the footer: 10 items followed
            // by 10 more gives size 20 against 10 × 2, so the count is 21.
            if (moreList.size() >= perPageSize) {
                hasMoreData = true;
                pageNo++;
            } else {
                // A short page stops paging without moving pageNo; with size 24 and pageNo 2, 24 ≥
                // 20 still keeps the footer row, which now shows the no-more-data text.
                hasMoreData = false;
                changeState(2);
            }
        } else {
            hasMoreData = false;
            changeState(2);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.d("debug", "viewType=" + viewType);
        RecyclerView.ViewHolder holder = null;
        View view;
        // Type 0 is an article row and type 1 is the footer, matching getItemViewType; any other
        // type yields a null holder.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.top_line_item, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false);
            holder = new FooterItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0 && holder instanceof ItemViewHolder) {

            if (position < topLineItemBeanList.size()) {
                HomePageBean.TopTopic topLineItemBean = topLineItemBeanList.get(position);
                // The cover is center-cropped to 300×168, with a tenth-size thumbnail first and
                // the default picture while loading or on error; RESULT caches the transformed
                // image on disk.
                Glide.with(context).load(topLineItemBean.getCover()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .centerCrop().thumbnail(0.1F).override(300, 168).placeholder(R.mipmap.whole_defect_picture)
                        .error(R.mipmap.whole_defect_picture).into(((ItemViewHolder) holder).iv_icon);
                ((ItemViewHolder) holder).tv_title.setText(topLineItemBean.getTitle());
                ((ItemViewHolder) holder).tv_catlog.setText(topLineItemBean.getLabelNames());
                ((ItemViewHolder) holder).tv_ReadCnt.setText(topLineItemBean.getViewCount());
                // A click hands the fixed code 4, the position captured at bind time and that
                // entry to the item listener taken from the home page adapter.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        android.util.Log.d("TAG", "position=" + position);
                        homePageAdapter.getOnItemListener().onItemClick(4, position, topLineItemBeanList.get(position));
                    }
                });
            }

        } else if (getItemViewType(position) == 1) {
            FooterItemViewHolder vh = (FooterItemViewHolder) holder;
            switch (footerState) {
                case 1:
                    vh.progressBar.setVisibility(View.VISIBLE);
                    //正在拼命加载中
                    vh.info.setText("正在拼命加载中...");
                    break;
                case 2:
                    vh.progressBar.setVisibility(View.GONE);
                    vh.info.setText("没有更多数据");
                    break;
            }
        }
    }

    public int getPageNo () {
        return this.pageNo;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterItem(position) ? 1 : 0;
    }

    /**
     * Returns 0 for a null or empty list; otherwise the footer row is added only while size ≥
     * perPageSize × pageNo, so 7 items on page 1 give 7 rows and 10 items give 11.
     */
    @Override
    public int getItemCount() {
        int cnt = 0;
        if (topLineItemBeanList != null && topLineItemBeanList.size() > 0) {
            if (topLineItemBeanList.size() >= perPageSize * pageNo) {
                cnt = topLineItemBeanList.size() + 1;
            } else {
                cnt = topLineItemBeanList.size();
            }
        }
        Log.d("debug", "cnt=" + cnt);
        return cnt;
    }


    /**
     * 判断展示的位置
     **/
    public boolean isFooterItem(int position) {
        // True only for the last row, and only when the row count is at least perPageSize; with 11
        // rows position 10 qualifies, and with 7 rows no position does.
        return (position + 1 == getItemCount() && perPageSize <= getItemCount());
    }

    /**
     * 更改FooterItem数据及状态
     **/
    public void changeState(int state) {
        this.footerState = state;
        notifyDataSetChanged();
    }

    /**
     * 获取是否还有更多数据
     **/
    public boolean getLoadMoreStatus() {
        // False once the constructor saw fewer than 10 items or setData received a short, empty or
        // null page.
        return hasMoreData;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_title;
        TextView tv_catlog;
        TextView tv_ReadCnt;

        public ItemViewHolder(View itemView) {
            super(itemView);

            iv_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_title = (TextView) itemView.findViewById(R.id.txt_title);
            tv_catlog = (TextView) itemView.findViewById(R.id.txt_catlog);
            tv_ReadCnt = (TextView) itemView.findViewById(R.id.txt_readnum);
        }
    }

    public class FooterItemViewHolder extends RecyclerView.ViewHolder {


        public TextView info;
        public ProgressBar progressBar;

        public FooterItemViewHolder(View view) {
            super(view);
            info = (TextView) view.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        }
    }
}
