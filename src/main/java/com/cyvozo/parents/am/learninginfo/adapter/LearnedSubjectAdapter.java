/*
 * Shows the subjects a learner has chosen as a one-type list on BaseRecyclerAdapter. onCreate
 * inflates a row, whose holder has ButterKnife bind its views, and onBind fills them from the bean
 * at that position: subject, teacher, lessons learned and begin date as yyyy/MM/dd. The learn-plan
 * link is hidden when the plan URL is empty, and the divider is hidden on the last row. Taps on
 * the link go to the listener given to setOnItemListener.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.bean.LearnedSubjectBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.ArrayList;

/**
 * @类描述: 已选科目adapter
 */

public class LearnedSubjectAdapter extends BaseRecyclerAdapter<LearnedSubjectBean> {

    /**
     * Read only when the link is tapped, so it must be set before the first tap.
     */
    private OnItemListener mOnItemListener;
    private Context mContext;

    public LearnedSubjectAdapter(Context context,ArrayList<LearnedSubjectBean> dataList) {
        super(context, dataList);
        mContext=context;

    }


    @Override
    public int getDefItemViewType(int position) {
        // Every row uses one layout, so the type is always 0.
        return 0;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.learned_subject_item,parent,false);
        return new SubjectViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, final int realPosition, int itemViewType) {
        final LearnedSubjectBean data = mDatas.get(realPosition);
        SubjectViewHolder holder = (SubjectViewHolder) viewHolder;
        holder.tvSubjectName.setText(data.getSubjectName());
        holder.tvSubjectTeacher.setText(data.getTeacherName());
        // A count of 12 shows as "已学课时：12课时".
        holder.tvSubjectSum.setText("已学课时："+data.getLearnedCourseNum()+"课时");
        holder.tvStartTime.setText("课程开课时间："+TimeUtils.longToTime(data.getCourseBeginTime(),"yyyy/MM/dd"));
        //学习计划点击事件
        holder.tvLearnPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // realPosition is captured when the row is bound; a reused row gets a new listener
                // with its new position on its next bind.
                mOnItemListener.onItemClick(view,realPosition);

            }
        });
        //判断学习计划是否为空
        if (StringUtils.isEmpty(data.getCoursePlanUrl())){
            // Rows are reused, so both branches set visibility; otherwise a link hidden for an
            // earlier bean would stay hidden.
            holder.tvLearnPlan.setVisibility(View.GONE);
        }else {
            holder.tvLearnPlan.setVisibility(View.VISIBLE);
        }

        //判断最后一个不显示下面的虚线
        if (realPosition == mDatas.size()-1){
            // With three beans only position 2 hides its divider.
            holder.itemLine.setVisibility(View.GONE);
        }else {
            holder.itemLine.setVisibility(View.VISIBLE);
        }

    }

    class SubjectViewHolder extends BaseViewHolder{
        @BindView(R.id.tv_subject_teacher)
        TextView tvSubjectTeacher;//老师姓名
        @BindView(R.id.tv_subject_name)
        TextView tvSubjectName;//老师科目
        @BindView(R.id.tv_subject_sum)
        TextView tvSubjectSum;//课时总数
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;//开课时间
        @BindView(R.id.tv_learn_plan)
        TextView tvLearnPlan;//学习计划
        @BindView(R.id.item_line)
        View itemLine;//item分割线

        public SubjectViewHolder(View view) {
            super(view);
            // Passes the holder to LearnedSubjectAdapter$SubjectViewHolder_ViewBinding, which
            // fills the @BindView fields above.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * item点击事件
     * @param onItemListener
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;

    }

    /**
     * Separate from the package-level OnItemListener, which also has checkBoxClick; callers of
     * setOnItemListener must implement this nested one.
     */
    public interface OnItemListener {
        //条目单击事件

    void onItemClick(View view,int position);

    }
}
