/*
 * Binds the submit row that ends the report list. initViewHolder paints the button red when the
 * adapter's canSubmit() is true and grey otherwise. On a click it sends code 3 to the adapter's
 * listener, but only if canSubmit() still holds at that moment. getWantedData makes one empty
 * marker object for each element of a list input.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;
import com.cyvozo.community.am.utils.ShapeDrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackBottomItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {

    public static int getItemLayoutId() {
        return R.layout.item_ui_answerdetail_feedback_feedback_error_feedback_bottom_item;
    }

    /**
     * Has no fields; its only role is to make the adapter's getItemViewType return 1 and so pick
     * this row layout.
     */
    public static class FeedbackBottomItemTypeObject {

    }

    public static class FeedbackBottomItemTypeObjectHolder extends RecyclerView.ViewHolder {
        TextView btn_commit;

        public FeedbackBottomItemTypeObjectHolder(View itemView) {
            super(itemView);
            btn_commit = (TextView) itemView.findViewById(R.id.btn_commit);
        }
    }

    public static void initViewHolder(FeedbackBottomItemTypeObjectHolder vh, final FeedbackBottomItemTypeObject data, final FeedbackErrorAdapter adapter, int position) {
        // Skips binding when the data, holder, adapter or context is missing, which leaves the
        // button without a background or listener.
        if (data == null || vh == null || adapter == null || adapter.getContext() == null) {
            return;
        }

        boolean enable = adapter.canSubmit();
        if (enable) {
            vh.btn_commit.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#EF4C4F"), Color.parseColor("#EF4C4F"), 100,
                    1f, adapter.getContext()));
        } else {
            vh.btn_commit.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#D6D7DA"), Color.parseColor("#D6D7DA"), 100,
                    1f, adapter.getContext()));
        }

        vh.btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IOnClickListener clickListener = adapter.getClickListener();
                // canSubmit is checked again at click time because the selection or typed text may
                // change after this row was bound.
                if (clickListener != null && adapter.canSubmit()) {
                    clickListener.onViewClick(3, null);
                }
            }
        });

    }

    @Override
    public List<Object> getWantedData(Object data) {
        List<Object> resultList = new ArrayList<>();
        // Input that is not a List gives an empty result; a list of n elements gives n markers
        // whatever those elements are.
        if (data != null && data instanceof List) {
            List list = (List) data;
            for (int i = 0; i < list.size(); i++) {
                FeedbackBottomItemTypeObject titleObject = new FeedbackBottomItemTypeObject();
                resultList.add(titleObject);
            }
        }
        return resultList;
    }
}
