/*
 * Shows paged lesson history records followed by a load-more footer. The constructor starts paging
 * at page 1 and leaves the row list empty. Each setData call passes that same list, the server's
 * page of records, a HistoryItemHolderHelper parser and a new footer object to
 * RecyclerViewLoadMoreHelper.setData. The rows in that shared list are what getItemCount,
 * getItemViewType and onBindViewHolder read. History rows map to type 0 and the footer to type 1,
 * and the footer's views are bound to the load-more helper.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.LessonHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public class LearningInfoHomeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;
    private RecyclerViewLoadMoreHelper mRecyclerViewLoadMoreHelper;
    private List<Object> mDataList;
    /**
     * Only assigned here, so setData always forwards non-null responses to the helper.
     */
    private boolean mLoadMoreEnabled = true;
    private Context mContext;

    public LearningInfoHomeHistoryAdapter(Context context, RecyclerView recyclerView, MvpLceView mvpLceView) {
        this.mContext = context;
        mRecyclerView = recyclerView;
        mLayoutInflater = LayoutInflater.from(context);
        mRecyclerViewLoadMoreHelper = new RecyclerViewLoadMoreHelper(this, recyclerView, mvpLceView);
        // Page numbering for this list begins at 1.
        mRecyclerViewLoadMoreHelper.setInitialPage(1);
        // Makes sure the list exists and is empty before the first bind, so getItemCount starts at
        // 0.
        setFixedItemData();
    }

    public void setFixedItemData() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
    }

    /**
     * A null response is ignored and the current rows stay. The list is handed over as it is and
     * not cleared here, so combining a new page with earlier rows happens inside the helper's
     * setData.
     */
    public void setData(LessonHistoryResponse dataRealFromServer) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (dataRealFromServer != null) {
            List<LessonHistoryResponse.Datum> dataRealFromServerList = dataRealFromServer.getData();
            if (mLoadMoreEnabled) {
                mRecyclerViewLoadMoreHelper.setData(mDataList, dataRealFromServerList, new HistoryItemHolderHelper(), new FooterHolderHelper.FooterTypeObject());
            }
        }

    }
    public int getPageNo() {
        return mRecyclerViewLoadMoreHelper.getPageNo();
    }

    public int getPerPageSize() {
        return mRecyclerViewLoadMoreHelper.getPerPageSize();
    }

    public void setLoading(boolean isLoading) {
        mRecyclerViewLoadMoreHelper.setLoading(isLoading);
    }

    public void changeState() {
        mRecyclerViewLoadMoreHelper.changeState(3);
    }

    /**
     * Counts only history rows: a list holding just the footer gives false, while one history row
     * plus the footer gives true.
     */
    public boolean hasData() {
        if (mDataList == null || mDataList.size() <= 0) {
            return false;
        }
        if (mLoadMoreEnabled) {
            for (int i = 0; i < mDataList.size(); i++) {
                Object object = mDataList.get(i);
                if (object instanceof HistoryItemHolderHelper.HistoryItemTypeObject) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public boolean hasFooter() {
        // Asks the load-more helper rather than scanning this adapter's own list for a footer row.
        return mRecyclerViewLoadMoreHelper.hasFooterData();
    }
    @Override
    public int getItemCount() {
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // A null row, or one of neither class, falls back to the history type 0.
        int type = 0;
        if (mDataList != null) {
            Object object = mDataList.get(position);
            if (object != null) {
                if (object instanceof HistoryItemHolderHelper.HistoryItemTypeObject) {
                    type = 0;
                } else if (object instanceof FooterHolderHelper.FooterTypeObject) {
                    type = 1;
                }
            }
        }
        return type;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 inflate the history and footer layouts, and this numbering must match
        // getItemViewType.
        return viewType == 0 ?
                new HistoryItemHolderHelper.HistoryItemTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_learninginfo_new_learning_info_home_course_history_item, parent, false)) :
                viewType == 1 ?
                    new FooterHolderHelper.FooterTypeObjectHolder(mLayoutInflater.inflate(R.layout.load_more_footer, parent, false)) :
                    null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryItemHolderHelper.HistoryItemTypeObjectHolder) {
            HistoryItemHolderHelper.HistoryItemTypeObjectHolder holdera = (HistoryItemHolderHelper.HistoryItemTypeObjectHolder) holder;
            if (mDataList != null) {
                if (position < mDataList.size() && position >= 0) {
                    Object object = mDataList.get(position);
                    if (object != null) {
                        if (object instanceof HistoryItemHolderHelper.HistoryItemTypeObject) {
                            HistoryItemHolderHelper.HistoryItemTypeObject objectReal = (HistoryItemHolderHelper.HistoryItemTypeObject) object;
                            HistoryItemHolderHelper.initViewHolder(holdera, objectReal, this, position);
                        }
                    }
                }
            }
        }
        // As in the course adapter, the footer row only hands its text and progress views to the
        // load-more helper.
        if (holder instanceof FooterHolderHelper.FooterTypeObjectHolder) {
            FooterHolderHelper.FooterTypeObjectHolder holdera = (FooterHolderHelper.FooterTypeObjectHolder) holder;
            if (mDataList != null) {
                if (position < mDataList.size() && position >= 0) {
                    Object object = mDataList.get(position);
                    if (object != null) {
                        if (object instanceof FooterHolderHelper.FooterTypeObject) {
                            FooterHolderHelper.FooterTypeObject objectReal = (FooterHolderHelper.FooterTypeObject) object;
                            mRecyclerViewLoadMoreHelper.bindView(holdera.info, holdera.progressBar);
                        }
                    }
                }
            }

        }
    }

    public Context getContext() {
        return mContext;
    }

    private        LearningInfoNewMvpLceFragment.IOnClickListener clickListener;

    public void setClickListener(LearningInfoNewMvpLceFragment.IOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public LearningInfoNewMvpLceFragment.IOnClickListener getClickListener() {
        return clickListener;
    }
}
