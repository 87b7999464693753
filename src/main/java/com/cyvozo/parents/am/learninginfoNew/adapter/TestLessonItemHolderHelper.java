/*
 * Binds one lesson reminder row: the subject name on a tinted header, the lesson date and time
 * range, and one action button. The button's text, colours, icon and click target depend on the
 * reminder's status code. Start and end times arrive as millisecond strings and are parsed on
 * every bind. For statuses 4 and 5, a click goes through the fragment's checkStatus with codes 16
 * and 17. For status 6, the lesson type picks a report, code 19 or 22, which goes straight to the
 * callback. Listeners read the callback, fragment and Subject from the item object only when
 * clicked.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoHomeCourseFragment;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.LessonReminder;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.usercenter.redeemCode.util.ShapeDrawableUtil;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TestLessonItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {

    /**
     * Finds the five views once when the holder is created; initViewHolder rewrites each of them
     * on every bind.
     */
    public static class TestLessonItemTypeObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_lesson_name;
        TextView tv_date;
        TextView tv_time;
        TextView tv_text_detail;
        TextView tv_btn_detail;

        public TestLessonItemTypeObjectHolder(View itemView) {
            super(itemView);
            tv_lesson_name = (TextView) itemView.findViewById(R.id.tv_lesson_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_text_detail = (TextView) itemView.findViewById(R.id.tv_text_detail);
            tv_btn_detail = (TextView) itemView.findViewById(R.id.tv_btn_detail);
        }
    }


    /**
     * Holds what one row needs at bind and click time. The fragment matters only for statuses 4
     * and 5: if it is null, those clicks do nothing.
     */
    public static class TestLessonItemTypeObject {
        private LearningInfoHomeCourseFragment fragment;
        private LessonReminder reminder;//课程提醒对象
        private String subjectName;//所属的科目名
        private LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener;
        private Subject rootModel;

        public void setReminder(LessonReminder reminder) {
            this.reminder = reminder;
        }

        public LessonReminder getReminder() {
            return reminder;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setOnItemClickListener(LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public LearningInfoNewMvpLceFragment.IOnClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setRootModel(Subject rootModel) {
            this.rootModel = rootModel;
        }

        public Subject getRootModel() {
            return rootModel;
        }

        public void setFragment(LearningInfoHomeCourseFragment fragment) {
            this.fragment = fragment;
        }

        public LearningInfoHomeCourseFragment getFragment() {
            return fragment;
        }
    }

    public static void initViewHolder(TestLessonItemTypeObjectHolder vh, final TestLessonItemTypeObject data, final LearningInfoHomeCourseAdapter adapter, int position) {
        if (data == null || vh == null || adapter == null) {
            return;
        }
        // 科目名
        LessonReminder reminder = data.getReminder();
        String subjectName = data.getSubjectName();
        // A null data, holder or adapter stops binding before any view is touched. A null
        // reminder clears the row's date, time and action views before binding stops.
        if (reminder == null) {
            vh.tv_lesson_name.setText(subjectName);
            vh.tv_date.setText("");
            vh.tv_time.setText("");
            vh.tv_text_detail.setVisibility(View.GONE);
            vh.tv_btn_detail.setVisibility(View.GONE);
            vh.tv_btn_detail.setOnClickListener(null);
            return;
        }
        vh.tv_lesson_name.setText(subjectName);
        // Eight values: the first four are 0 and the last four are 4dp. In Android's corner-radii
        // layout, two values per corner starting top-left, this leaves the top corners square and
        // rounds the bottom ones.
        float[] radis = {
                ScreenUtils.dpToPx(BaseApplication.getContext(), 0),
                ScreenUtils.dpToPx(BaseApplication.getContext(), 0),
                ScreenUtils.dpToPx(BaseApplication.getContext(), 0),
                ScreenUtils.dpToPx(BaseApplication.getContext(), 0),
                ScreenUtils.dpToPx(BaseApplication.getContext(), 4),
                ScreenUtils.dpToPx(BaseApplication.getContext(), 4),
                ScreenUtils.dpToPx(BaseApplication.getContext(), 4),
                ScreenUtils.dpToPx(BaseApplication.getContext(), 4),
        };
        // Fill and stroke use the same colour, so the outline cannot be seen against the fill.
        vh.tv_lesson_name.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), radis, 1f));

        // 课程日期和时间段
        long startTime = 0;
        long endTime = 0;
        String startTimeStr = reminder.getStartTime();
        String endTimeStr = reminder.getEndTime();
        if (startTimeStr != null) {
            try {
                // The strings are read as milliseconds since the epoch, because the values are
                // passed to new Date(long) below.
                startTime = Long.parseLong(startTimeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (endTimeStr != null) {
            try {
                endTime = Long.parseLong(endTimeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Each bind builds a new SimpleDateFormat, which uses the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sdf.format(new Date(startTime));
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        String startTimeStr1 = sdf1.format(new Date(startTime));
        String endTimeStr1 = sdf1.format(new Date(endTime));
        vh.tv_date.setText(date);
        // Joins start and end with a dash; a lesson from 08:30 to 09:15 shows "08:30-09:15".
        if (!TextUtils.isEmpty(startTimeStr1) && !TextUtils.isEmpty(endTimeStr1)) {
            vh.tv_time.setText(startTimeStr1 + "-" + endTimeStr1);
        } else if (!TextUtils.isEmpty(startTimeStr1) && TextUtils.isEmpty(endTimeStr1)) {
            vh.tv_time.setText(startTimeStr1 + "-");
        }

        // 状态判断逻辑：3 待上课，4 点进入课堂，5 点立即监课，6 课程结束---点课程报告
        final long now = System.currentTimeMillis();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date(now));

        // Read here but used only in case 6, where it picks which report the button opens.
        final String type = reminder.getType();
        Context context = adapter.getContext();

        //没有状态码时按7处理
        final int status = reminder.getStatusCode() != null ? reminder.getStatusCode().intValue() : 7;

        // Every case sets visibility, colour, drawable, padding, text, background and listener
        // anew because the holder is recycled. Codes with no case, including the default 7, hide
        // the detail text and button and drop the button's listener.
        switch (status) {
            // Shows a grey hint line and a grey-outlined button.
            case 3:
                //待上课

                vh.tv_text_detail.setVisibility(View.VISIBLE);
                vh.tv_btn_detail.setVisibility(View.VISIBLE);
                vh.tv_text_detail.setText("上课前20分钟可监课");
                vh.tv_text_detail.setTextColor(Color.parseColor("#BBBBBB"));
                vh.tv_btn_detail.setTextColor(Color.parseColor("#CCCCCC"));
                // Case 5 adds an arrow icon, and a recycled holder may still carry it, so it is
                // cleared here.
                vh.tv_btn_detail.setCompoundDrawables(null, null, null, null);
                // All visible cases use the same padding of 17, 9, 16 and 8 dp.
                vh.tv_btn_detail.setPadding(ScreenUtils.dip2px(context, 17), ScreenUtils.dip2px(context, 9), ScreenUtils.dip2px(context, 16), ScreenUtils.dip2px(context, 8));

                vh.tv_btn_detail.setText("在线监课");
                vh.tv_btn_detail.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.TRANSPARENT, Color.parseColor("#E8E8E8"), 100, 1f));
                vh.tv_btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data == null) {
                            return;
                        }
                    }
                });
                break;
            // Green outline with no hint line. The click runs only when both the callback and the
            // fragment are set.
            case 4:
                vh.tv_text_detail.setVisibility(View.GONE);
                vh.tv_btn_detail.setVisibility(View.VISIBLE);
                vh.tv_btn_detail.setTextColor(Color.parseColor("#58CC6B"));
                vh.tv_btn_detail.setCompoundDrawables(null, null, null, null);
                vh.tv_btn_detail.setPadding(ScreenUtils.dip2px(context, 17), ScreenUtils.dip2px(context, 9), ScreenUtils.dip2px(context, 16), ScreenUtils.dip2px(context, 8));

                vh.tv_btn_detail.setText("进入课堂");
                vh.tv_btn_detail.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.TRANSPARENT, Color.parseColor("#58CC6B"), 100, 1f));
                vh.tv_btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data == null) {
                            return;
                        }
                        LearningInfoNewMvpLceFragment.IOnClickListener itemClickListener = data.getOnItemClickListener();
                        if (itemClickListener != null) {
                            LearningInfoHomeCourseFragment fragment = data.getFragment();
                            if (fragment != null) {
                                // Passes the bind-time status, the callback, code 16 and the
                                // Subject to the fragment's checkStatus, which decides what
                                // happens next.
                                fragment.checkStatus(status, itemClickListener, 16, data.getRootModel());
                            }
                        }
                    }
                });
                break;
            case 5:
                vh.tv_text_detail.setVisibility(View.GONE);
                vh.tv_btn_detail.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.study_icon_arrowr);
                // setCompoundDrawables draws a drawable only if it has bounds, unlike the
                // WithIntrinsicBounds variant, so they are set from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.tv_btn_detail.setTextColor(Color.parseColor("#58CC6B"));
                vh.tv_btn_detail.setCompoundDrawables(null, null, drawable, null);
                vh.tv_btn_detail.setPadding(ScreenUtils.dip2px(context, 17), ScreenUtils.dip2px(context, 9), ScreenUtils.dip2px(context, 16), ScreenUtils.dip2px(context, 8));

                vh.tv_btn_detail.setText("立即监课");
                vh.tv_btn_detail.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.TRANSPARENT, Color.parseColor("#58CC6B"), 100, 1f));
                vh.tv_btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data == null) {
                            return;
                        }
                        LearningInfoNewMvpLceFragment.IOnClickListener itemClickListener = data.getOnItemClickListener();
                        if (itemClickListener != null) {
                            LearningInfoHomeCourseFragment fragment = data.getFragment();
                            if (fragment != null) {
                                // Same path as case 4, with code 17.
                                fragment.checkStatus(status, itemClickListener, 17, data.getRootModel());
                            }
                        }
                    }
                });
                break;
            // Red outline. The text and the click target depend on the lesson type.
            case 6:
                vh.tv_text_detail.setVisibility(View.GONE);
                vh.tv_btn_detail.setVisibility(View.VISIBLE);
                vh.tv_btn_detail.setTextColor(Color.parseColor("#EF4C4F"));
                vh.tv_btn_detail.setCompoundDrawables(null, null, null, null);
                vh.tv_btn_detail.setPadding(ScreenUtils.dip2px(context, 17), ScreenUtils.dip2px(context, 9), ScreenUtils.dip2px(context, 16), ScreenUtils.dip2px(context, 8));

                vh.tv_btn_detail.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.TRANSPARENT, Color.parseColor("#EF4C4F"), 100, 1f));
                //根据课程种类跳转到不同的报告
                if (type != null&&type.equals("test-lesson")) {
                    vh.tv_btn_detail.setText("测评课报告");
                    vh.tv_btn_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data == null) {
                                return;
                            }
                            LearningInfoNewMvpLceFragment.IOnClickListener itemClickListener = data.getOnItemClickListener();
                            if (itemClickListener != null) {
                                // Code 19 opens the test lesson report; it goes to the callback
                                // directly, with no fragment check.
                                itemClickListener.onViewClick(19,data.getRootModel());
                            }
                        }
                    });
                } else if (type != null&&type.equals("regular-lesson")) {
                    vh.tv_btn_detail.setText("课程报告");
                    vh.tv_btn_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data == null) {
                                return;
                            }
                            LearningInfoNewMvpLceFragment.IOnClickListener itemClickListener = data.getOnItemClickListener();
                            if (itemClickListener != null) {
                                // Code 22 opens the regular course report.
                                itemClickListener.onViewClick(22,data.getRootModel());
                            }
                        }
                    });
                } else {
                    vh.tv_btn_detail.setVisibility(View.GONE);
                    // Removing the listener keeps a click on a recycled row from firing the target
                    // of an earlier bind.
                    vh.tv_btn_detail.setOnClickListener(null);
                }
                break;
            default:
                vh.tv_text_detail.setVisibility(View.GONE);
                vh.tv_btn_detail.setVisibility(View.GONE);
                vh.tv_btn_detail.setOnClickListener(null);
                break;
        }


    }

    @Override
    public List<Object> getWantedData(Object datas) {
        List<Object> resultList = new ArrayList<>();
        // A null input or a non-List input yields an empty, non-null list.
        if (datas == null || !(datas instanceof List)) {
            return resultList;
        }
        List subjectList = (List) datas;

        // The result gets one new TestLessonItemTypeObject per input element, so its size matches
        // the input list.
        for (int i = 0; i < subjectList.size(); i++) {
            TestLessonItemTypeObject titleObject = new TestLessonItemTypeObject();
            subjectList.get(i);

            resultList.add(titleObject);
        }
        return resultList;
    }

}
