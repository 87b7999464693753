/*
 * Lists the lesson plan entries of a course detail screen. setDataList takes a new list and
 * redraws every row. Until it is called, getItemCount reports zero, so no row is bound against the
 * null list. Every position reports view type 2, which onCreateViewHolder maps to the
 * lesson_plan_item layout, and onBindViewHolder writes the entry's plan id, outline, duration and
 * content.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.zenvevio.lib.signal.bean.study.LessonPlanBean;

import java.util.List;

/**
 * @类描述: 课程详情--讲义Adapter
 */

public class LessonPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<LessonPlanBean.DataBean.ItemPageBean.PlanItemListBean> planList;
    private Context context;

    public LessonPlanAdapter(Context con) {
        this.context=con;
    }

    public void setDataList(List<LessonPlanBean.DataBean.ItemPageBean.PlanItemListBean> data){
        // The list is kept as given, so later edits to it need another refresh call before they
        // show.
        this.planList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Must equal the 2 tested in onCreateViewHolder, or no holder is built for the row.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if (viewType==2){
            View v= LayoutInflater.from(context).inflate(R.layout.lesson_plan_item,parent,false);
            holder=new ItemViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
            LessonPlanBean.DataBean.ItemPageBean.PlanItemListBean dataBean = planList.get(position);
            // A plan id of 3 shows as "第3讲".
            itemViewHolder.tv_teacher.setText("第"+dataBean.getPlanId()+"讲");
            itemViewHolder.tv_ban.setText(dataBean.getPlanOutlines());
            // A duration of 2 shows as "2小时".
            itemViewHolder.hour.setText(dataBean.getPlanDuration()+"小时");
            itemViewHolder.tv_bantel.setText(dataBean.getPlanContent());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from being called before data
        // arrives.
        return planList==null ? 0 : planList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_teacher;
        TextView tv_ban;
        TextView hour;
        TextView tv_bantel;

        public  ItemViewHolder(View view){
            super(view);
            tv_teacher=(TextView)view.findViewById(R.id.tv_teacher);
            tv_ban=(TextView)view.findViewById(R.id.tv_ban);
            hour=(TextView)view.findViewById(R.id.hour);
            tv_bantel=(TextView)view.findViewById(R.id.tv_bantel);

        }

    }

}
