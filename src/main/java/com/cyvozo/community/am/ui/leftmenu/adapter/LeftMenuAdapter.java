/*
 * Feeds the child (second) column of the left menu into a RecyclerView that mixes two row kinds in
 * one List<Object>: child items built by ChildColumnItemHolderHelper and footer placeholders.
 * getItemViewType maps each entry's class to 0 or 1, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder checks the holder class and the entry again before binding. Footer
 * rows are bound through the RecyclerViewLoadMoreHelper that the constructor creates for the same
 * RecyclerView and LCE view. setData only replaces the list, so callers refresh the RecyclerView
 * themselves.
 */
package com.cyvozo.community.am.ui.leftmenu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.leftmenu.model.SecondColumn;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：左侧菜单子栏目适配器
 */

public class LeftMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays false here, so a non-list payload in setData clears the list instead of keeping
     * earlier entries.
     */
    private boolean mLoadMoreEnabled = false;
    /**
     * Holds child item objects and footer objects side by side. It is null until the first setData
     * call, and getItemCount and the bind checks treat null as empty.
     */
    private List<Object> mDataList;
    private RecyclerViewLoadMoreHelper mRecyclerViewLoadMoreHelper;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private IOnClickListener mAdapterViewClickListener;

    public LeftMenuAdapter(Context context, RecyclerView recyclerView, MvpLceView lceView,
                              IOnClickListener adapterViewClickListener) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mAdapterViewClickListener = adapterViewClickListener;
        // The helper gets this adapter, the RecyclerView and the LCE view; this class calls it
        // only when binding footer rows.
        mRecyclerViewLoadMoreHelper = new RecyclerViewLoadMoreHelper(LeftMenuAdapter.this, recyclerView, lceView);
    }

    /**
     * Null data leaves the current entries untouched. Non-null data clears them and adds the
     * entries converted by ChildColumnItemHolderHelper, so an empty list empties the menu. Nothing
     * here notifies the RecyclerView.
     */
    public void setData(List<SecondColumn> data){
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        if (data != null) {
            if (data != null) {
                if (data instanceof List) {
                    mDataList.clear();
                    mDataList.addAll(new ChildColumnItemHolderHelper().getWantedData(data));
                } else {
                    if (!mLoadMoreEnabled) {
                        mDataList.clear();
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string for a null list, an out-of-range position, a non-child entry or a
     * null section id. A non-null id is turned into text by concatenation; for example, position 3
     * on a three-entry list gives "".
     */
    public String getSectionId(int position){
        if(mDataList != null && position >= 0 && mDataList.size() > position){
            Object object = mDataList.get(position);
            if(object != null && object instanceof ChildColumnItemHolderHelper.ChildColumnItemTypeObject){
                ChildColumnItemHolderHelper.ChildColumnItemTypeObject data = (ChildColumnItemHolderHelper.ChildColumnItemTypeObject)object;
                return data.getSectionId() == null ? "" : data.getSectionId() + "";
            }
        }

        return "";
    }

    @Override
    public int getItemCount() {
        // Zero for both a null list and an empty list.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 0, so a null entry or an entry of any other class is treated as a child item
        // row.
        int type = 0;
        if (mDataList != null) {
            Object data = mDataList.get(position);
            if (data != null) {
                if (data instanceof ChildColumnItemHolderHelper.ChildColumnItemTypeObject) {
                    type = 0;
                } else if (data instanceof FooterHolderHelper.FooterTypeObject) {
                    type = 1;
                }
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases must match the numbers from getItemViewType: 0 inflates the child item layout,
        // 1 the footer layout, and any other type returns null.
        switch (viewType) {
            case 0:
                //Type为0的是二栏里边的子列表
                return new ChildColumnItemHolderHelper.ChildColumnItemTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_ui_leftmenu_left_menu_child_column_item, parent, false));
            case 1:
                //Type为1的是上拉加载更多的footerView
                return new FooterHolderHelper.FooterTypeObjectHolder(mLayoutInflater.inflate(R.layout.load_more_footer, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch rechecks the position range and the entry class, so a holder whose position
        // now holds another kind of entry is left unbound.
        if (holder instanceof ChildColumnItemHolderHelper.ChildColumnItemTypeObjectHolder) {
            //Type为0的是二栏里边的子列表
            ChildColumnItemHolderHelper.ChildColumnItemTypeObjectHolder vh = (ChildColumnItemHolderHelper.ChildColumnItemTypeObjectHolder) holder;
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data != null) {
                    if (data instanceof ChildColumnItemHolderHelper.ChildColumnItemTypeObject) {
                        ChildColumnItemHolderHelper.ChildColumnItemTypeObject realData = (ChildColumnItemHolderHelper.ChildColumnItemTypeObject) data;
                        ChildColumnItemHolderHelper.initViewHolder(vh, realData, LeftMenuAdapter.this, position);
                    }
                }
            }
        }

        if (holder instanceof FooterHolderHelper.FooterTypeObjectHolder) {
            //Type为1的是上拉加载更多的footerView
            FooterHolderHelper.FooterTypeObjectHolder vh = (FooterHolderHelper.FooterTypeObjectHolder) holder;
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data != null) {
                    if (data instanceof FooterHolderHelper.FooterTypeObject) {
                        FooterHolderHelper.FooterTypeObject object = (FooterHolderHelper.FooterTypeObject) data;
                        // Only the holder's views go to the helper; the footer object itself
                        // carries no data.
                        mRecyclerViewLoadMoreHelper.bindView(vh.info, vh.progressBar);
                    }
                }
            }
        }
    }

    /**
     * Exposes the context given to the constructor, for code that holds only this adapter.
     */
    public Context getContext() {
        return mContext;
    }
}
