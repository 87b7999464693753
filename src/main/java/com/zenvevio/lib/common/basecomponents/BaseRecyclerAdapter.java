/*
 * Generic RecyclerView adapter that places an optional header view, an optional empty-state view
 * and an optional load-more footer around a list of data items, and leaves item views to
 * subclasses. getItemCount and getItemViewType share the header view, the empty view and
 * perPageSize to decide how many rows exist and which row is which. They use types 1 (header), 2
 * (empty) and 5 (footer). Other positions are shifted by the header count and handed to
 * getDefItemViewType, onCreate and onBind. Grid and staggered-grid layouts give header and empty
 * rows the full width, and data changes mutate the shared list before calling
 * notifyDataSetChanged.
 */
package com.zenvevio.lib.common.basecomponents;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Lets callers choose per-item span widths in a GridLayoutManager; the position it receives is
     * already shifted past the header.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    private SpanSizeLookup mSpanSizeLookup;


    protected Context context;

    protected LayoutInflater inflater;

    /**
     * Backing list; a non-null list passed to a constructor is kept as the same instance, so the
     * caller's list and the adapter change together.
     */
    protected ArrayList<T> mDatas = new ArrayList<T>();

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    /**
     * 每页的数据条数，用户是否需要加载更多
     */
    protected int perPageSize;
    /***
     * 底部上拉加载UI状态
     */

    protected int footer_state = 1;


    private View mHeaderView;
    private View mEmptyView;

    /**
     * perPageSize is the page length that enables the load-more footer; a null list keeps the
     * empty default list.
     */
    public BaseRecyclerAdapter(Context context, int perPageSize,
                               ArrayList<T> mDatas) {
        this.context = context;
        if (mDatas != null)
            this.mDatas = mDatas;
        this.perPageSize = perPageSize;
        inflater = LayoutInflater.from(this.context);

    }

    /**
     * perPageSize -1 turns the footer off in both getItemCount and isFooterItem.
     */
    public BaseRecyclerAdapter(Context context, ArrayList<T> mDatas) {
        this.context = context;
        if (mDatas != null)
            this.mDatas = mDatas;
        this.perPageSize = -1;
        inflater = LayoutInflater.from(this.context);

    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach the view only after
     * updateData.
     */
    public ArrayList<T> getmDatas() {
        return mDatas;
    }

    /**
     * Receives the data index (position minus header count); a returned 1 or 2 would be treated
     * like a header or empty row, so it would not be bound and would span the full width.
     */
    public abstract int getDefItemViewType(int position);

    /**
     * A null or empty batch is ignored with no refresh; otherwise items are appended and every row
     * is rebound.
     */
    public void addDatas(ArrayList<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public void updateData() {
        this.notifyDataSetChanged();
    }

    /**
     * No refresh happens when the list is already empty.
     */
    public void clearDatas() {
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents with datas; a null or empty datas leaves the existing items and the
     * view unchanged rather than clearing them.
     */
    public void clearAddDatas(ArrayList<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            if (mDatas != null && !mDatas.isEmpty()) {
                mDatas.clear();
            }

            if (mDatas != null) {
                mDatas.addAll(datas);
                this.notifyDataSetChanged();
            }
        }
    }

    // 视图类型：1 头部，2 空视图，5 底部
    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 when present. With no data, position 0 without a header, or
        // position 1 with an empty view, becomes type 2. The footer is checked before delegating,
        // so the last row can become type 5.
        int type = -1;
        if (position == 0 && mHeaderView != null) {
            type = 1;
        } else {
            if (mDatas.size() == 0) {
                if ((position == 0 && mHeaderView == null)) {
                    type = 2;
                } else if (position == 1 && mEmptyView != null) {
                    type = 2;
                } else {
                    if (isFooterItem(position)) {
                        type = 5;
                    } else {
                        type = getDefItemViewType(position - getHeaderLayoutCount());
                    }
                }
            } else {
                if (isFooterItem(position)) {
                    type = 5;
                } else {
                    type = getDefItemViewType(position - getHeaderLayoutCount());
                }
            }

        }
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and empty rows reuse their single stored views instead of inflating; a type 2
        // with no empty view falls through to onCreate.
        if (mHeaderView != null && viewType == 1) {
            return new BaseViewHolder(mHeaderView);
        } else if (mEmptyView != null && viewType == 2) {
            return new BaseViewHolder(mEmptyView);
        }
        return onCreate(parent, viewType);
    }

    protected abstract BaseViewHolder onCreate(ViewGroup parent, int viewType);

    protected abstract void onBind(BaseViewHolder viewHolder, int RealPosition, int viewType);

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, int position) {
        int viewType = viewHolder.getItemViewType();
        // Header and empty rows have nothing to bind and get no click listener.
        if (viewType == 1 || viewType == 2) return;
        // realPosition is fixed at bind time, so the click callback reports the index the row had
        // when it was last bound.
        final int realPosition = getRealPosition(viewHolder);
        onBind(viewHolder, realPosition, viewType);
        if (onRecyclerItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerItemClickListener.setOnRecyclerItemClick(viewHolder, BaseRecyclerAdapter.this, realPosition);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager already set at attach time gets this span lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Header and empty rows span every column; other rows take 1 span unless a
                    // custom lookup is set, which receives the header-adjusted position.
                    int type = getItemViewType(position);
                    if (mSpanSizeLookup == null)
                        return (type == 1 || type == 2)
                                ? gridLayoutManager.getSpanCount()
                                : 1;
                    else
                        return (type == 1 || type == 2)
                                ? gridLayoutManager.getSpanCount()
                                : mSpanSizeLookup.getSpanSize(gridLayoutManager, position - getHeaderLayoutCount());

                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Staggered grids have no span lookup, so header and empty rows are stretched through
        // their layout params when they appear.
        if (type == 1 || type == 2) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    public  int getRealPosition(RecyclerView.ViewHolder holder) {
        // With a header, layout position 1 maps to data index 0.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    // 返回数据的总个数
    public int getItemCount() {
        // Example with perPageSize 10 and no header: 9 items give 9 rows, and 10 items give 11,
        // the extra being the footer. With a header, 9 items give 9+1+1=11 because the header
        // counts toward the page size. With no data the count is 1 (or 2 with a header) only when
        // an empty view exists, and 0 otherwise, even when a header is set.
        int count = mDatas.size();
        if (mHeaderView != null) {
            // 最后一个是否进行计数
            int incerment = count == 0 ? 0 : 1;
            if (mEmptyView != null && count == 0) {
                count = getHeaderLayoutCount() + 1;
            } else if (count > 0) {
                if (perPageSize != -1) {
                    if (getHeaderLayoutCount() + count >= perPageSize) {
                        count += getHeaderLayoutCount() + incerment;
                    } else {
                        count += getHeaderLayoutCount();
                    }
                } else {
                    count += getHeaderLayoutCount();
                }
            }
        } else {
            if (mEmptyView != null && count == 0) {
                count = 1;
            } else if (count > 0) {
                if (perPageSize != -1) {
                    if (count >= perPageSize) {
                        count += 1;
                    }
                }
            }
        }
        return count;
    }


    public int getHeaderLayoutCount() {
        return mHeaderView == null ? 0 : 1;
    }


    /**
     * 改变底部上拉加载UI状态
     *
     * @param state
     */
    public void changeState(int state) {
        // Stores the footer state (initially 1) and rebinds every row so the change can be shown.
        this.footer_state = state;
        this.notifyDataSetChanged();
    }

    public boolean isFooterItem(int position) {
        // True only for the last position, and only when the total row count exceeds perPageSize.
        // With perPageSize 10 and 10 items, getItemCount is 11 and position 10 is the footer.
        // Other positions are logged at debug level.
        int cnt = 0;
        boolean isMore = false;
        if (perPageSize != -1) {
            cnt = getItemCount();
            if (position + 1 == cnt && cnt > perPageSize) {
                isMore = true;
            } else {
                Log.d("dddd", "cnt=" + cnt + ",position=" + position);
            }
        }
        return isMore;
    }

}
