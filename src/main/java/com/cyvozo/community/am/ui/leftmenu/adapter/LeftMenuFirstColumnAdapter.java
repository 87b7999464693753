/*
 * Feeds the parent (first) column of the left menu into a RecyclerView with a single row kind.
 * setData converts the model's list payload through ParentColumnItemHolderHelper. onBindViewHolder
 * hands each entry to ParentColumnItemHolderHelper.initViewHolder, which asks getSelectItem
 * whether the row is highlighted. The highlight position comes from the ParentAndChildMenuView set
 * through setParentAndChildMenuView; until that is set, position 0 counts as selected.
 */
package com.cyvozo.community.am.ui.leftmenu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.leftmenu.model.LeftMenuFirstColumnModel;
import com.cyvozo.community.am.ui.leftmenu.view.ParentAndChildMenuView;
import com.cyvozo.community.am.utils.IOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：左侧菜单一栏（父栏目）适配器
 */

public class LeftMenuFirstColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True here, so a non-list payload in setData leaves earlier entries in place instead of
     * clearing them.
     */
    private boolean mLoadMoreEnabled = true;
    private List<Object> mDataList;
    private final RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private IOnClickListener mAdapterViewClickListener;

    private ParentAndChildMenuView mParentAndChildMenuView; // 用来获得 选中的item。

    public LeftMenuFirstColumnAdapter(Context context, RecyclerView recyclerView, IOnClickListener adapterViewClickListener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mLayoutInflater = LayoutInflater.from(context);
        mAdapterViewClickListener = adapterViewClickListener;
    }

    /**
     * A null model or a null payload changes nothing. A List payload replaces every entry with one
     * entry per element, and any other payload is ignored because load more is enabled. Nothing
     * here notifies the RecyclerView, so callers refresh it themselves.
     */
    public void setData(LeftMenuFirstColumnModel variableModel){
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        if (variableModel != null) {
            Object data = variableModel.getData();
            if (data != null) {
                if (data instanceof List) {
                    mDataList.clear();
                    mDataList.addAll(new ParentColumnItemHolderHelper().getWantedData(data));
                } else {
                    if (!mLoadMoreEnabled) {
                        mDataList.clear();
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position yields type 0, the only type onCreateViewHolder builds.
        int type = 0;
        if (mDataList != null) {
            Object data = mDataList.get(position);
            if (data != null) {
                if (data instanceof ParentColumnItemHolderHelper.ParentColumnItemTypeObject) {
                    type = 0;
                }
            }
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 inflates a layout; any other type returns null.
        switch (viewType) {
            case 0:
                // Type为0的是一栏的父栏目列表项
                return new ParentColumnItemHolderHelper.ParentColumnItemTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_ui_leftmenu_left_menu_parent_column_item, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentColumnItemHolderHelper.ParentColumnItemTypeObjectHolder) {
            // Type为0的是一栏的父栏目列表项
            ParentColumnItemHolderHelper.ParentColumnItemTypeObjectHolder vh = (ParentColumnItemHolderHelper.ParentColumnItemTypeObjectHolder) holder;
            // The range and class checks let a stale or mismatched position skip binding instead
            // of throwing.
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data != null) {
                    if (data instanceof ParentColumnItemHolderHelper.ParentColumnItemTypeObject) {
                        ParentColumnItemHolderHelper.ParentColumnItemTypeObject realData = (ParentColumnItemHolderHelper.ParentColumnItemTypeObject) data;
                        ParentColumnItemHolderHelper.initViewHolder(vh, realData, LeftMenuFirstColumnAdapter.this, position);
                    }
                }
            }
        }
    }

    /**
     * ParentColumnItemHolderHelper reads this once per bind, so rows must be rebound after the
     * selection changes for the highlight to move.
     */
    public int getSelectItem(){
        return (mParentAndChildMenuView != null)?mParentAndChildMenuView.getSelectPosition() : 0;
    }

    /**
     * Set after construction; until then getSelectItem returns 0.
     */
    public void setParentAndChildMenuView(ParentAndChildMenuView parentAndChildMenuView){
        this.mParentAndChildMenuView = parentAndChildMenuView;
    }

}
