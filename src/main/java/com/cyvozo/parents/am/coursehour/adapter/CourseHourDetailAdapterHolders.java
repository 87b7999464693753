/*
 * Holds the view holders for a course-hour detail list. One caches the name, date, count and
 * divider views of a detail row, and the other caches the progress bar and status text of a footer
 * row. Each constructor looks up its views once, so later binding reuses these references instead
 * of searching the layout again.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class CourseHourDetailAdapterHolders {

    @SuppressLint("ResourceType")
    public static class VIEWTYPE_COURSE_DETAIL_ITEM_ViewHolder extends RecyclerView.ViewHolder {


        public TextView name;
        public TextView date;
        public TextView count;
        public View splitView;

        /**
         * findViewById returns null for an id that is not in the inflated row, so the row layout
         * must define all four of these ids.
         */
        public VIEWTYPE_COURSE_DETAIL_ITEM_ViewHolder(View itemView) {
            super(itemView);
            splitView = itemView.findViewById(R.id.view_devision);
            name = itemView.findViewById(R.id.tv_name);
            date = itemView.findViewById(R.id.tv_date);
            count = itemView.findViewById(R.id.tv_count);
        }

    }

    @SuppressLint("ResourceType")
    public static class VIEWTYPE_FOOTER_ITEM_ViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView loadingInfo;

        public VIEWTYPE_FOOTER_ITEM_ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressbar);
            loadingInfo = itemView.findViewById(R.id.tv_foot_view_item);
        }

    }
}
