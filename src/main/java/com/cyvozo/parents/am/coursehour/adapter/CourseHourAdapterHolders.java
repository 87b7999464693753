/*
 * Caches the views of one course row, looked up once when the delegator creates the holder, so
 * binding only sets text and visibility.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class CourseHourAdapterHolders {

    @SuppressLint("ResourceType")
    public static class VIEWTYPE_COURSE_ITEM_ViewHolder extends RecyclerView.ViewHolder {

        public View splitView;
        public TextView subject;
        public TextView teacher;
        public TextView showDetail;
        public TextView courseInfo;

        public VIEWTYPE_COURSE_ITEM_ViewHolder(final View view) {
            super(view);

            // The divider is kept as a plain View because the adapter only toggles its visibility.
            splitView = view.findViewById(R.id.view_devision);
            subject = (TextView)view.findViewById(R.id.tv_subject);
            teacher = (TextView) view.findViewById(R.id.tv_teacher);
            showDetail = (TextView)view.findViewById(R.id.tv_show_detail);
            courseInfo = (TextView)view.findViewById(R.id.tv_course_info);



        }
    }


}
