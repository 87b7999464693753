/*
 * Backs the report screen with one list of rows: the reason rows from FeedbackItemHolderHelper,
 * followed by one submit row. setData rebuilds that list from four fixed reason strings.
 * getItemViewType maps row objects to type 0 (reason) or 1 (submit), and binding is passed to each
 * helper's static initViewHolder. The adapter passes itself to the helpers so they can call
 * getContext, getClickListener and canSubmit. getLastReason and canSubmit both scan the same list
 * for the selected reason row.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackErrorModel;
import com.cyvozo.community.am.utils.IOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Every row in display order; the submit marker is always added last.
     */
    private List<Object> mDataList;
    /**
     * Only the reason rows made by the most recent setData call.
     */
    private List<Object> mItemList;

    private FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObject mFeedbackBottomItemTypeObject;
    private IOnClickListener mAdapterViewClickListener;
    /**
     * This stays false in this class, so each setData call clears the list and rebuilds it.
     */
    private boolean mLoadMoreEnabled = false;
    /**
     * Typed reason text; getLastReason prefers it, and canSubmit needs it when the editable row is
     * selected.
     */
    private String word;

    /**
     * constructor
     *
     */
    public FeedbackErrorAdapter(Context context, RecyclerView rv, MvpLceView lceView, IOnClickListener listener) {
        // rv and lceView are accepted but not stored; only the context, the inflater and the
        // listener are kept.
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mAdapterViewClickListener = listener;
    }

    public void setData(FeedbackErrorModel data) {
        // The list is created on the first call even when data is null, so setData(null) on a new
        // adapter leaves an empty list.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        if (data != null) {
            data.getData();

            // the report reasons are fixed, the model's data is not used
            List<String> reasonList = new ArrayList<>();
            reasonList.add("回答质量差");
            reasonList.add("疑似抄袭");
            reasonList.add("格式错乱");
            reasonList.add("内容低俗");

            if (reasonList != null) {
                if (reasonList instanceof List) {
                    List list = reasonList;
                    // Clears the list and adds the converted reason rows, then one submit marker;
                    // for example, four reason rows give five items.
                    if (!mLoadMoreEnabled) {
                        mDataList.clear();

                        mItemList = new FeedbackItemHolderHelper().getWantedData(reasonList);
                        mDataList.addAll(mItemList);

                        mFeedbackBottomItemTypeObject = new FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObject();
                        mDataList.add(mFeedbackBottomItemTypeObject);
                    }
                } else {
                    if (!mLoadMoreEnabled) {
                        mDataList.clear();

                        mDataList.addAll(new FeedbackItemHolderHelper().getWantedData(reasonList));

                        FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObject feedbackBottomItemTypeObject = new FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObject();
                        mDataList.add(feedbackBottomItemTypeObject);
                    }
                }
            }
        }
    }

    public boolean hasData() {
        return mDataList != null && mDataList.size() > 0;
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list has not been created.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id; that works only because setData always rebuilds rows in
        // the same order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList != null) {
            // A null entry or an unknown type falls back to type 0.
            Object data = mDataList.get(position);
            if (data != null) {
                if (data instanceof FeedbackItemHolderHelper.FeedbackItemTypeObject) {
                    return 0;
                }
                if (data instanceof FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObject) {
                    return 1;
                }
            }
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FeedbackItemHolderHelper.FeedbackItemTypeObjectHolder(mLayoutInflater.inflate(FeedbackItemHolderHelper.getItemLayoutId(), parent, false));
        }
        if (viewType == 1) {
            return new FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObjectHolder(mLayoutInflater.inflate(FeedbackBottomItemHolderHelper.getItemLayoutId(), parent, false));
        }
        // getItemViewType only returns 0 or 1, so one of the branches above always handles the
        // view type.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class; the bounds check returns early for a position outside the
        // current list.
        if (holder instanceof FeedbackItemHolderHelper.FeedbackItemTypeObjectHolder) {
            final FeedbackItemHolderHelper.FeedbackItemTypeObjectHolder vh = (FeedbackItemHolderHelper.FeedbackItemTypeObjectHolder) holder;
            if (mDataList == null || position >= mDataList.size() || position < 0) {
                return;
            }
            final Object data = mDataList.get(position);
            if (data != null && data instanceof FeedbackItemHolderHelper.FeedbackItemTypeObject) {
                FeedbackItemHolderHelper.FeedbackItemTypeObject realData = (FeedbackItemHolderHelper.FeedbackItemTypeObject) data;
                FeedbackItemHolderHelper.initViewHolder(vh, realData, this, position);
            }
        }

        if (holder instanceof FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObjectHolder) {
            final FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObjectHolder vh = (FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObjectHolder) holder;
            if (mDataList == null || position >= mDataList.size() || position < 0) {
                return;
            }
            final Object data = mDataList.get(position);
            if (data != null && data instanceof FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObject) {
                FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObject realData = (FeedbackBottomItemHolderHelper.FeedbackBottomItemTypeObject) data;
                FeedbackBottomItemHolderHelper.initViewHolder(vh, realData, this, position);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public IOnClickListener getClickListener() {
        return mAdapterViewClickListener;
    }

    /**
     * Typed text wins. Otherwise the first selected reason row gives its getType() followed by
     * "#11#", so type "X" gives "X#11#". With nothing selected the result is an empty string.
     */
    public String getLastReason() {
        String reason = "";

        if (!TextUtils.isEmpty(word)) {
            reason = word;
            return reason;
        } else if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                Object data = mDataList.get(i);
                if (data != null && data instanceof FeedbackItemHolderHelper.FeedbackItemTypeObject) {
                    FeedbackItemHolderHelper.FeedbackItemTypeObject realData = (FeedbackItemHolderHelper.FeedbackItemTypeObject) data;
                    if (realData.isSelected()) {
                        reason += realData.getType() + "#11#";
                        return reason;
                    }
                }
            }
        }
        return reason;
    }

    /**
     * mDataList must already exist, because it is read without a null check. Scanning in order,
     * the first selected row decides the result: a plain row gives true, and the editable row
     * gives true only when word is non-empty. With no row selected the result is false.
     */
    public boolean canSubmit() {
        boolean canSubmit = false;

        for (int i = 0; i < mDataList.size(); i++) {
            Object data = mDataList.get(i);
            if (data != null && data instanceof FeedbackItemHolderHelper.FeedbackItemTypeObject) {
                FeedbackItemHolderHelper.FeedbackItemTypeObject realData = (FeedbackItemHolderHelper.FeedbackItemTypeObject) data;
                if (realData.isEditorPosition()) {
                    if (realData.isSelected() && !TextUtils.isEmpty(word))
                        return true;
                } else {
                    if (realData.isSelected()) {
                        return true;
                    }
                }
            }
        }
        return canSubmit;
    }
}
