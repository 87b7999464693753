/*
 * Base adapter with an optional header view (type 1), an optional empty view (type 2), an optional
 * footer row (type 5), and data rows built from mDatas by subclasses. Positions reported to
 * subclasses have the header removed, so they index mDatas directly. The footer is added only when
 * perPageSize is not -1 and the list is long enough. When attached to a grid or staggered grid,
 * header and empty rows span the full width.
 */
package com.cyvozo.community.am.base.adpater;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected int footer_state = FOOTER_PULL_UP; // Footer的变动状态
    private static final int FOOTER_PULL_UP = 1;

    protected Context context;
    /**
     * Starts empty; the constructor replaces it with the caller's list object itself, so later
     * changes to that list show up here.
     */
    protected List<T> mDatas = new ArrayList<>();
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    protected LayoutInflater inflater;
    protected int perPageSize;

    public BaseRecyclerAdapter(Context context, List<T> mDatas) {
        this.context = context;
        if (mDatas != null) {
            this.mDatas = mDatas;
        }
        // -1 disables the footer row in getItemCount and isFooterItem until a subclass sets a page
        // size.
        perPageSize = -1;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * A null or empty argument changes nothing, so this cannot be used to empty the list.
     */
    public void clearAddDatas(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            if (mDatas != null && !mDatas.isEmpty()) {
                mDatas.clear();
            }

            if (mDatas != null) {
                mDatas.addAll(datas);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type codes: 1 header, 2 empty view, 5 footer. getDefItemViewType must avoid them,
        // and type 5 is passed to onCreate, so the subclass builds the footer holder itself.
        if (position == 0 && mHeaderView != null) {
            return 1;
        }
        // With no data, the empty view takes position 0, or position 1 when a header fills
        // position 0.
        if (mDatas.size() == 0) {
            if (position == 0 && mHeaderView == null) {
                return 2;
            } else if (position == 1 && mEmptyView != null) {
                return 2;
            }
        }
        if (isFooterItem(position)) {
            return 5;
        }
        // Data types are looked up with the header offset removed.
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and empty holders wrap the stored views directly; all other types, including the
        // footer, come from the subclass.
        return
                mHeaderView != null && viewType == 1 ? new BaseViewHolder(mHeaderView) :
                        mEmptyView != null && viewType == 2 ? new BaseViewHolder(mEmptyView) :
                                onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, int position) {
        int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            // Header and empty rows have no binding to do.
            case 1:
            case 2:
                break;
            default:
                // Computed from the layout position, so with a header, row 3 becomes data index 2.
                // The footer is also bound here, with an index equal to mDatas.size(), so onBind
                // must not read mDatas for type 5.
                final int realPosition = getRealPosition(viewHolder);
                onBind(viewHolder, realPosition, viewType);
                // The click callback receives the index captured at bind time; when no listener is
                // registered, no click handler is attached.
                if (onRecyclerItemClickListener != null)
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRecyclerItemClickListener.setOnRecyclerItemClick(viewHolder, BaseRecyclerAdapter.this, realPosition);
                        }
                    });

                break;
        }
    }

    protected abstract BaseViewHolder onCreate(ViewGroup parent, int viewType);

    protected abstract void onBind(BaseViewHolder viewHolder, int realPosition, int viewType);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and empty rows take every span. Other rows take one span unless a
                    // custom lookup is set, which is then given the header-adjusted position.
                    int type = getItemViewType(position);
                    if (mSpanSizeLookup == null)
                        return (type == 1 || type == 2) ? gridLayoutManager.getSpanCount() : 1;
                    else
                        return (type == 1 || type == 2) ? gridLayoutManager.getSpanCount()
                                : mSpanSizeLookup.getSpanSize(gridLayoutManager,
                                position - getHeaderLayoutCount());
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // In a staggered grid, header and empty rows are stretched across the whole row.
        if (type == 1 || type == 2) {
            // 头部和空布局在瀑布流中占满整行
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                lp.setFullSpan(true);
            }
        }
    }

    private SpanSizeLookup mSpanSizeLookup;

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Assumes at most one header row.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Without a header: perPageSize 10 and 10 items give 11 rows, 9 items give 9 rows. With a
        // header and 9 items, 9 + 1 reaches 10, so the count is 9 + 1 + 1 = 11. With a header but
        // no data and no empty view the count stays 0, so the header is not shown either.
        int cnt = mDatas.size();
        if (mHeaderView == null) {
            if (mEmptyView != null && cnt == 0) {
                cnt = 1;
            } else {
                if (cnt > 0 && perPageSize != -1) {
                    if (cnt >= perPageSize) {
                        cnt += 1;
                    }
                }
            }
        } else {
            if (mHeaderView != null) {
                if (mEmptyView != null && cnt == 0) {
                    cnt = 1 + getHeaderLayoutCount();
                } else {
                    if (cnt > 0) {
                        if (perPageSize != -1 && cnt + getHeaderLayoutCount() >= perPageSize) {
                            cnt += 1 + getHeaderLayoutCount();
                        } else {
                            cnt += getHeaderLayoutCount();
                        }
                    }
                }
            }
        }
        return cnt;
    }

    public abstract int getDefItemViewType(int position);

    public boolean isFooterItem(int position) {
        int cnt = getItemCount();
        int pos = position + 1;
        // Requires the count to exceed perPageSize: with 10 items and page size 10 the count is
        // 11, so position 10 is the footer.
        return perPageSize != -1 && pos == cnt && cnt > perPageSize;
    }


    private View mHeaderView;
    private View mEmptyView;

    public int getHeaderLayoutCount() {
        // Header count is only ever 0 or 1.
        return mHeaderView == null ? 0 : 1;
    }
}
