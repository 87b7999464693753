/*
 * Shows a paged list of course items in a RecyclerView, with a load-more footer row. onCreate
 * inflates either the footer layout or the course row layout by view type. onBind fills the
 * matching holder: a course row gets its name, teacher, live time range, sells text, a bought
 * badge and a rounded cover image. The footer shows a loading or end-of-list message according to
 * footer_state. The adapter reads the list data, inflater, context and footer state but does not
 * declare them.
 */
package com.cyvozo.parents.am.parentscourse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ParentsCourseAdapter extends BaseRecyclerAdapter<ParentsCourseBean.CommoditiespageBean.DataBean> {

    public ParentsCourseAdapter(Context context, int pageSize, ArrayList<ParentsCourseBean.CommoditiespageBean.DataBean> mDatas) {
        super(context, pageSize, mDatas);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Every data row reports type 0; type 5 is the footer row handled in onCreate and onBind.
        return 0;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // 加载更多的View
        if (viewType == 5) {
            // Type 5 gets the load-more footer layout; all other types, including 0, get a course
            // row.
            View view = inflater.inflate(R.layout.load_more_footer, parent, false);
            holder = new FooterHolder(view);
        } else {
            View view = inflater.inflate(R.layout.parents_course_item, parent, false);
            holder = new ParentsCourseHolder(view);
        }
        return holder;
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        if (itemViewType == 5) {
            FooterHolder vh = (FooterHolder) viewHolder;
            // Footer state 1 means loading and 2 means the end of the list. Other values leave the
            // footer unchanged.
            switch (footer_state) {
                case 1:
                    vh.progressBar.setVisibility(View.VISIBLE);
                    vh.tvInfo.setText("正在拼命加载中...");
                    break;
                case 2:
                    vh.progressBar.setVisibility(View.GONE);
                    vh.tvInfo.setText("没有更多数据");
                    break;
                default:
                    break;
            }
        } else {
            final ParentsCourseBean.CommoditiespageBean.DataBean bean = mDatas.get(realPosition);
            ParentsCourseHolder holder = (ParentsCourseHolder) viewHolder;
            holder.tvCourseName.setText(bean.getCommodityName());
            // The teacher name and the formatted begin and end times fill the placeholders of the
            // speaker_teacher and course_date string resources; course_date takes two arguments.
            holder.tvCourseTeacher.setText(String.format(context.getResources().getString(R.string.speaker_teacher), bean.getTeacherName()));
            holder.tvCourseDate.setText(String.format(context.getResources().getString(R.string.course_date), TimeUtils.longToTime(bean.getLiveBeginTime()), TimeUtils.longToTime(bean.getLiveEndTime())));
            // sells is a String, so setText shows it as text rather than treating it as a resource
            // id.
            holder.tvCourseLook.setText(bean.getSells());

            //判断该列表是不是代表已购买
            if (bean.getHadBought() > 0) {
                // Any hadBought value above zero counts as bought and shows the badge.
                holder.tvHaveEnrolled.setVisibility(View.VISIBLE);
            } else {
                // For zero or a negative value the badge ends up INVISIBLE, so it still holds its
                // space in the row.
                holder.tvHaveEnrolled.setVisibility(View.GONE);
                holder.tvHaveEnrolled.setVisibility(View.INVISIBLE);
            }

            // ImagePrexUtil builds the cover URL from pics. The same placeholder image is used
            // while loading and on error. The bitmap is center-cropped first, then its corners are
            // rounded by 3 dp converted to pixels, with no margin.
            Glide.with(context)
                    .load(ImagePrexUtil.ImageUrl(bean.getPics()))
                    .placeholder(R.mipmap.pic_fengmian)
                    .error(R.mipmap.pic_fengmian)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, ScreenUtils.dip2px(context, 3), 0))
                    .crossFade()
                    .into(holder.imgCourse);

        }
    }

    /**
     * Holds the views of one course row. ButterKnife.bind fills the fields in the constructor, so
     * they must not be private and are ready as soon as the holder is built.
     */
    public class ParentsCourseHolder extends BaseViewHolder {

        @BindView(R.id.img_course)
        ImageView imgCourse;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_course_teacher)
        TextView tvCourseTeacher;
        @BindView(R.id.tv_course_date)
        TextView tvCourseDate;
        @BindView(R.id.tv_course_look)
        TextView tvCourseLook;
        @BindView(R.id.tv_have_enrolled)
        TextView tvHaveEnrolled;
        /**
         * onBind here never touches this view, so it keeps whatever state the row layout gives it;
         * MyCourseAdapter sets it.
         */
        @BindView(R.id.tv_process)
        TextView tvProcess;

        public ParentsCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the footer's message text and spinner, looked up directly by id; either field is null
     * if the footer layout lacks that id.
     */
    class FooterHolder extends BaseViewHolder {

        public TextView tvInfo;
        public ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }
}
