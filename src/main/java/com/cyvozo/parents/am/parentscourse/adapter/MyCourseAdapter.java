/*
 * Binds the "my courses" list. It reuses the parent adapter's view creation and holders, and
 * replaces only the binding step. Each course row hides the enrolled badge and instead shows how
 * many of the course's lessons have been watched. Footer rows are bound the same way as in the
 * parent. The watched count comes from the row's videoProgress data through setWatchHistory, which
 * onBind calls for every data row.
 */
package com.cyvozo.parents.am.parentscourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;
import com.cyvozo.parents.am.parentscourse.bean.Progress;
import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*
 * 我的课程的列表adapter
 */

public class MyCourseAdapter extends ParentsCourseAdapter {


    public MyCourseAdapter(Context context, int pageSize, ArrayList<ParentsCourseBean.CommoditiespageBean.DataBean> mDatas) {
        super(context, pageSize, mDatas);
    }

    /**
     * Type 5 is the load-more footer; every other type is a course row taken from mDatas at
     * realPosition.
     */
    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        if (itemViewType == 5) {
            FooterHolder vh = (FooterHolder) viewHolder;
            // State 1 shows the spinner with a loading message, and state 2 hides it and says
            // there is no more data. Any other value leaves the recycled footer views as they were
            // last set.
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
            holder.tvCourseTeacher.setText(String.format(context.getResources().getString(R.string.speaker_teacher), bean.getTeacherName()));
            holder.tvCourseDate.setText(String.format(context.getResources().getString(R.string.course_date), TimeUtils.longToTime(bean.getLiveBeginTime()), TimeUtils.longToTime(bean.getLiveEndTime())));
            holder.tvCourseLook.setText(bean.getSells());
            // The badge is set INVISIBLE rather than GONE, so the row keeps the same layout as in
            // the general course list.
            holder.tvHaveEnrolled.setVisibility(View.INVISIBLE);
            // Made visible first because a recycled holder may have been hidden by setWatchHistory
            // for an earlier row that had no progress data.
            holder.tvProcess.setVisibility(View.VISIBLE);
            setWatchHistory(holder.tvProcess, bean);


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
     * 观看历史列表
     */
    private void setWatchHistory(TextView tvProcess, ParentsCourseBean.CommoditiespageBean.DataBean bean) {
        // A null videoProgress gives a null list, so it falls through to the same branch as an
        // empty list and the progress text is hidden.
        UpdateWatchHistroy watchHistroy = bean.getVideoProgress();
        List<Progress> progressList = watchHistroy != null ? watchHistroy.getProgress() : null;
        if (progressList != null && progressList.size() > 0) {
            int watchedNumber = 0;//已经观看过的次数
            int totalNumber = progressList.size(); //总次数
            // Counts entries whose view value is above zero; each entry must carry a non-null
            // view, since the Long is unboxed for the comparison. For views 120, 0, 35 and 0 the
            // text becomes 进度:2/4.
            for (Progress progress : progressList) {
                if (progress.getView() > 0) {
                    watchedNumber++;
                }
            }
            tvProcess.setText("进度:" + watchedNumber + "/" + totalNumber);
        } else {
            tvProcess.setVisibility(View.INVISIBLE);
        }
    }
}
