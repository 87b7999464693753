/*
 * Adapter that always shows one footer row after its data rows, even when there is no data. The
 * footer's look follows loadState: loading, complete, end or failed, and setLoadState changes it
 * and rebinds the list. Data is appended with addDatas or replaced with clearAddDatas, while
 * subclasses create and bind the data rows. In a grid layout the footer spans the whole row.
 * Clicks are reported through this class's own nested listener interface.
 */
package com.cyvozo.community.am.base.adpater;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvozo.community.am.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Replaced by the caller's list object itself in the constructor, so both refer to the same
     * data.
     */
    protected ArrayList<T> mDatas = new ArrayList<>();
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    /**
     * Starts as LOADING_COMPLETE (2), so the footer is blank until a load begins.
     */
    private int loadState = 2;

    /**
     * Instance constants rather than static ones, so callers read them through an adapter instance
     * and pass them to setLoadState.
     */
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    public final int LOADING_FAIL = 4;

    protected Context context;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    protected LayoutInflater inflater;

    public LoadMoreAdapter(Context context, ArrayList<T> mDatas) {
        this.context = context;
        if (mDatas != null) {
            this.mDatas = mDatas;
        }

        inflater = LayoutInflater.from(this.context);
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public void addDatas(ArrayList<T> datas) {
        // Null or empty input is ignored; otherwise items are appended and the whole list is
        // rebound.
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Data rows start at adapter position 0, so a data index can be passed directly; the call is
     * skipped while the list is empty.
     */
    public void changeData(int position){
        if (mDatas!=null&&!mDatas.isEmpty()){
            notifyItemChanged(position);
        }
    }
    public void clearAddDatas(List<T> datas) {
        // A null or empty argument leaves the current data in place.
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
        // The last row is always the footer, so with no data, position 0 is the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.layout_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        } else {
            // getItemViewType returns only the item or footer type, so subclasses always receive
            // view type 1 here.
            holder = onCommonCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    protected abstract BaseViewHolder onCommonCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The footer is recognised by its holder class rather than by its view type.
        if (holder instanceof LoadMoreAdapter.FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadState) {
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setText("正在加载中");
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    // INVISIBLE keeps the footer's height while showing nothing; END and FAIL use
                    // GONE to remove the spinner from the layout.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
                case LOADING_FAIL:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setText("加载失败");
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                // Unknown states leave the recycled footer as it was last bound.
                default:
                    break;
            }

        } else {
            // The adapter position is also the data index, since no header row comes before the
            // data.
            onCommonBindViewHolde(holder, position);
            if (onRecyclerItemClickListener != null)
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerItemClickListener.setOnRecyclerItemClick(holder, LoadMoreAdapter.this, position);
                    }
                });

        }
    }

    protected abstract void onCommonBindViewHolde(BaseViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // The +1 is the footer, which is present even when there is no data.
        return mDatas.size() + 1;
    }

    /**
     * Looks up its child views once, so binding only changes their visibility and text.
     */
    private class FootViewHolder extends BaseViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans every column of the grid, while data rows take one span
                    // each.
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Inside this class, this nested interface takes precedence over the package-level
     * OnRecyclerItemClickListener, which takes a BaseRecyclerAdapter instead.
     */
    public interface OnRecyclerItemClickListener {
        void setOnRecyclerItemClick(BaseViewHolder holder, LoadMoreAdapter adapter, int position);
    }


    public void setLoadState(int loadState) {
        // Rebinds the whole list so the footer shows the new state.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public int getLoadState() {
        return loadState;
    }
}
