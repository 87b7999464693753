/*
 * Lists learned-course entries page by page, with a footer row for loading more.
 * setCourseAppraiseModelList replaces the list on a first-page load and appends on later pages.
 * getItemCount adds one footer row once the list holds at least pageSize entries, and
 * getItemViewType gives that last row type 1. changeState switches the footer between a spinner
 * and a no-more-data text. deleteItem removes one entry and sends matching notices, including the
 * footer's removal when the count falls below pageSize. Row taps go to the listener set with
 * setCourseAppraiseClick, if there is one.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习信息列表适配器
 */

public class CourseAppraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    // footer 的item
    int footer_state = 1;
    /**
     * Entries per page, and also the count from which the footer row appears. The constructor
     * replaces this default.
     */
    int pageSize = 10;
    /**
     * FooterView 显示对应的View
     */
    public class FooterItemViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView tvInfo;
        public FooterItemViewHolder(View itemView) {
            super(itemView);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * 课程评论主界面
     */
    public class CourseAppraiseItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubject;
        private TextView tvTeacher;
        private TextView tvTime;
        private Button btnSee;
        private TextView tvDesc;
        private View splitView;

        public CourseAppraiseItemViewHolder(View itemView) {
            super(itemView);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvTeacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            btnSee = (Button) itemView.findViewById(R.id.btn_see);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            splitView = itemView.findViewById(R.id.view_devision);
        }
    }

    /**
     * On a first-page load this becomes the caller's own list object, so later pages are appended
     * into that object.
     */
    private List<CourseAppraiseModel.LearnedCourseDetail> courseAppraiseModelList = new ArrayList<>();

    public void setCourseAppraiseModelList(
            List<CourseAppraiseModel.LearnedCourseDetail> dataList,
            int pageCnt) {
        // A page count of 1 or less means a fresh load: old entries are dropped and dataList
        // becomes the backing list. Any higher count appends. For example, with pageSize 10, page
        // 1 with 10 entries and then page 2 with 10 gives 20 entries and 21 rows.
        if (pageCnt <= 1) {
            if (!courseAppraiseModelList.isEmpty()) {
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

    /**
     * Returns the live backing list, not a copy.
     */
    public List<CourseAppraiseModel.LearnedCourseDetail> getCourseList() {
        return courseAppraiseModelList;
    }

    private CourseAppraiseItemClickListener couresAppraiseItemClickListener;

    /**
     * pageSize decides when the footer row is counted and shown.
     */
    public CourseAppraiseAdapter(Context context, int pageSize) {
        this.context = context;
        this.pageSize = pageSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;

        // getItemViewType returns only these two types: 0 for a course row and 1 for the footer.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.course_appraise_item, parent, false);
            holder = new CourseAppraiseItemViewHolder(view);
        }
        else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false);
            holder = new FooterItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseAppraiseItemViewHolder) {
            final CourseAppraiseItemViewHolder itemViewHolder = (CourseAppraiseItemViewHolder) holder;

            final CourseAppraiseModel.LearnedCourseDetail learnedCourseDetail = courseAppraiseModelList.get(position);

            // Only the first row shows the divider view.
            if (position == 0) {
                itemViewHolder.splitView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.splitView.setVisibility(View.GONE);
            }

            itemViewHolder.tvSubject.setText(learnedCourseDetail.getCourseName());
            itemViewHolder.tvTeacher.setText(learnedCourseDetail.getTeacherName());
            // The resource format string receives only the start time, and the end time is
            // appended after a dash.
            String strTemp = context.getString(R.string.course_time_format);
            String strTime = String.format(strTemp, learnedCourseDetail.getStartTime()) + "-" + learnedCourseDetail.getEndTime();
            itemViewHolder.tvTime.setText(strTime);
            itemViewHolder.tvDesc.setText(learnedCourseDetail.getKnowledgePoint());
            // The button is hidden on every course row in this list.
            itemViewHolder.btnSee.setVisibility(View.GONE);

            // Captures this bind's position. The null check lets rows be tapped before a listener
            // is set.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (couresAppraiseItemClickListener != null) {
                        couresAppraiseItemClickListener.appraiseItemClick(learnedCourseDetail, position);
                    }
                }
            });
        }
        else if (holder instanceof FooterItemViewHolder) {
            FooterItemViewHolder footerItemViewHolder = (FooterItemViewHolder) holder;
            // State 1 shows the spinner. State 2 hides it and shows the no-more-data text. Any
            // other value leaves the footer as it was.
            switch (footer_state) {
                case 1://加载中
                    footerItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    footerItemViewHolder.progressBar.setVisibility(View.GONE);
                    footerItemViewHolder.tvInfo.setText("没有更多数据");
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer only once the list has reached pageSize. Example: with
        // pageSize 10 and 12 entries there are 13 rows, and position 12 is type 1. With 5 entries
        // there are 5 rows, and 10 <= 5 fails, so there is no footer.
        int ncnt = this.getItemCount();
        if (position + 1 == ncnt && pageSize <= ncnt) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows and no footer. From pageSize entries on, one extra row
        // is counted for the footer.
        return (courseAppraiseModelList != null && courseAppraiseModelList.size() > 0) ? (courseAppraiseModelList.size() >= pageSize ? (courseAppraiseModelList.size() + 1) : courseAppraiseModelList.size()) : 0;
    }

    public void setCourseAppraiseClick(CourseAppraiseItemClickListener listener) {
        this.couresAppraiseItemClickListener = listener;
    }

    /**
     * 页脚状态
     */
    public void changeState(int state) {
        // Redraws every row, not just the footer, so the new state appears.
        this.footer_state = state;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // position must point at a course entry, not at the footer row.
        courseAppraiseModelList.remove(position);
        notifyItemRemoved(position);
        // Below pageSize items getItemCount drops the footer row too, so its removal is told as well.
        if (courseAppraiseModelList.size() == pageSize - 1) {
            // Example: with pageSize 10, going from 10 to 9 entries removes the footer. After the
            // first removal notice the footer sits at index 9, which is the index reported here.
            notifyItemRemoved(courseAppraiseModelList.size());
        }
        if (position != courseAppraiseModelList.size()) { // 如果移除的是最后一个，忽略
            // Rows after the removed one move up one place, so they are rebound and their click
            // handlers pick up the new positions. Example: removing position 1 of 5 leaves 4
            // entries and refreshes rows 1 to 3.
            notifyItemRangeChanged(position, courseAppraiseModelList.size() - position);
        }
    }
}
