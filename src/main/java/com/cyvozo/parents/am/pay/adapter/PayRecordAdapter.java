/*
 * Backs the payment-record list with one list of records that is replaced on page 1 and grown on
 * later pages. getItemViewType sends records with splitType 1 to the sub-order layout, other
 * records to the single-order layout, and the footer position to type 5, which the base class
 * handles. Binding fills course name, lesson count, amount and the optional protocol link, and
 * forwards taps on pay or protocol views to listeners set by the activity. Split rows host a
 * nested RecyclerView fed by SubOrderHolder.
 */
package com.cyvozo.parents.am.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.pay.model.PayRecordModel;
import com.cyvozo.parents.am.pay.model.SubDeposits;

import java.util.List;

public class PayRecordAdapter extends BaseMvpLceAnnotatedAdapter implements PayRecordAdapterBinder {

    private List<PayRecordModel.List> payRecordModelList;
    private Context context;
    private OnPayItemClickListener payItemClickListener;
    private OnShowProtocolListener showProtocolListener;
    /**
     * Holds the nested adapter from the most recent sub-order bind; each such bind replaces it.
     */
    private SubOrderHolder subOrderHolder;

    public PayRecordAdapter(Context context, int perPageSize) {
        super(context, perPageSize);
        this.context = context;
    }

    /**
     * A footer slot is added only when the list holds at least perPageSize rows. Example:
     * perPageSize 10 with 10 rows gives 11, 7 rows gives 7, and a null or empty list gives 0.
     */
    @Override
    public int getItemCount() {
        return payRecordModelList != null && payRecordModelList.size() > 0
                ? payRecordModelList.size() >= perPageSize
                ? payRecordModelList.size() + 1 : payRecordModelList.size() : 0;
    }

