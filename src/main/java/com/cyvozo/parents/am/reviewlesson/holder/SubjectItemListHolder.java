/*
 * Binds one SubjectBean row in a subject list: the label shows the subject name, and the checked
 * flag decides both whether a tick icon appears and which colour the label takes. Every branch
 * sets both the tick visibility and the colour, so a recycled row never keeps the state of the
 * item it showed before.
 */
package com.cyvozo.parents.am.reviewlesson.holder;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.reviewlesson.bean.SubjectBean;

public class SubjectItemListHolder extends EfficientViewHolder<SubjectBean> {

    public SubjectItemListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void updateView(Context context, SubjectBean categoriesBean) {
        TextView tv_class = (TextView) findViewByIdEfficient(R.id.tv_class);
        ImageView img_tick = (ImageView) findViewByIdEfficient(R.id.img_tick);

        // Checked rows show the tick and a red_fe label; unchecked rows remove the tick with GONE
        // and use textBlack_66.
        if (categoriesBean.getCategoryCheck()) {
            img_tick.setVisibility(View.VISIBLE);
            // The getColor overload with a theme argument exists only from API 23 (M), so older
            // versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_class.setTextColor(context.getResources().getColor(R.color.red_fe, null));
            } else {
                tv_class.setTextColor(context.getResources().getColor(R.color.red_fe));
            }
        } else {
            img_tick.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_class.setTextColor(context.getResources().getColor(R.color.textBlack_66, null));
            } else {
                tv_class.setTextColor(context.getResources().getColor(R.color.textBlack_66));
            }
        }
        tv_class.setText(categoriesBean.getSubjectName());
    }
}
