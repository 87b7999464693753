/*
 * Lists the reasons a user can pick when reporting something, one row per ReportProblemsModel,
 * with its text and a checkbox. Every row uses the same view type and layout. onBind only copies
 * the model's check flag into the checkbox, so toggling a choice means changing the model and
 * rebinding that row.
 */
package com.cyvozo.community.am.ui.questiondetail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseRecyclerAdapter;
import com.cyvozo.community.am.base.adpater.BaseViewHolder;
import com.cyvozo.community.am.ui.questiondetail.model.ReportProblemsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 举报问题
 */
public class ReportProblemsAdapter extends BaseRecyclerAdapter<ReportProblemsModel> {
    /**
     * Kept as the Activity for inflating rows.
     */
    private Activity context;

    public ReportProblemsAdapter(Activity context, ArrayList<ReportProblemsModel> mDatas) {
        super(context, mDatas);
        this.context = context;
    }

    @Override
    public int getDefItemViewType(int position) {
        // The single type 0 means onCreate always inflates report_problem_item.
        return 0;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_problem_item, parent, false);
        return new ReportProblemsAdapter.ReportViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        ReportProblemsModel data = mDatas.get(realPosition);
        Map<Integer,Boolean> isReportProblemSle = new HashMap<>();
        ReportProblemsAdapter.ReportViewHolder holder = (ReportViewHolder) viewHolder;
        holder.problemContentTv.setText(data.getReportContent());
        // Both states are set explicitly because a reused row may still show the previous item's
        // check.
        if (data.isCheck()) {
            holder.reportCb.setChecked(true);
        } else {
            holder.reportCb.setChecked(false);
        }
    }

    public class ReportViewHolder extends BaseViewHolder {
        @BindView(com.cyvozo.parents.am.R.id.problem_content_tv)
        TextView problemContentTv;
        @BindView(com.cyvozo.parents.am.R.id.report_cb_select)
        CheckBox reportCb;

        /**
         * ButterKnife fills the two annotated fields from the row right after the base holder is
         * built.
         */
        public ReportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
