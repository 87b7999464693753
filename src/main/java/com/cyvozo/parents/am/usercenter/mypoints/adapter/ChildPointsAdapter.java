/*
 * Lists each child's point balance in a RecyclerView and lets the parent type an amount to
 * withdraw from it. onCreate inflates child_points_item into a MyChildPointsViewHolder, whose
 * views ButterKnife binds. onBind fills the row from mDatas and attaches two click handlers. The
 * "all" link copies the full balance into the input. The withdraw button checks the typed amount,
 * shows or hides the error text, and hands the row position and amount string to the
 * OnItemListener set through setOnItemListener.
 */
package com.cyvozo.parents.am.usercenter.mypoints.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyChildPointsBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;

public class ChildPointsAdapter extends BaseRecyclerAdapter<MyChildPointsBean> {
    private Activity context;

    public ChildPointsAdapter(Activity context, ArrayList<MyChildPointsBean> mDatas) {
        super(context, mDatas);
        this.context = context;
    }

    @Override
    public int getDefItemViewType(int position) {
        // Every row uses the same layout, so a single view type 0 is enough.
        return 0;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.child_points_item, parent, false);
        return new MyChildPointsViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, final int realPosition, int itemViewType) {
        final MyChildPointsBean data = mDatas.get(realPosition);
        final MyChildPointsViewHolder holder = (MyChildPointsViewHolder) viewHolder;
        // Appending "" turns the numeric balance into text; setText with a bare number would be
        // read as a resource id if the balance is an int.
        holder.childTotalPointsTv.setText(data.getChildPoints() + "");
        // The label falls back to the child's mobile number when the name is empty, so the row
        // never shows only the suffix.
        if(!StringUtils.isEmpty(data.getChildName())) {
            holder.childNameTv.setText(data.getChildName() +"的积分");
        }else {
            holder.childNameTv.setText(data.getChildMobile() +"的积分");
        }

        // Rows are recycled, so the input is cleared on every bind; without this a reused row
        // would still show an amount typed for another child.
        holder.childPointsEt.setText(null);
        holder.withdrawAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the input with the whole balance and puts the cursor after it: a balance
                // of 500 gives "500" with the cursor at index 3.
                holder.childPointsEt.setText(data.getChildPoints() + "");
                holder.childPointsEt.setSelection((data.getChildPoints() + "").length());
            }
        });
        holder.withdrawNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called on every click except for an amount too long to parse,
                // whatever the check finds. The error view is the only feedback. Empty input is
                // passed on as "", a value that parses to zero as "0", and anything else as typed.
                String withDrawPoints = holder.childPointsEt.getText().toString();
                // Assigned only in the parse branch; the empty and non-numeric branches never read
                // it.
                long pointsLong;
                if(StringUtils.isEmpty(withDrawPoints)) {
                    withDrawPoints = "";
                    holder.withdrawErrorTv.setVisibility(View.GONE);
                }else if(!RegexUtil.isNumber(withDrawPoints)) {
                    holder.withdrawErrorTv.setText("输入必须是数字");
                    holder.withdrawErrorTv.setVisibility(View.VISIBLE);
                }else {
                    try {
                        // Long.parseLong throws NumberFormatException when the digits exceed the
                        // long range, for example a 20-digit amount.
                        pointsLong = Long.parseLong(withDrawPoints);
                        if (pointsLong == 0) {
                            withDrawPoints = "0";
                            holder.withdrawErrorTv.setVisibility(View.GONE);
                        } else if (pointsLong > mDatas.get(realPosition).getChildPoints()) {
                            holder.withdrawErrorTv.setText("转出积分超限");
                            holder.withdrawErrorTv.setVisibility(View.VISIBLE);
                        } else {
                            holder.withdrawErrorTv.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException ex) {
                        holder.withdrawErrorTv.setText("转出积分超限");
                        holder.withdrawErrorTv.setVisibility(View.VISIBLE);
                        // Only this path returns early, so the listener is not called for an
                        // amount that cannot be parsed.
                        return;
                    }
                }
                mOnItemListener.onBtnClick(view,realPosition, withDrawPoints);
            }
        });
    }

    /**
     * The listener must be set before any withdraw button is clicked, because the click handler
     * calls it directly.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    private OnItemListener mOnItemListener;

    /**
     * Receives the clicked button, the row position and the amount string as the click handler
     * leaves it, whether or not an error was shown.
     */
    public interface OnItemListener {
        void onBtnClick(View view, int position, String points);
    }

    /**
     * Field bindings are filled by ChildPointsAdapter$MyChildPointsViewHolder_ViewBinding when the
     * constructor calls ButterKnife.bind.
     */
    class MyChildPointsViewHolder extends BaseViewHolder {

        @BindView(R.id.child_name_tv)
        TextView childNameTv;
        @BindView(R.id.child_total_points_tv)
        TextView childTotalPointsTv;
        @BindView(R.id.withdraw_all_tv)
        TextView withdrawAllTv;
        @BindView(R.id.with_draw_error)
        TextView withdrawErrorTv;
        @BindView(R.id.child_points_et)
        EditText childPointsEt;
        @BindView(R.id.withdraw_now_btn)
        Button withdrawNowBtn;


        public MyChildPointsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
