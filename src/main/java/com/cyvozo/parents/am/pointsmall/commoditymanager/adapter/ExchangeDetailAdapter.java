/*
 * Shows the data for an exchange form in one of two modes, fixed at construction by the type
 * argument: with type 1 it is a child picker fed by setChildInfoBean, otherwise a list of
 * addresses read from addressInfoList. In child mode each row's checkbox mirrors the child's
 * isCurrent flag, and defaultSelectPos tracks the position of the checked row across binds and
 * taps. getSelectChild reads the stuId at that position. Address rows show name, mobile, the
 * joined address text and whether the address is the default, and are bound only while
 * addressInfoList is non-null.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;

import java.util.List;

public class ExchangeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AddressInfo> addressInfoList;
    private ChildListBean childListBean;
    /**
     * Value 1 selects child mode and any other value selects address mode; it is never reassigned,
     * so one adapter never switches layouts.
     */
    private long type;
    /**
     * -1 means no child has been marked yet; binding a current row or tapping a row moves it.
     */
    private int defaultSelectPos = -1;//保存每次选择的是哪一个孩子

    private LayoutInflater inflater;

    /**
     * Both data sources start null, so getItemCount reports 0 until data is supplied.
     */
    public ExchangeDetailAdapter(Context context, long type) {
        this.type = type;
        inflater = LayoutInflater.from(context);
        addressInfoList = null;
        childListBean = null;
    }

    public void setChildInfoBean(ChildListBean childListBean) {
        this.childListBean = childListBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // The viewType argument is ignored, so every row of one adapter uses the same holder
        // class.
        if (isVirtualCommodity()) {
            View view = inflater.inflate(R.layout.select_child_item, parent, false);
            holder = new ChildItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.address_list_item, parent, false);
            holder = new AddressItemHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (isVirtualCommodity()) {
            final ChildItemHolder childItemHolder = (ChildItemHolder) holder;
            // Indexes the bean's list directly, which relies on getItemCount returning that same
            // list's size.
            final ChildListBean.ChildList childList = childListBean.getList().get(position);
            childItemHolder.tvChildName.setText(childList.getName());

            // Binding a row already flagged current records its position, so a preselected child
            // counts as chosen without a tap; for example, if index 2 of three is current, binding
            // row 2 sets defaultSelectPos to 2.
            if (childList.isCurrent()) {
                childItemHolder.cbChecked.setChecked(true);
                defaultSelectPos = position;
            } else {
                childItemHolder.cbChecked.setChecked(false);
            }

            childItemHolder.cbChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing and redrawing the old row first keeps a single child checked;
                    // tapping row 0 while defaultSelectPos is 2 unflags row 2, redraws it, flags
                    // row 0 and stores 0.
                    if (defaultSelectPos >= 0) {
                        childListBean.getList().
                                get(defaultSelectPos).setCurrent(false);
                        notifyItemChanged(defaultSelectPos);
                    }
                    childListBean.getList().get(position).setCurrent(true);
                    notifyItemChanged(position);
                    defaultSelectPos = position;
                }
            });

        } else {
            if (addressInfoList != null) {
                final AddressItemHolder addressItemHolder = (AddressItemHolder) holder;

                AddressInfo addressInfo = addressInfoList.get(position);
                addressItemHolder.tvName.setText(addressInfo.getAddressee());
                addressItemHolder.tvMobile.setText(addressInfo.getMobile());

                // The four parts are joined with no separator between them.
                String strAddress = addressInfo.getProvince() + addressInfo.getCity()
                        + addressInfo.getDistrict() + addressInfo.getAddressDetail();

                addressItemHolder.tvAddressInfo.setText(strAddress);

                // Only an isDefault value of 1 shows as checked.
                addressItemHolder.cbSelect.setChecked(addressInfo.getIsDefault() == 1 ? true : false);

                addressItemHolder.cbSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Returns the stuId of the marked child, or an empty string when there is no bean, no list, no
     * selection or a null entry.
     */
    public String getSelectChild() {
        if (childListBean != null && childListBean.getList() != null && defaultSelectPos >= 0 && childListBean.getList().get(defaultSelectPos) != null) {
            return childListBean.getList().get(defaultSelectPos).getStuId();
        }

        return "";
    }

    private boolean isVirtualCommodity() {
        return  (type == 1 ? true : false);
    }

    @Override
    public int getItemCount() {
        // A non-null child bean takes priority whatever the mode; otherwise the address list size
        // is used, or 0 when neither is set.
        return childListBean != null ? childListBean.getList().size() : addressInfoList != null ? addressInfoList.size() : 0;
    }

    public class AddressItemHolder extends RecyclerView.ViewHolder {

        TextView tvAddressInfo;
        TextView tvMobile;
        TextView tvName;
        CheckBox cbSelect;

        public AddressItemHolder(View itemView) {
            super(itemView);
            tvAddressInfo = (TextView) itemView.findViewById(R.id.tv_address_info);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cb_default);
        }
    }

    public class ChildItemHolder extends RecyclerView.ViewHolder {

        CheckBox cbChecked;
        TextView tvChildName;

        public ChildItemHolder(View itemView) {
            super(itemView);
            cbChecked = (CheckBox) itemView.findViewById(R.id.child_cb_select);
            tvChildName = (TextView) itemView.findViewById(R.id.tv_child_name);
        }
    }
}
