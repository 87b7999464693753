/*
 * Shows MyTaskBean items in one row type through the BaseRecyclerAdapter hooks onCreate and
 * onBind. Each row shows the task name, the subtitle, the points reward in red and an icon loaded
 * with Glide. Row clicks pass the bound bean to the listener set with setOnItemListener. The
 * listener is read at click time, so it may be set after the rows are bound.
 */
package com.cyvozo.parents.am.usercenter.mytask.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.mytask.bean.MyTaskBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;

/**
 * 我的任务列表，每个任务一行 my_task_item
 */
public class MyTaskAdapter extends BaseRecyclerAdapter<MyTaskBean> {

    private OnItemListener mOnItemListener;

    public MyTaskAdapter(Context context, ArrayList<MyTaskBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Every row uses the same type, so one holder layout serves the whole list.
        return 0;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_task_item, parent, false);
        return new MyTaskViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        // realPosition is the index into mDatas that the base class passes in.
        final MyTaskBean data = mDatas.get(realPosition);
        MyTaskViewHolder holder = (MyTaskViewHolder) viewHolder;

        holder.tvTaskName.setText(data.getTaskName());
        holder.tvTaskSubtitle.setText(data.getSubtitle());
        // 积分奖励红色显示
        holder.tvTaskPoints.setText(Html.fromHtml("+<font color='#EF4C4F'>" + data.getEarnPoints() + "</font> 积分"));
        Glide.with(context)
                .load(data.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.home_icon_default).error(R.mipmap.home_icon_default)
                .into(holder.ivTaskIcon);

        // A new listener is attached on each bind. It captures this bind's bean, so a recycled row
        // reports the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, clicks are ignored.
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(data);
                }
            }
        });
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(MyTaskBean data);
    }

    class MyTaskViewHolder extends BaseViewHolder {
        ImageView ivTaskIcon;
        TextView tvTaskName;
        TextView tvTaskSubtitle;
        TextView tvTaskPoints;

        public MyTaskViewHolder(View itemView) {
            super(itemView);
            ivTaskIcon = (ImageView) itemView.findViewById(R.id.iv_task_icon);
            tvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            tvTaskSubtitle = (TextView) itemView.findViewById(R.id.tv_task_subtitle);
            tvTaskPoints = (TextView) itemView.findViewById(R.id.tv_task_points);
        }
    }
}
