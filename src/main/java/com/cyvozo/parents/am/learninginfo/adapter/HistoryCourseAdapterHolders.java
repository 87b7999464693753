/*
 * Keeps the view references of one history course row. The constructor looks up each child view
 * once by id, so binding only has to set values. The fields are public so the binder in the
 * adapter can write them directly.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class HistoryCourseAdapterHolders {

  @SuppressLint("ResourceType") public static class COURSE_ITEMViewHolder extends RecyclerView.ViewHolder {

    public ImageView courseImage;
    public TextView courseName;
    public TextView grade;
    public TextView teacher ;
    public TextView coursType;
    public TextView date;
    public TextView time;
    public TextView appraiseStatus;

    public COURSE_ITEMViewHolder(View v) {
      super(v);

      // findViewById returns null when the inflated layout lacks the id, so every id here must
      // exist in history_course_item or binding will fail on that field.
      courseImage = (ImageView)v.findViewById(R.id.iv_course_image);
      courseName =  (TextView) v.findViewById(R.id.tv_course_name);
      grade =  (TextView) v.findViewById(R.id.tv_grade);
      teacher = (TextView) v.findViewById(R.id.tv_teacher);
      coursType =(TextView) v.findViewById(R.id.tv_course_type);
      date = (TextView) v.findViewById(R.id.tv_date);
      time = (TextView) v.findViewById(R.id.tv_time);
      appraiseStatus =(TextView) v.findViewById(R.id.tv_appraise_status);
    }
  }
}
