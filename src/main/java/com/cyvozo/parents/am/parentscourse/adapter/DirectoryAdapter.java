/*
 * Lists a course's lessons and keeps their start countdowns live. onBind draws each row from its
 * status, its start time and whether it is the playing row. For a row still waiting to start,
 * onBind calls startDownTime, which posts one tick a second later on the main thread. Each tick
 * redraws every row and posts the next one while hasWaitingLesson still finds a lesson whose start
 * lies ahead. isCounting keeps at most one tick pending, and stopDownTime removes it so the
 * handler stops calling back into the adapter.
 */
package com.cyvozo.parents.am.parentscourse.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 课程目录adapter
 * One row per lesson: order, subject, schedule and state. Status 2 is live, 3 is on demand; a
 * lesson in any other status that has not begun yet counts down to its start, refreshed every
 * second until stopDownTime(). The row set by setPlaying is drawn as playing.
 */
public class DirectoryAdapter extends BaseRecyclerAdapter<CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean> {

    private static final int STATUS_LIVE = 2;
    private static final int STATUS_VOD = 3;
    private static final long ONE_SECOND = 1000;

    private static final int COLOR_PLAYING = 0xFFEF4C4F;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_HINT = 0xFF999999;

    /**
     * 正在播放的位置，-1 表示没有
     */
    private int playingPosition = -1;

    /**
     * Bound to the main looper, so each tick calls notifyDataSetChanged on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a tick is posted. It stops onBind, which runs for every waiting row, from posting
     * duplicate ticks.
     */
    private boolean isCounting = false;

    /**
     * 倒计时任务：每秒刷新一次，还有未开课的课节时继续；最后一次刷新让到点的课节显示准备中
     */
    private final Runnable downTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so the next tick can be posted, either by the check below or by
            // waiting rows rebound after the refresh. The flag lets only the first of those
            // through.
            isCounting = false;
            notifyDataSetChanged();
            if (hasWaitingLesson()) {
                startDownTime();
            }
        }
    };

    public DirectoryAdapter(Context context, ArrayList<CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getDefItemViewType(int position) {
        // All rows share one layout, so every position has the same type.
        return 0;
    }

    @Override
    protected BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        return new DirectoryHolder(inflater.inflate(R.layout.item_directory, parent, false));
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int viewType) {
        CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean bean = mDatas.get(realPosition);
        DirectoryHolder holder = (DirectoryHolder) viewHolder;
        // With playingPosition at -1 no index matches, so no row is drawn as playing.
        boolean isPlaying = realPosition == playingPosition;

        holder.tvOrder.setText(bean.getOrderStr());
        holder.tvSubject.setText(bean.getLessonSubject());
        holder.tvSubject.setTextColor(isPlaying ? COLOR_PLAYING : COLOR_NORMAL);
        holder.tvTime.setText(TimeUtils.longToTime(bean.getScheduleStartTime(), "yyyy-MM-dd HH:mm")
                + " - " + TimeUtils.longToTime(bean.getScheduleEndTime(), "HH:mm"));
        holder.imgPlaying.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);

        // Milliseconds until the start, measured against the same clock as hasWaitingLesson. It is
        // zero or negative once the start has passed.
        long left = bean.getScheduleStartTime() - System.currentTimeMillis();
        // Status is checked before time. A live or on-demand lesson shows its state even if its
        // schedule lies in the future, and only other statuses reach the countdown or 准备中.
        if (bean.getStatus() == STATUS_LIVE) {
            holder.tvStatus.setText(isPlaying ? "正在播放" : "直播中");
            holder.tvStatus.setTextColor(COLOR_PLAYING);
        } else if (bean.getStatus() == STATUS_VOD) {
            holder.tvStatus.setText(isPlaying ? "正在播放" : "观看回放");
            holder.tvStatus.setTextColor(isPlaying ? COLOR_PLAYING : COLOR_NORMAL);
        } else if (left > 0) {
            holder.tvStatus.setText("距开课 " + formatLeft(left));
            holder.tvStatus.setTextColor(COLOR_HINT);
            // Makes sure a tick is pending for this waiting row. While one already is, the call
            // does nothing.
            startDownTime();
        } else {
            holder.tvStatus.setText("准备中");
            holder.tvStatus.setTextColor(COLOR_HINT);
        }
    }

    /**
     * 标记正在播放的课节
     */
    public void setPlaying(int position) {
        // Pass -1 to mark no row. The whole list is redrawn, so both the previously playing row
        // and the new one update.
        playingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void updateData() {
        // After the base refresh, starts ticking if the new data holds any lesson still waiting to
        // start.
        super.updateData();
        if (hasWaitingLesson()) {
            startDownTime();
        }
    }

    /**
     * 停止倒计时（页面销毁时调用）
     */
    public void stopDownTime() {
        // Removing the pending tick and clearing isCounting together lets a later startDownTime
        // post again.
        handler.removeCallbacks(downTimeRunnable);
        isCounting = false;
    }

    private void startDownTime() {
        if (!isCounting) {
            isCounting = true;
            handler.postDelayed(downTimeRunnable, ONE_SECOND);
        }
    }

    private boolean hasWaitingLesson() {
        long now = System.currentTimeMillis();
        for (CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean bean : mDatas) {
            // This is the same test as onBind's countdown branch: the status is neither live nor
            // on demand, and the start is still ahead.
            if (bean.getStatus() != STATUS_LIVE && bean.getStatus() != STATUS_VOD && bean.getScheduleStartTime() > now) {
                return true;
            }
        }
        return false;
    }

    /**
     * 剩余毫秒数格式化：一天以上为"x天 HH:mm:ss"，否则"HH:mm:ss"
     */
    private static String formatLeft(long leftMillis) {
        long seconds = leftMillis / 1000;
        // For example, leftMillis 90,061,000 gives 90,061 seconds, which is 1 day with 3,661
        // seconds left over. The result is "1天 " followed by formatTimeValue's rendering of 3,661.
        long days = seconds / (24 * 3600);
        // The remainder is below 86,400, so the int cast cannot overflow however far off the start
        // is.
        String time = TimeUtils.formatTimeValue((int) (seconds % (24 * 3600)));
        return days > 0 ? days + "天 " + time : time;
    }

    /**
     * Looks up the five row views in item_directory once, when the holder is created.
     */
    static class DirectoryHolder extends BaseViewHolder {
        TextView tvOrder;
        TextView tvSubject;
        TextView tvTime;
        TextView tvStatus;
        ImageView imgPlaying;

        DirectoryHolder(View itemView) {
            super(itemView);
            tvOrder = (TextView) itemView.findViewById(R.id.tv_lesson_order);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_lesson_subject);
            tvTime = (TextView) itemView.findViewById(R.id.tv_lesson_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_lesson_status);
            imgPlaying = (ImageView) itemView.findViewById(R.id.img_lesson_playing);
        }
    }
}
