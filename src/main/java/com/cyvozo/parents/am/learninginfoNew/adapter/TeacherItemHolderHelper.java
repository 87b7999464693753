/*
 * Binds one teacher row of a RecyclerView: it shows the teacher's name and a row of tag chips, and
 * hooks four clickable areas to the item's click callback. The caller fills a
 * TeacherItemTypeObject with a Teacher, a callback and a Subject. initViewHolder reads the teacher
 * at bind time. Each listener reads the callback and Subject only when it is clicked, so later
 * setter calls on the same item still take effect. Each area reports a fixed code: 20 for the
 * teacher block, and 13, 14 and 15 for the three report tabs.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.learninginfoNew.model.Teacher;
import com.cyvozo.parents.am.usercenter.redeemCode.util.ShapeDrawableUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {
    public static void initViewHolder(TeacherItemTypeObjectHolder vh, final TeacherItemTypeObject data, final LearningInfoHomeCourseAdapter adapter, int position) {
        // The method returns before any view is touched, so the holder keeps whatever an earlier
        // bind left in it.
        if (data == null || vh == null || adapter == null) {
            return;
        }
        // 只有老师有标签时，点击老师区域才响应
        boolean isAppendTag = false;
        Teacher teacher = data.getTeacher();
        // TextUtils.isEmpty is true for both null and "", so a missing teacher or a blank name
        // hides the whole block with GONE, and the chips are not rebuilt.
        if (teacher != null && !TextUtils.isEmpty(teacher.getName())) {
            vh.ll_teacher_holder.setVisibility(View.VISIBLE);
            // 标签
            String[] strings = new String[1];
            strings[0] = "谦虚";
            vh.tv_teacher_name.setText(teacher.getName());

            List<String> tagList = teacher.getTags();
            if (tagList != null && tagList.size() > 0) {
                isAppendTag = true;
                // Copies the tags into a new array in list order; each string becomes one chip.
                strings = tagList.toArray(new String[tagList.size()]);
                // addTagViews empties the container first, so a recycled row never piles new chips
                // on top of old ones.
                addTagViews(vh.ll_label_holder, adapter.getContext(), strings);
                vh.ll_label_holder.setVisibility(View.VISIBLE);
            } else {
                // 没有标签时用占位标签撑住高度，并隐藏
                addTagViews(vh.ll_label_holder, adapter.getContext(), strings);
                // INVISIBLE, unlike GONE, keeps the placeholder chip's space, so rows with and
                // without tags end up the same height.
                vh.ll_label_holder.setVisibility(View.INVISIBLE);
            }
        } else {
            vh.ll_teacher_holder.setVisibility(View.GONE);
        }

        // The anonymous listener can capture only effectively final locals, and isAppendTag is
        // reassigned above, so its last value is copied here.
        final boolean finalIsAppendTag = isAppendTag;
        // The listener is set even when the block is hidden or has no tags. In the no-tag case the
        // guard below swallows the click.
        vh.ll_teacher_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null || !finalIsAppendTag) {
                    return;
                }
                LearningInfoNewMvpLceFragment.IOnClickListener itemClickListener = data.getOnItemClickListener();
                if (itemClickListener != null) {
                    // Code 20 tells the receiver that the teacher area was tapped; the receiver
                    // decides what each code means.
                    itemClickListener.onViewClick(20, data.getRootModel());
                }
            }
        });

        vh.ll_test_lesson_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                LearningInfoNewMvpLceFragment.IOnClickListener itemClickListener = data.getOnItemClickListener();
                if (itemClickListener != null) {
                    // Code 13 is the first tab (test lesson report).
                    itemClickListener.onViewClick(13, data.getRootModel());
                }
            }
        });

        vh.ll_course_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                LearningInfoNewMvpLceFragment.IOnClickListener itemClickListener = data.getOnItemClickListener();
                if (itemClickListener != null) {
                    // Code 14 is the second tab (course report).
                    itemClickListener.onViewClick(14, data.getRootModel());
                }
            }
        });

        vh.ll_score_demand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                LearningInfoNewMvpLceFragment.IOnClickListener itemClickListener = data.getOnItemClickListener();
                if (itemClickListener != null) {
                    // Code 15 is the third tab (score demand).
                    itemClickListener.onViewClick(15, data.getRootModel());
                }
            }
        });
    }


    /**
     * Looks up every sub-view once, when the holder is created, so binds only set content. The
     * package-private fields are written directly by initViewHolder.
     */
    public static class TeacherItemTypeObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_teacher_holder;
        TextView tv_teacher_name;
        LinearLayout ll_label_holder;
        TextView tv_test_lesson_report;
        TextView tv_course_report;
        TextView tv_score_demand;

        /**
         * These fields are private, yet the outer class's static method reads them: Java lets an
         * enclosing class reach a nested class's private members.
         */
        private final LinearLayout ll_test_lesson_report;
        private final LinearLayout ll_course_report;
        private final LinearLayout ll_score_demand;

        public TeacherItemTypeObjectHolder(View itemView) {
            super(itemView);
            ll_teacher_holder = (LinearLayout) itemView.findViewById(R.id.ll_teacher_holder);
            tv_teacher_name = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            ll_label_holder = (LinearLayout) itemView.findViewById(R.id.ll_label_holder);
            //第1个tab 测评报告
            ll_test_lesson_report = (LinearLayout) itemView.findViewById(R.id.ll_test_lesson_report);

            //第2个tab 课程报告
            ll_course_report = (LinearLayout) itemView.findViewById(R.id.ll_course_report);

            //第3个tab 总成绩需求
            ll_score_demand = (LinearLayout) itemView.findViewById(R.id.ll_score_demand);

            tv_test_lesson_report = (TextView) itemView.findViewById(R.id.tv_test_lesson_report);
            tv_course_report = (TextView) itemView.findViewById(R.id.tv_course_report);
            tv_score_demand = (TextView) itemView.findViewById(R.id.tv_score_demand);


        }
    }

    /**
     * A plain carrier whose fields stay null until the setters run. A null teacher hides the
     * block, and a null callback makes every click do nothing.
     */
    public static class TeacherItemTypeObject {
        //老师；对象
        private Teacher teacher;
        //点击事件回调接口
        private LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener;
        private Subject rootModel;

        public void setTeacher(Teacher teacher) {
            this.teacher = teacher;
        }

        public Teacher getTeacher() {
            return teacher;
        }

        public LearningInfoNewMvpLceFragment.IOnClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setRootModel(Subject model) {
            this.rootModel = model;
        }

        public Subject getRootModel() {
            return rootModel;
        }
    }

    /**
     * 添加标签  用权重把每个标签都撑开
     */
    private static void addTagViews(ViewGroup holder, Context context, String[] titles) {
        holder.removeAllViews();
        if (titles != null) {
            // A null array leaves the container empty after the clear; an empty array does the
            // same.
            for (int i = 0; i < titles.length; i++) {
                TextView textView = new TextView(context);
                textView.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.TRANSPARENT, Color.parseColor("#DDDDDD"), 2, 0.5f));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(Color.parseColor("#BBBBBB"));
                textView.setIncludeFontPadding(false);
                textView.setPadding(ScreenUtils.dip2px(context, 4), ScreenUtils.dip2px(context, 1.5f), ScreenUtils.dip2px(context, 4), ScreenUtils.dip2px(context, 1.5f));
                textView.setText(titles[i]);
                // WRAP_CONTENT width with weight 1 in a LinearLayout gives each chip its text
                // width plus an equal share of the leftover space. MATCH_PARENT makes each chip
                // fill the container's height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                // Only chips after the first get a 5dp left margin, so there are gaps between
                // chips and none at the start; three tags give two gaps.
                if (i != 0) {
                    params.setMargins(ScreenUtils.dip2px(context, 5), 0, 0, 0);
                }
                textView.setLayoutParams(params);
                // Index i equals the current child count because the container was just emptied,
                // so chips appear in array order.
                holder.addView(textView, i);
            }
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

        // The result gets one new TeacherItemTypeObject per input element, so its size matches the
        // input list.
        for (int i = 0; i < subjectList.size(); i++) {
            TeacherItemTypeObject titleObject = new TeacherItemTypeObject();
            subjectList.get(i);

            resultList.add(titleObject);
        }
        return resultList;
    }
}
