/*
 * Binds the question header row of an answer-detail list. getWantedData wraps raw list data in
 * objects that carry an expand flag, and initViewHolder fills a view holder from the wrapped
 * model. The row shows either a collapsed prompt or the filtered question HTML in a read-only rich
 * editor. Tapping the prompt sets the flag and asks the adapter to refresh the item, so the next
 * bind takes the expanded branch. The add-answer button reports to the adapter's click listener,
 * and the column labels are rebuilt as tappable chips that open a column detail screen.
 */
package com.cyvozo.community.am.ui.answerdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailPureModel;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.community.am.ui.leftmenu.model.SecondColumn;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.community.am.utils.HtmlHelper;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;
import com.cyvozo.community.am.utils.ScreenUtils;
import com.cyvozo.community.am.utils.ShapeDrawableUtil;
import com.cyvozo.community.am.utils.StatisticalUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {

    /**
     * Turns input off so the editor only displays content, and sets font size and colour before
     * loading the HTML.
     */
    public static void initRichEditor(RichEditor editor, Context context, String html) {
        editor.setInputEnabled(false);
        context.getResources().getDisplayMetrics();
        editor.setFontSize2(14);
        editor.setTextColor2(Color.parseColor("#666666"));
        editor.setHtml(html);
    }

    /**
     * Returns without touching the holder when any argument, the root model or the adapter context
     * is missing, so a recycled holder then keeps its previous content. The expand state is read
     * from the data object rather than the holder, so a recycled holder renders whichever state
     * its new item has.
     */
    public static void initViewHolder(final QuestionItemTypeObjectHolder vh, final QuestionItemTypeObject data, final AnswerDetailAdapter adapter, int position) {
        if (data == null || vh == null || adapter == null || data.getRootModel() == null ||
                adapter.getContext() == null) {
            return;
        }

        AnswerDetailPureModel queModel = data.getRootModel();
        if (queModel == null) {
            return;
        }

        //问题部分
        final boolean mIsExpandText = data.isExpand();
        // The question HTML passes through three filters, innermost first: filterHtml, then
        // filterFont, then filterDataImgTag. Null or empty HTML skips the filters and is handed to
        // the editor as it is.
        if (mIsExpandText) {
            vh.tv_full_text.setVisibility(View.VISIBLE);
            String html = queModel.getQuestion();
            if (!TextUtils.isEmpty(html)) {
                html = HtmlHelper.filterDataImgTag(HtmlHelper.filterFont(HtmlHelper.filterHtml(html)));
            }
            initRichEditor(vh.tv_full_text, adapter.getContext(), html);
            vh.ll_expand_layout.setVisibility(View.GONE);
            vh.ll_hide_part.setVisibility(View.VISIBLE);
        } else {
            vh.ll_expand_layout.setVisibility(View.VISIBLE);
            vh.ll_hide_part.setVisibility(View.GONE);
        }
        // The prompt is hidden at once, then the flag is stored on the data object and the item is
        // refreshed so the rebind takes the expanded branch. Nothing in this file clears the flag,
        // so an item stays expanded once opened.
        vh.ll_expand_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vh.ll_expand_layout.setVisibility(View.GONE);
                data.setExpand(true);
                adapter.refreshItem(data);
                StatisticalUtils.onEvent(adapter.getContext(), "daan_zhangkai");
            }
        });

        //添加回答部分
        vh.ll_add_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IOnClickListener listener = adapter.getClickListener();
                if (listener != null) {
                    // Sends action code 2 with no payload; what follows is up to the adapter's
                    // listener, and nothing happens when none is set.
                    listener.onViewClick(2, null);
                }
            }
        });

        //学科报考部分
        SecondColumn[] labelArray = null;
        List<SecondColumn> courseReport = queModel.getSecondColumn();
        // Both branches call addCourseReport so old chips are always removed. With no columns a
        // null array is passed, which only clears chips left from a recycled row before the area
        // is hidden.
        if (courseReport!=null&&courseReport.size()>0){
            labelArray = courseReport.toArray(new SecondColumn[courseReport.size()]);
            addCourseReport(vh.ll_label_holder, adapter.getContext(), labelArray);
            vh.scroll_view_holder.setVisibility(View.VISIBLE);
            vh.ll_label_holder.setVisibility(View.VISIBLE);
        }else {
            addCourseReport(vh.ll_label_holder, adapter.getContext(), labelArray);
            vh.scroll_view_holder.setVisibility(View.GONE);
            vh.ll_label_holder.setVisibility(View.GONE);
        }
    }

    /**
     * 添加课程对应的报名（标签）
     *
     * @param holder     标签区域
     * @param context    上下文
     * @param labelArray 标签内容
     */
    private static void addCourseReport(ViewGroup holder, final Context context, final SecondColumn [] labelArray) {
        // Clearing first keeps a rebound holder from stacking a second set of chips on the old
        // ones.
        holder.removeAllViews();
        if (labelArray != null) {
            for (int i = 0; i < labelArray.length; i++) {
                final SecondColumn secondColumn = labelArray[i];
                // A null entry or an empty name ends the whole method, so labels after it are not
                // added while earlier ones stay shown.
                if (secondColumn == null){
                    return;
                }
                final String name = secondColumn.getName();
                if (TextUtils.isEmpty(name)){
                    return;
                }
                TextView textView = new TextView(context);
                // Fill and stroke share one colour, giving a plain rounded pill behind the label.
                Drawable gd = ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#F4F5F7"),  Color.parseColor("#F4F5F7"), 100, 0.5f, context);
                textView.setBackground(gd);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setIncludeFontPadding(false);
                textView.setPadding(ScreenUtils.dip2px(context, 13), ScreenUtils.dip2px(context, 4.5f), ScreenUtils.dip2px(context, 13), ScreenUtils.dip2px(context, 4.5f));
                textView.setText(name);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is turned into text by concatenation, so an id of 15 is sent as
                        // the string "15" under the "sectionId" extra of the column detail screen.
                        if (secondColumn.getId() != null) {
                            String strSection = secondColumn.getId() +"";
                            if (!TextUtils.isEmpty(strSection)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("sectionId", strSection);
                                Intent intent5 = new Intent(context,
                                        ColumnDetailsActivity.class);
                                if (bundle != null) {
                                    intent5.putExtras(bundle);
                                }
                                context.startActivity(intent5);
                            }
                        }
                    }
                });
                // Each chip takes weight 1.0 with wrapped width and full height; every chip but
                // the first gets a 5dp left margin, so the first sits flush with the edge.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                if (i != 0) {
                    lp.setMargins(ScreenUtils.dip2px(context, 5), 0, 0, 0);
                }

                textView.setLayoutParams(lp);
                // Index i matches the child count here because the holder was emptied and each
                // earlier pass added exactly one view.
                holder.addView(textView, i);
            }
        }
    }

    /**
     * Output keeps one wrapper per input element in the same order. A non-model element still gets
     * a wrapper, and its null root model makes initViewHolder return without binding.
     */
    @Override
    public List<Object> getWantedData(Object data) {
        // Any input that is not a List gives an empty list. Each element yields a new collapsed
        // object whose root model is that element when it is an answer-detail model.
        List<Object> resultList = new ArrayList<>();
        if (data != null && data instanceof List) {
            List originList = (List) data;
            for (int i = 0; i < originList.size(); ++i) {
                QuestionItemTypeObject questionItem = new QuestionItemTypeObject();
                Object item = originList.get(i);
                if (item instanceof AnswerDetailPureModel) {
                    questionItem.setRootModel((AnswerDetailPureModel) item);
                }
                resultList.add(questionItem);
            }
        }
        return resultList;
    }

    /**
     * Looks up each child view once when the row is created. The fields are package-visible so
     * initViewHolder can read them directly.
     */
    public static class QuestionItemTypeObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_expand_text;
        ImageView iv_expand_icon;
        View ll_expand_layout;
        RichEditor tv_full_text;
        TextView tv_add_answer;
        View ll_add_answer;
        View ll_hide_part;
        View scroll_view_holder;
        LinearLayout ll_label_holder;

        public QuestionItemTypeObjectHolder(View itemView) {
            super(itemView);
            tv_expand_text = (TextView) itemView.findViewById(R.id.tv_expand_text);
            iv_expand_icon = (ImageView) itemView.findViewById(R.id.iv_expand_icon);
            ll_expand_layout = itemView.findViewById(R.id.ll_expand_layout);
            tv_full_text = (RichEditor) itemView.findViewById(R.id.tv_full_text);
            tv_add_answer = (TextView) itemView.findViewById(R.id.tv_add_answer);
            ll_add_answer = itemView.findViewById(R.id.ll_add_answer);
            ll_hide_part = itemView.findViewById(R.id.ll_hide_part);
            scroll_view_holder = itemView.findViewById(R.id.scroll_view_holder);
            ll_label_holder = (LinearLayout) itemView.findViewById(R.id.ll_label_holder);

        }
    }

    /**
     * Per-item state that outlives view holder recycling. It pairs the model with the expand flag,
     * which starts false.
     */
    public static class QuestionItemTypeObject {
        private boolean isExpand;
        private AnswerDetailPureModel rootModel;

        public QuestionItemTypeObject() {
            isExpand = false;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public void setRootModel(AnswerDetailPureModel rootModel) {
            this.rootModel = rootModel;
        }

        public AnswerDetailPureModel getRootModel() {
            return rootModel;
        }
    }
}
