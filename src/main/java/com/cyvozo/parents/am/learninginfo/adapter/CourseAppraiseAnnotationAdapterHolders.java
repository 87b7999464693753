/*
 * Holds the course-row view holder for CourseAppraiseAnnotationAdapter. It looks up each row view
 * once by id so that binding only sets content.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

/**
 * The holder definitions for the adapter CourseAppraiseAnnotationAdapter
 *
 */
public class CourseAppraiseAnnotationAdapterHolders {

  @SuppressLint("ResourceType")
  public static class ITEM_APPRAISSE_ViewHolder extends RecyclerView.ViewHolder {
    public TextView tvSubject;
    public TextView tvTeacher;
    public TextView tvTime;
    public Button btnSee;
    public TextView tvDesc;
    public View splitView;

    public ITEM_APPRAISSE_ViewHolder( View view ) {
      super( view );
      tvSubject = (TextView) view.findViewById(R.id.tv_subject);
      tvTeacher = (TextView) view.findViewById(R.id.tv_teacher);
      tvTime = (TextView) view.findViewById(R.id.tv_time);
      btnSee = (Button) view.findViewById(R.id.btn_see);
      tvDesc = (TextView) view.findViewById(R.id.tv_desc);
      splitView = view.findViewById(R.id.view_devision);

    }
  }
}
