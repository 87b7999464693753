/*
 * Holds the view lookups for one address row. The constructor resolves each child view by id once,
 * so binding code reads the public fields instead of searching the view tree on every bind.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class CommodityExchangeDetailAdapterHolders {

    @SuppressLint("ResourceType")
    public static class ADDRESS_ITEM_ViewHolder extends RecyclerView.ViewHolder  {


      public TextView name;

      public TextView mobile;

      public CheckBox checkBox;

      public TextView addressInfo;

      public TextView editAddress;

      public TextView deleteAddress;

      public TextView defaultAddress;

      public ADDRESS_ITEM_ViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the layout defines that id with a matching widget type; an id the
        // layout lacks leaves the field null.
        name = (TextView) itemView.findViewById(R.id.tv_name);
        mobile = (TextView) itemView.findViewById(R.id.tv_mobile);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_default);
        addressInfo = (TextView) itemView.findViewById(R.id.tv_address_info);
        editAddress = (TextView) itemView.findViewById(R.id.tv_edit_address);
        deleteAddress = (TextView) itemView.findViewById(R.id.tv_delete_address);
        defaultAddress = (TextView) itemView.findViewById(R.id.tv_default_addr);
      }
    }

}
