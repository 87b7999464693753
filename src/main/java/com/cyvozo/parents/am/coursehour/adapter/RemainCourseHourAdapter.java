/*
 * Shows a RecyclerView list of remaining course balances, one row for each entry of a
 * RemainCourseModel. setCourseData replaces the list and refreshes it. The annotated-adapter
 * delegator inflates the rows and calls bindViewHolder, which loads the head image with Glide,
 * fills in the type and balance, and styles the action button by course type. Taps on that button
 * go to the listener passed to setOnShowChargeClickListener, so that listener must be set before
 * any row can be tapped.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.model.RemainCourseModel;

import java.util.List;

public class RemainCourseHourAdapter extends SupportAnnotatedAdapter
        implements RemainCourseHourAdapterBinder {

    /**
     * This stays null until setCourseData runs. getItemCount reports 0 in that state, so no row is
     * ever bound against a null list.
     */
    private List<RemainCourseModel.CourseList> courseHourList;
    private Context context;
    private OnChargeClickListener chargeClickListener;

    public RemainCourseHourAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public interface OnChargeClickListener {
        void onShowChargeClick(RemainCourseModel.CourseList courseInfo);
    }

    @Override
    public int getItemCount() {
        if (null != courseHourList && courseHourList.size() > 0) {
            return courseHourList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void bindViewHolder(RemainCourseHourAdapterHolders.VIEWTYPE_REMAINCOURSE_ITEM_ViewHolder vh, int position) {

        final RemainCourseModel.CourseList courseInfo = courseHourList.get(position);

        Glide.with(context)
                .load(courseInfo.getHeadImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(vh.icon);
        vh.courseType.setText(courseInfo.getCourseType());

        // Only a course type equal to the literal "精品课" gets the outlined white-red button with
        // red text and a balance suffixed "节". Any other type, including null, gets the filled red
        // button with white text and the suffix "课时". For example, a leftCourse of 3.0 is shown as
        // "3.0节" or "3.0课时", because concatenating a Double keeps its decimal part.
        if ("精品课".equals(courseInfo.getCourseType())) {
            vh.recharge.setText("获取方式");
            vh.recharge.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corners_rectangle_white_red_20));
            vh.recharge.setTextColor(context.getResources().getColor(R.color.red_ef4c4f));
            String remain = courseInfo.getLeftCourse() + "节";
            vh.courseHoure.setText(remain);
        } else {
            vh.recharge.setText("去充值");
            vh.recharge.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corners_rectangle_red_20));
            vh.recharge.setTextColor(context.getResources().getColor(R.color.white));
            String totalCourseHour = context.getString(R.string.remain_total_course_hour);
            String remain = courseInfo.getLeftCourse() + "课时";
            vh.courseHoure.setText(remain);
        }
        // The listener captures this row's courseInfo as a final local, so it reports the item the
        // row was bound to. A recycled row gets a new listener on its next bind.
        vh.recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeClickListener.onShowChargeClick(courseInfo);
            }
        });
    }

    /**
     * Stores the list returned by getCourseList by reference, so later changes to that list appear
     * on the next bind. courseData must be non-null.
     */
    public void setCourseData(RemainCourseModel courseData) {
        courseHourList = courseData.getCourseList();
        notifyDataSetChanged();
    }

    public void setOnShowChargeClickListener(OnChargeClickListener chargeListener) {
        this.chargeClickListener = chargeListener;
    }
}
