/*
 * Feeds the tracking screen's RecyclerView with two kinds of rows. setData flattens a fetched
 * LogisticsModel into mDataList, a header object first and then one message object per tracking
 * record, and the activity then calls notifyDataSetChanged. getItemViewType maps each object's
 * class to type 0 or 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands the object to HeaderHolderHelper or ItemMessageHolderHelper. mDataList is shared by all of
 * these and stays null until setData first receives usable data.
 */
package com.cyvozo.parents.am.pointsmall.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsModel;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsRealData;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Activity context; the header binder also gives it to Glide.
     */
    private Context mContext;
    /**
     * Mixed list of header and record row objects, or the list the model carries directly; null
     * before the first load.
     */
    private List<Object> mDataList;
    private LayoutInflater mLayoutInflater;
    /**
     * Stays false in this class, so a list payload replaces the rows instead of being appended.
     */
    private boolean mLoadMoreEnabled = false;

    public LogisticsAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 初始化数据
     */
    public void setData(LogisticsModel model, String url, long cnt) {
        // A null model or null payload leaves the current rows in place.
        if (model != null) {
            Object obj = model.getData();
            if (obj != null) {
                //集合
                if (obj instanceof List) {
                    // A List payload is used as is; a List that is not an ArrayList makes this
                    // cast throw ClassCastException.
                    List<Object> list = (ArrayList) obj;
                    if (mDataList == null) {
                        mDataList = new ArrayList<>();
                    }
                    if (mLoadMoreEnabled) {
                        //如果开启了上拉刷新
                        mDataList.addAll(list);
                    } else {
                        //否则直接赋值,刷新页面
                        mDataList = list;
                    }
                    //普通对象
                } else {
                    // Created on first use so the clear and add calls below have a target.
                    if (mDataList == null) {
                        mDataList = new ArrayList<>();
                    }
                    // A payload that is neither a List nor LogisticsRealData leaves the rows
                    // unchanged.
                    if (obj instanceof LogisticsRealData) {
                        // Each fetch rebuilds all rows from scratch, so a refresh never duplicates
                        // earlier records.
                        mDataList.clear();
                        LogisticsRealData data = (LogisticsRealData) obj;
                        //---------------------------------------------------------------
                        HeaderHolderHelper.HeaderTypeObject headerTypeObject = new HeaderHolderHelper.HeaderTypeObject();
                        // cnt and url come from the activity's Intent, not from the fetched data.
                        headerTypeObject.setNum(cnt);
                        headerTypeObject.setImgUrl(url);
                        headerTypeObject.setData(data);
                        // The header always takes index 0, which the record binder relies on to
                        // highlight index 1.
                        mDataList.add(headerTypeObject);
                        //---------------------------------------------------------------
                        LogisticsRealData.Result result = data.getResult();
                        if (result != null) {
                            List<LogisticsRealData.List> lists = result.getList();
                            if (lists != null) {
                                // Records are added in the order the result lists them; e.g. three
                                // records give rows 1, 2 and 3 after the header, four rows in
                                // total. A null result or list leaves only the header.
                                for (int i = 0; i < lists.size(); i++) {
                                    ItemMessageHolderHelper.ItemMessageTypeObject itemMessageData = new
                                            ItemMessageHolderHelper.ItemMessageTypeObject();
                                    itemMessageData.setData(lists.get(i), result);
                                    mDataList.add(itemMessageData);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean hasData() {
        // True even when only the header is present, so an empty tracking result still counts as
        // data for the activity.
        return mDataList != null && mDataList.size() > 0;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 0, so a null entry or any other object is treated as a header and then left
        // unbound by onBindViewHolder.
        int ret = 0;
        if (mDataList != null) {
            Object obj = mDataList.get(position);
            if (obj != null) {
                if (obj instanceof HeaderHolderHelper.HeaderTypeObject) {
                    ret = 0;
                } else if (obj instanceof ItemMessageHolderHelper.ItemMessageTypeObject) {
                    ret = 1;
                }
            }
        }
        return ret;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must use the same numbers as getItemViewType: 0 inflates the header layout, 1 a record
        // row.
        RecyclerView.ViewHolder vh = null;
        //HeaderTypeObject
        if (viewType == 0) {
            vh = new HeaderHolderHelper.HeaderTypeObjectHolder(mLayoutInflater.inflate(R.layout
                    .item_pointsmall_logistics_logistics_header, parent, false));
            //ItemMessageTypeObject
        } else if (viewType == 1) {
            vh = new ItemMessageHolderHelper.ItemMessageTypeObjectHolder(mLayoutInflater.inflate(R.layout
                    .item_pointsmall_logistics_logistics_item_message, parent, false));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the binder, and the row object's class is checked again before
        // its cast, so a mismatched pair is skipped instead of throwing.
        if (holder instanceof HeaderHolderHelper.HeaderTypeObjectHolder) {
            HeaderHolderHelper.HeaderTypeObjectHolder vh = (HeaderHolderHelper.HeaderTypeObjectHolder)
                    holder;
            // The bounds check guards against a position outside the current list.
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data != null && data instanceof HeaderHolderHelper.HeaderTypeObject) {
                    HeaderHolderHelper.HeaderTypeObject realData = (HeaderHolderHelper.HeaderTypeObject) data;
                    //Init for Holder
                    HeaderHolderHelper.initViewHolder(vh, realData, this, position);
                }
            }
        }
        // The position is passed on because the record binder styles position 1 differently.
        if (holder instanceof ItemMessageHolderHelper.ItemMessageTypeObjectHolder) {
            ItemMessageHolderHelper.ItemMessageTypeObjectHolder vh = (ItemMessageHolderHelper
                    .ItemMessageTypeObjectHolder) holder;
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data != null && data instanceof ItemMessageHolderHelper.ItemMessageTypeObject) {
                    ItemMessageHolderHelper.ItemMessageTypeObject realData = (ItemMessageHolderHelper
                            .ItemMessageTypeObject) data;
                    //Init for Holder
                    ItemMessageHolderHelper.initViewHolder(vh, realData, this, position);
                }
            }
        }
    }

}
