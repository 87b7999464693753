/*
 * Lists a student's courses with hours learned and teacher, one page at a time. setCourseData
 * replaces the list on the first page and appends on later pages, then refreshes, and the
 * delegator calls bindViewHolder for each course row. Once at least a full page is loaded, one
 * extra last row is counted for the loading footer that the base class supplies. The detail link
 * on each row passes that course to the listener set through setOnShowDetailClickListener.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.content.Context;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.model.CourseHourModel;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;

import java.util.List;

public class CourseHourAdapter extends BaseMvpLceAnnotatedAdapter implements CourseHourAdapterBinder {

    private List<CourseHourModel.CourseList> courseInfoList;

    private Context context;
    private static int DEBUG = 1;

    public interface OnShowDetailClickListener {
        void onShowDetailClick(CourseHourModel.CourseList courseInfo);

    }
    private CourseHourAdapter.OnShowDetailClickListener showDetailClickListener;
    public CourseHourAdapter(Context context, int defPageSize) {
        super(context, defPageSize);
        this.context = context;
    }

    // 5: loading footer, 0: course item
    @Override
    public int getItemViewType(int position) {
        return isFooterItem(position) ? 5 : 0;
    }

    @Override
    public int getItemCount() {
       // perPageSize comes from the base class; with a value of 10, a list of 10 gives 11 rows
       // including the footer, 7 gives 7, and an empty or null list gives 0.
       return courseInfoList != null && courseInfoList.size() > 0 ?
               (courseInfoList.size() >= perPageSize ? (courseInfoList.size() + 1) : courseInfoList.size()) : 0;
    }

    public void setCourseData(CourseHourModel courseHourModel,int pageCnt){

        // A page count of 1 or lower replaces the list, clearing the old list object first; later
        // pages append, so a first page must have been set before.
        if(pageCnt <= 1){
            if(courseInfoList != null){
                courseInfoList.clear();
            }
            courseInfoList =  courseHourModel.getCourseList();
        }else{
            courseInfoList.addAll(courseHourModel.getCourseList());
        }
        notifyDataSetChanged();

    }


    @Override
    public void bindViewHolder(CourseHourAdapterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder vh, int position) {

        CourseHourModel.CourseList courseInfo = courseInfoList.get(position);
        vh.subject.setText(courseInfo.getCourseName());

        String strInfo = context.getString(R.string.learned_course_houre_format);
        // Only the first row shows the divider view.
        if(position == 0){
            vh.splitView.setVisibility(View.VISIBLE);
        }else{
            vh.splitView.setVisibility(View.GONE);
        }

        // Hours are formatted into the string resource, so 2.5 shows as 2.5 and 3 as 3.0; zero or
        // less shows the fixed zero-hours text instead.
        if(courseInfo.getTokenCourse() > 0){
            vh.courseInfo.setText(String.format(strInfo,Double.toString(courseInfo.getTokenCourse())));
        }else{
            vh.courseInfo.setText("已学0课时");
        }

        String strTeacher = context.getString(R.string.teacher_name_format);
        vh.teacher.setText(String.format(strTeacher,courseInfo.getTeacherName()));
        vh.showDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != showDetailClickListener){
                    // The course is read from the list at tap time, so it reflects the list as it
                    // is then.
                    showDetailClickListener.onShowDetailClick(courseInfoList.get(position));
                }
            }
        });

    }

    public void setOnShowDetailClickListener(CourseHourAdapter.OnShowDetailClickListener listener) {
        this.showDetailClickListener = listener;
    }
}