    /**
     * On page 1 the old list is cleared and the caller's list becomes the backing list itself;
     * later pages add into that same list, so it must be mutable and a page-1 call must come
     * first.
     */
    public void setPayRecordModelList(List<PayRecordModel.List> dataList, int pageNo) {
        if (pageNo <= 1) {
            if (payRecordModelList != null) {
                payRecordModelList.clear();
            }
            this.payRecordModelList = dataList;

            notifyDataSetChanged();
        } else {
            payRecordModelList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindViewHolder(final PayRecordAdapterHolders.PAY_RECORD_ITEM_ViewHolder vh, final int position) {
        final PayRecordModel.List payRecord = payRecordModelList.get(position);
        vh.courseName.setText(payRecord.getCourseTypeString());//课程名字
        vh.courseNum.setText("购买" + payRecord.getMins() + "课时");//购买课时数量
        vh.coursePrice.setText("￥"+payRecord.getMoney());//金额
        // INVISIBLE rather than GONE keeps the link's layout space.
        if(!payRecord.getShowContract()){
            vh.courseProtocal.setVisibility(View.INVISIBLE);//课程协议
        }else {
            vh.courseProtocal.setVisibility(View.VISIBLE);//课程协议
            vh.courseProtocal.getPaint().setAntiAlias(true);//抗锯齿
            vh.courseProtocal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            vh.courseProtocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击展示课程协议
                    if(showProtocolListener != null){
                        showProtocolListener.onShowProtocol(payRecord);
                    }
                }
            });
        }
        // Deposit type 1 turns the button into a plain red label with the deal time and drops its
        // click listener, since recycled holders may still carry one from an earlier row.
        if (payRecord.getDepositType() == 1) {
            vh.payButton.getLayoutParams();
            vh.payButton.setGravity(Gravity.RIGHT);
            vh.payButton.setText("已充值");
            vh.payButton.setBackground(null);
            vh.payButton.setOnClickListener(null);
            vh.payButton.setTextColor(context.getResources().getColor(R.color.text_color_red));
            vh.payInfo.setText("充值时间："+payRecord.getDealAt());
        } else {
            vh.payButton.setGravity(Gravity.CENTER);
            // Types 0, 2 and 3 show the expiry date and differ only in the button label.
            if(payRecord.getDepositType() == 0){
                vh.payInfo.setText("请于"+payRecord.getExpiredAt() + "前完成");
                vh.payButton.setText("立即充值");

            }else if(payRecord.getDepositType() == 2){
                vh.payInfo.setText("请于"+payRecord.getExpiredAt() + "前完成");
                vh.payButton.setText("审核中");
            }else if(payRecord.getDepositType() == 3){
                vh.payInfo.setText("请于"+payRecord.getExpiredAt() + "前完成");
                vh.payButton.setText("审核失败");
            }
            vh.payButton.setTextColor(Color.WHITE);
            //background
            Drawable d = ContextCompat.getDrawable(context, R.drawable.corners_rectangle_red_29);
            vh.payButton.setBackgroundDrawable(d);
            // The listener reads the row by the position captured at bind time, so it reports the
            // record that held that index when bound.
            vh.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (payItemClickListener != null) {
                        payItemClickListener.onPayItemClick(payRecordModelList.get(position));
                    }
                }
            });
        }
    }

    /**
     * Split rows get no pay click listener here; each part is paid through the nested list, which
     * gets this adapter and the course name to report onSubPayItemClick.
     */
    @Override
    public void bindViewHolder(PayRecordAdapterHolders.PAY_RECORD_SUBORDER_ITEM_ViewHolder vh, int position) {
        final PayRecordModel.List payRecord = payRecordModelList.get(position);
        vh.courseName.setText(payRecord.getCourseTypeString());//课程名字
        vh.courseNum.setText("购买" + payRecord.getMins() + "课时");//购买课时数量
        vh.coursePrice.setText("￥"+payRecord.getMoney());//金额
        if(!payRecord.getShowContract()){
            vh.courseProtocal.setVisibility(View.INVISIBLE);//课程协议
        }else {
            vh.courseProtocal.setVisibility(View.VISIBLE);//课程协议
            vh.courseProtocal.getPaint().setAntiAlias(true);//抗锯齿
            vh.courseProtocal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            vh.courseProtocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击展示课程协议
                    if(showProtocolListener != null){
                        showProtocolListener.onShowProtocol(payRecord);
                    }
                }
            });
        }
        vh.payButton.setGravity(Gravity.RIGHT);
        if (payRecord.getDepositType() == 1) {
            vh.payButton.setText("已充值");
            vh.payButton.setBackground(null);
            vh.payButton.setTextColor(context.getResources().getColor(R.color.text_color_red));
            vh.payInfo.setText("充值时间："+payRecord.getDealAt());
        } else {
            vh.payInfo.setText("请于"+payRecord.getExpiredAt() + "前完成");
            vh.payButton.setText("已拆单");
            vh.payButton.setTextColor(context.getResources().getColor(R.color.text_color_red));
            vh.payButton.setBackground(null);
        }
        // A new layout manager and nested adapter are built on every bind, so the nested list
        // always shows the current record's sub-deposits.
        vh.subRecycleView.setLayoutManager(new LinearLayoutManager(context));
        subOrderHolder = new SubOrderHolder(context,payRecord.getSubDepositsList(),this,payRecord.getCourseTypeString());
        vh.subRecycleView.setAdapter(subOrderHolder);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because the footer position lies past the end of the record
        // list. Example: with 10 rows and a footer, position 10 returns 5 without reading the
        // list.
        if (isFooterItem(position)) return 5;
        PayRecordModel.List payRecord = payRecordModelList.get(position);
        if (payRecord.getSplitType() == 1) {
            return 1;
        } else {
            return 0;
        }

    }

    public OnPayItemClickListener getPayItemClickListener() {
        return payItemClickListener;
    }

    public void setPayItemClickListener(OnPayItemClickListener payItemClickListener) {
        this.payItemClickListener = payItemClickListener;
    }

    public void setShowProtocolListener(OnShowProtocolListener listener){
        this.showProtocolListener = listener;
    }

    /**
     * Implemented by the activity; onSubPayItemClick receives the parent row's course name as
     * strName.
     */
    public interface OnPayItemClickListener {
        void onPayItemClick(PayRecordModel.List list);

        void onSubPayItemClick(SubDeposits subOrderData,String strName);
    }

    public interface OnShowProtocolListener{
        void onShowProtocol(PayRecordModel.List record);
    }
}
