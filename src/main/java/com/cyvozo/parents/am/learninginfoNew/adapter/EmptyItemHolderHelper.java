/*
 * Supplies the empty-state row of the course list. A holder caches the row's views, and a data
 * object carries the arranged flag, click listener and seller mobile. The adapter creates the
 * holder and then calls the static initViewHolder with that data object to fill it. getWantedData
 * turns a list into such data objects for the shared load-more helper. The button's click handler
 * reads the object's listener only when the button is tapped.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.usercenter.redeemCode.util.ShapeDrawableUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class EmptyItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {
    public static class EmptyItemHolderObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_first_hint_line;
        TextView tv_second_hint_line;
        TextView tv_btn_detail;
        private final ImageView iv_first_img;


        public EmptyItemHolderObjectHolder(View itemView) {
            super(itemView);
            iv_first_img = (ImageView) itemView.findViewById(R.id.iv_first_img);
            tv_first_hint_line = (TextView) itemView.findViewById(R.id.tv_first_hint_line);
            tv_second_hint_line = (TextView) itemView.findViewById(R.id.tv_second_hint_line);
            tv_btn_detail = (TextView) itemView.findViewById(R.id.tv_btn_detail);
        }
    }
    public static class EmptyItemTypeObject {
        /**
         * Chooses which of the two empty-state texts and pictures the row shows.
         */
        private boolean arrage;
        private LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener;
        private String sellerMobile;//服务专员电话

        public void setArrage(boolean arrage) {
            this.arrage = arrage;
        }

        public boolean isArrage() {
            return arrage;
        }

        public void setOnItemClickListener(LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public LearningInfoNewMvpLceFragment.IOnClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setSellerMobile(String sellerMobile) {
            this.sellerMobile = sellerMobile;
        }

        public String getSellerMobile() {
            return sellerMobile;
        }
    }

    public EmptyItemHolderHelper() {

    }

    //注意初始化数据类型是否一致
    public static void initViewHolder(EmptyItemHolderObjectHolder vh, final EmptyItemTypeObject data, LearningInfoHomeCourseAdapter adapter, int position) {
        // A null holder, data or adapter leaves the row as it was and attaches no listener; the
        // adapter is needed below for its context.
        if (data == null || vh == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        boolean arrage = data.isArrage();

        // False shows the teacher-matching picture and texts, true the course-arranging ones; the
        // button text is the same in both cases.
        if (!arrage) {//空状态区分
            vh.iv_first_img.setImageResource(R.mipmap.study_pic_teacher);
            vh.tv_first_hint_line.setText("匹配老师中...");
            vh.tv_second_hint_line.setText("为了给你匹配最合适的老师，课程顾问会联系您获取更多需求");
            vh.tv_btn_detail.setText("联系课程顾问");
        } else {
            vh.iv_first_img.setImageResource(R.mipmap.study_pic_class_go);
            vh.tv_first_hint_line.setText("课程安排中...");
            vh.tv_second_hint_line.setText("课程顾问将为您安排最佳的上课时间");
            vh.tv_btn_detail.setText("联系课程顾问");
        }
        Context context = adapter.getContext();
        // Padding is given in dp and converted with the adapter's context, so it scales with
        // screen density: 40 left and right, 10 top, 9 bottom.
        vh.tv_btn_detail.setPadding(ScreenUtils.dip2px(context, 40), ScreenUtils.dip2px(context, 10), ScreenUtils.dip2px(context, 40), ScreenUtils.dip2px(context, 9));
        vh.tv_btn_detail.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#EF4C4F"),
                Color.parseColor("#EF4C4F"), 100, 1));
        // With no seller mobile the button is made INVISIBLE, not GONE, so the row keeps the same
        // layout height either way.
        if (TextUtils.isEmpty(data.getSellerMobile())) {
            vh.tv_btn_detail.setVisibility(View.INVISIBLE);
        } else {
            vh.tv_btn_detail.setVisibility(View.VISIBLE);
        }
        vh.tv_btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read from the data object at click time, so one set after
                // binding still takes effect; the fixed code 18 and the mobile number go to the
                // fragment's callback.
                LearningInfoNewMvpLceFragment.IOnClickListener listener = data.getOnItemClickListener();
                if (null != listener) {
                    listener.onViewClick(18, data.getSellerMobile());
                }
            }
        });
    }


    @Override
    public List<Object> getWantedData(Object data) {
        // Builds one empty data object per list element without reading the element's content, so
        // a list of 3 gives 3 objects with default fields; null or non-list input gives an empty
        // list.
        List<Object> resultList = new ArrayList<>();

        if (data != null && data instanceof List) {
            List list = (List) data;
            for (int i = 0; i < list.size(); i++) {
                EmptyItemTypeObject titleObject = new EmptyItemTypeObject();

                list.get(i);//实体数据

                resultList.add(titleObject);
            }
        }

        return resultList;
    }
}
