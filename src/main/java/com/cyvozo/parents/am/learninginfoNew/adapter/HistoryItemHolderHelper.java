/*
 * Fills one row of the lesson history list from a lesson record: cover image, subject, grade,
 * teacher, lesson type label, time span and divider. getWantedData wraps each list element in a
 * row object for the load-more helper. The adapter then calls initViewHolder with the holder, the
 * row object and the row's position. The binder reads the item count, footer presence, context and
 * click listener from the adapter, so the adapter must be set up before binding. Tapping the row
 * passes the lesson record to the adapter's listener.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.LessonHistoryResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {
    public static class HistoryItemTypeObject {
        private LessonHistoryResponse.Datum itemData;

        public void setItemData(LessonHistoryResponse.Datum itemData) {
            this.itemData = itemData;
        }

        public LessonHistoryResponse.Datum getItemData() {
            return itemData;
        }
    }

    public static class HistoryItemTypeObjectHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_course_name;
        TextView tv_grade;
        TextView tv_teacher_name;
        TextView tv_course;
        TextView tv_time;
        TextView tv_btn_detail;
        private final View root_layout;
        private final View view_divider;


        public HistoryItemTypeObjectHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            tv_teacher_name = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            tv_course = (TextView) itemView.findViewById(R.id.tv_course);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_btn_detail = (TextView) itemView.findViewById(R.id.tv_btn_detail);
            root_layout = itemView.findViewById(R.id.root_layout);
            view_divider = itemView.findViewById(R.id.view_divider);
        }
    }

    public  HistoryItemHolderHelper() {

    }

    //注意初始化数据类型是否一致
    public static void initViewHolder(HistoryItemTypeObjectHolder vh, HistoryItemTypeObject data, LearningInfoHomeHistoryAdapter adapter, int position) {
        if (data == null || vh == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // Without a record the method returns before touching any view, so a reused holder keeps
        // what it showed for its previous row.
        final LessonHistoryResponse.Datum dataReal = data.getItemData();
        if (dataReal == null) {
            return;
        }
        //图片
        String url = dataReal.getmImageUrl();//图片地址
        Context context = adapter.getContext();
        // Glide loads the cover into the icon with a center crop. It shows the default cover while
        // loading and on failure, and caches both the source and the transformed images on disk.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.pic_fengmian)
                .placeholder(R.mipmap.pic_fengmian)
                .centerCrop()
                .into(vh.iv_icon);

        //课程名称
        vh.tv_course_name.setText(dataReal.getSubject()); //科目
        // grade
        vh.tv_grade.setText(dataReal.getGrade());
        // teacher_name
        vh.tv_teacher_name.setText(dataReal.getTeacherName());
        // course regular-lesson test-lesson
        String lessonType = dataReal.getLessonType();
        String showedLessonType = "";
        // Only the two known type strings get a label; null or any other value shows empty text,
        // so "trial" gives "".
        if (lessonType != null && lessonType.equals("regular-lesson")) {
            showedLessonType = "正式课";
        } else if (lessonType != null && lessonType.equals("test-lesson")) {
            showedLessonType = "测评课";
        }
        vh.tv_course.setText(showedLessonType);

        // The last data row hides its divider. With a footer, the final position belongs to the
        // footer, so the last data row sits one earlier: with 5 items and a footer that is
        // position 3, and without a footer it is position 4.
        boolean isLastItem = false;
        int total = adapter.getItemCount();
        if (adapter.hasFooter()) {
            if (position == total - 2) {
                isLastItem = true;
            }
        } else {
            if (position == total - 1) {
                isLastItem = true;
            }
        }
        // INVISIBLE keeps the divider's space, so the last row's height matches the others.
        vh.view_divider.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);



        // Start and end times are strings of epoch milliseconds, formatted in the device's default
        // time zone as "yyyy-MM-dd HH:mm-HH:mm". If either is null or not numeric, parsing throws
        // and tv_time is cleared.
        try {
            //课程时间 yyyy-MM-dd HH:mm-HH:mm
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//这个是你要转成后的时间的格式

            // The date comes from the start time alone, so a lesson ending after midnight still
            // shows its start date with both clock times.
            String date = sdf.format(new java.util.Date(Long.parseLong(dataReal.getStartTime())));

            SimpleDateFormat hourSdf = new SimpleDateFormat("HH:mm");//这个是你要转成后的时间的格式

            String startHour = hourSdf.format(new java.util.Date(Long.parseLong(dataReal.getStartTime())));
            String endHour = hourSdf.format(new java.util.Date(Long.parseLong(dataReal.getEndTime())));

            if (!TextUtils.isEmpty(startHour) && !TextUtils.isEmpty(endHour)) {
                vh.tv_time.setText(date + " " + startHour + "-" + endHour);
            } else if (!TextUtils.isEmpty(startHour) && TextUtils.isEmpty(endHour)) {
                vh.tv_time.setText(date + " " + startHour + "-");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the text on failure stops a reused holder from showing a previous row's
            // time.
            vh.tv_time.setText("");
        }

        // The detail button is always hidden here; the whole row takes the click instead.
        vh.tv_btn_detail.setVisibility(View.INVISIBLE);
        vh.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read from the adapter at click time, and the record captured at
                // bind time is passed along with the fixed code 21.
                LearningInfoNewMvpLceFragment.IOnClickListener clickListener = adapter.getClickListener();
                if (null != clickListener) {
                    clickListener.onViewClick(21, dataReal);
                }
            }
        });

    }


    @Override
    public List<Object> getWantedData(Object data) {
        // Every element becomes a row object. An element that is null or not a lesson record
        // leaves the object's record null, and initViewHolder then returns early for that row.
        // Null or non-list input gives an empty list.
        List<Object> resultList = new ArrayList<>();

        if (data != null && data instanceof List) {
            List list = (List) data;
            for (int i = 0; i < list.size(); i++) {
                HistoryItemTypeObject titleObject = new HistoryItemTypeObject();

                Object object = list.get(i);//实体数据
                if (object != null && object instanceof LessonHistoryResponse.Datum) {
                    //初始化数据
                    titleObject.setItemData((LessonHistoryResponse.Datum) object);
                }

                resultList.add(titleObject);
            }
        }

        return resultList;
    }

}
