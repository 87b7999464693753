/*
 * Shows the same learned-course rows as CourseAppraiseAdapter, but on the annotated-adapter base
 * class. The delegator creates the views and calls bindViewHolder here for course rows, leaving
 * every other type to the base class. getItemViewType gives footer positions, as judged by the
 * base class's isFooterItem, type 5 and all others type 0. getItemCount adds a footer row once the
 * list reaches perPageSize. setCourseAppraiseModelList replaces or appends by page count in the
 * same way as CourseAppraiseAdapter.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.content.Context;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论适配器
 */
public class CourseAppraiseAnnotationAdapter extends BaseMvpLceAnnotatedAdapter
        implements CourseAppraiseAnnotationAdapterBinder {
    /**
     * On a first-page load this becomes the caller's own list object.
     */
    private List<CourseAppraiseModel.LearnedCourseDetail> courseAppraiseModelList = new ArrayList<>();
    private Context context;
    private CourseAppraiseItemClickListener couresAppraiseItemClickListener;

    /**
     * pageSize is passed to the base class.
     */
    public CourseAppraiseAnnotationAdapter(Context context, int pageSize) {
        super(context, pageSize);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 selects the course-row layout in the delegator, and type 5 is handled by the base
        // delegator.
        return isFooterItem(position) ? 5 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: with perPageSize 10, 10 entries give 11 rows and 9 entries give 9 rows. An
        // empty list gives 0 rows.
        return (courseAppraiseModelList != null && courseAppraiseModelList.size() > 0) ? (courseAppraiseModelList.size() >= perPageSize ? (courseAppraiseModelList.size() + 1) : courseAppraiseModelList.size()) : 0;
    }

    public void setCourseAppraiseModelList(
            List<CourseAppraiseModel.LearnedCourseDetail> dataList,
            int pageCnt) {
        // A page count of 1 or less replaces the entries, and any higher count appends dataList to
        // them.
        if (pageCnt <= 1) {
            if (null != courseAppraiseModelList) {
                courseAppraiseModelList.clear();
            }
            this.courseAppraiseModelList = dataList;
            notifyDataSetChanged();
        }
        else {
            courseAppraiseModelList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindViewHolder(CourseAppraiseAnnotationAdapterHolders.ITEM_APPRAISSE_ViewHolder vh, final int position) {
        // position indexes the list directly. Only course-row holders are sent here by the
        // delegator, so footer positions never arrive.
        final CourseAppraiseModel.LearnedCourseDetail learnedCourseDetail = courseAppraiseModelList.get(position);

        // Only the first row shows the divider view.
        if (position == 0) {
            vh.splitView.setVisibility(View.VISIBLE);
        } else {
            vh.splitView.setVisibility(View.GONE);
        }

        vh.tvSubject.setText(learnedCourseDetail.getCourseName());
        vh.tvTeacher.setText(learnedCourseDetail.getTeacherName());
        String strTemp = context.getString(R.string.course_time_format);
        // The resource format string receives only the start time, and the end time follows after
        // a dash.
        String strTime = String.format(strTemp, learnedCourseDetail.getStartTime()) + "-" + learnedCourseDetail.getEndTime();
        vh.tvTime.setText(strTime);
        vh.tvDesc.setText(learnedCourseDetail.getKnowledgePoint());
        vh.btnSee.setVisibility(View.GONE);

        vh.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps before setCourseAppraiseClick is called do nothing.
                if (couresAppraiseItemClickListener != null) {
                    couresAppraiseItemClickListener.appraiseItemClick(learnedCourseDetail, position);
                }
            }
        });
    }

    public void setCourseAppraiseClick(CourseAppraiseItemClickListener listener) {
        this.couresAppraiseItemClickListener = listener;
    }

}
