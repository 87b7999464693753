/*
 * A RecyclerView adapter that shows the sub-deposits of one payment record, one row each. Each row
 * has a Chinese serial label, a ￥-prefixed amount and a pay button whose text, look and click
 * handling depend on depositType. A click on an unpaid, reviewing or failed item is sent to the
 * item click listener of the PayRecordAdapter given to the constructor. The item and the course
 * name fixed at construction go with it.
 */
package com.cyvozo.parents.am.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pay.model.SubDeposits;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.List;

public class SubOrderHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The adapter keeps this list by reference. A null list gives zero rows through getItemCount.
     */
    private List<SubDeposits> subOrderDataList;
    private Context context;
    private String strCourseName;
    private PayRecordAdapter payRecordAdapter;


    public SubOrderHolder(Context context, List<SubDeposits> subDepositsList, PayRecordAdapter payRecordAdapter,String strCourseName) {
        this.context = context;
        this.payRecordAdapter = payRecordAdapter;
        this.subOrderDataList = subDepositsList;
        this.strCourseName=strCourseName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. The parent is
        // still passed so the layout params of the row are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.sub_order_item, parent, false);
        return new SubItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SubItemHolder vh = (SubItemHolder) holder;
        final SubDeposits subOrderData = subOrderDataList.get(position);
        if (subOrderData != null) {
            // position is 0-based, so the first row passes 1 to StringUtils.toHanStr and is
            // labelled 第…单 with that ordinal.
            vh.tvSubOrderSerial.setText("第" + StringUtils.toHanStr(position + 1) + "单");
            vh.tvSubOrderPrice.setText("￥" + subOrderData.getMoney());
            // depositType: 0 not paid, 1 paid, 2 under review, 3 review failed
            if (subOrderData.getDepositType() == 1) {
                // Rows are recycled, so the paid state resets every property the other branch
                // sets. Clearing the listener stops a click handler left from an earlier unpaid
                // binding from firing on a paid item.
                vh.btnPay.setGravity(Gravity.RIGHT);
                vh.btnPay.setText("已充值");
                vh.btnPay.setBackground(null);
                vh.btnPay.setTextColor(Color.RED);
                vh.btnPay.setOnClickListener(null);
            } else {
                // Every status other than 1 gets centred white text on the red rounded background
                // and stays clickable. Text is set only for 0, 2 and 3, so any other value keeps
                // whatever text the recycled view last showed.
                vh.btnPay.setGravity(Gravity.CENTER);
                if (subOrderData.getDepositType() == 0) {
                    vh.btnPay.setText("立即充值");
                } else if (subOrderData.getDepositType() == 2) {
                    vh.btnPay.setText("审核中");
                } else if (subOrderData.getDepositType() == 3) {
                    vh.btnPay.setText("审核失败");
                }
                vh.btnPay.setTextColor(Color.WHITE);
                vh.btnPay.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.corners_rectangle_red_29));
                vh.btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up at click time, so one set after binding is
                        // still used. If it is null the click does nothing. The item is read again
                        // by the position captured when the row was bound.
                        if (payRecordAdapter.getPayItemClickListener() != null)
                            payRecordAdapter.getPayItemClickListener().onSubPayItemClick(subOrderDataList.get(position), strCourseName);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return subOrderDataList != null ? subOrderDataList.size() : 0;
    }

    /**
     * Finds the serial, price and button views once per inflated row, so binding does not search
     * the view tree again.
     */
    private class SubItemHolder extends RecyclerView.ViewHolder {
        TextView tvSubOrderSerial;
        TextView tvSubOrderPrice;
        TextView btnPay;

        public SubItemHolder(View itemView) {
            super(itemView);
            tvSubOrderSerial = (TextView) itemView.findViewById(R.id.tv_suborder_serial);
            tvSubOrderPrice = (TextView) itemView.findViewById(R.id.tv_suborder_price);
            btnPay = (TextView) itemView.findViewById(R.id.btn_pay);
        }
    }
}
