/*
 * Builds the card that tells a parent a trial lesson has not been attended for a long time, shown
 * as one item in a RecyclerView. A TestLessonItemNotComeForALongTimeTypeObject carries up to three
 * note lines, the seller's phone number and a click listener. initViewHolder copies these into a
 * TestLessonItemNotComeForALongTimeTypeObjectHolder, styles the call button, hides it when there
 * is no phone number, and on click passes click type 18 and the phone number to the listener.
 * getWantedData is the parser hook the load-more helper calls, and it turns a list input into a
 * list of these item objects.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.usercenter.redeemCode.util.ShapeDrawableUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未上体验课太久的提示
 */
public class TestLessonItemNotComeForALongTimeHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {


    /**
     * Binds one item. The adapter only supplies the Context used for the dp conversions. If data,
     * holder or adapter is null, the method returns before touching any view.
     */
    public static void initViewHolder(TestLessonItemNotComeForALongTimeTypeObjectHolder holder, final TestLessonItemNotComeForALongTimeTypeObject data, LearningInfoHomeCourseAdapter adapter, int position) {
        if (data == null || holder == null || adapter == null) {
            return;
        }

        // Note entries map by index to the first, second and third text view, and entries past the
        // third are ignored. When the list is shorter, the views beyond its size are not set and
        // keep whatever text they already hold, which matters because holders are reused across
        // binds.
        List<String> note = data.getNote();
        if (note!=null){
            if (note.size()>0){
                holder.tv_first_hint_line.setText(note.get(0));
            }
            if (note.size()>1){
                holder.tv_second_hint_line.setText(note.get(1));
            }
            if (note.size()>2){
                holder.tv_third_hint_line.setText(note.get(2));
            }
        }

        Context context = adapter.getContext();
        // setPadding takes left, top, right, bottom, so the button gets 17, 9, 16 and 8 dp
        // converted to pixels for this context.
        holder.tv_btn_detail.setPadding(ScreenUtils.dip2px(context, 17),ScreenUtils.dip2px(context, 9),ScreenUtils.dip2px(context, 16),ScreenUtils.dip2px(context, 8));
        // A new background drawable is built on every bind from a transparent colour and the
        // parsed colour #EF4C4F.
        holder.tv_btn_detail.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.TRANSPARENT, Color.parseColor("#EF4C4F"), 100, 1.0F));
        // TextUtils.isEmpty treats both null and "" as empty. INVISIBLE, unlike GONE, keeps the
        // button's space in the layout, so the hint lines do not shift between items that have a
        // phone number and items that do not.
        if (TextUtils.isEmpty(data.getSellerMobile())){
            //拨打电话按钮不需要显示
            holder.tv_btn_detail.setVisibility(View.INVISIBLE);
        }else {
            holder.tv_btn_detail.setVisibility(View.VISIBLE);
        }
        // The listener and the phone number are read from data when the click happens, not when
        // the item is bound. A setter called on the same object after binding therefore still
        // takes effect.
        holder.tv_btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回给继承者框架的监听器
                LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener = data.getOnItemClickListener();
                if (onItemClickListener!=null){
                    //由继承者调用的方法，需要传两个参数，1为点击类型，2为要传的值(这里是销售的电话号码)
                    onItemClickListener.onViewClick(18,data.getSellerMobile());
                }

            }
        });

    }

    /**
     * Returns a new list that stays empty unless o is a List. For a list input it holds exactly
     * one element per input element, in the same order.
     */
    @Override
    public List<Object> getWantedData(Object o) {

        List<Object> list = new ArrayList<>();
        if (o != null && o instanceof List) {

            List<Object> datas = (List<Object>) o;

            for (int i = 0; i < datas.size(); i++) {
                TestLessonItemNotComeForALongTimeTypeObject subjectTitle = new TestLessonItemNotComeForALongTimeTypeObject();
                datas.get(i);
                list.add(subjectTitle);
            }

        }

        return list;
    }


    /**
     * Item model for this card. Every field stays null until its setter is called, and setNote
     * keeps the caller's list reference rather than a copy.
     */
    public static class TestLessonItemNotComeForALongTimeTypeObject {
        private LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener;
        private Subject rootModel;
        private List<String> note;
        private String sellerMobile;

        public void setOnItemClickListener(LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public LearningInfoNewMvpLceFragment.IOnClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setNote(List<String> note) {
            this.note = note;
        }

        public List<String> getNote() {
            return note;
        }

        public void setRootModel(Subject rootModel) {
            this.rootModel = rootModel;
        }

        public void setSellerMobile(String sellerMobile) {
            this.sellerMobile = sellerMobile;
        }

        public String getSellerMobile() {
            return sellerMobile;
        }
    }

    /**
     * Looks up the four text views once, in the constructor, so the item layout must contain all
     * four ids. The enclosing helper reads the fields directly, which works even for the private
     * one because it is a nested class.
     */
    public static class TestLessonItemNotComeForALongTimeTypeObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_first_hint_line;
        TextView tv_second_hint_line;
        private final TextView tv_third_hint_line;
        TextView tv_btn_detail;

        public TestLessonItemNotComeForALongTimeTypeObjectHolder(View itemView) {
            super(itemView);
            tv_first_hint_line = (TextView) itemView.findViewById(R.id.tv_first_hint_line);
            tv_second_hint_line = (TextView) itemView.findViewById(R.id.tv_second_hint_line);
            tv_third_hint_line = (TextView) itemView.findViewById(R.id.tv_third_hint_line);
            tv_btn_detail = (TextView) itemView.findViewById(R.id.tv_btn_detail);
        }
    }
}
