/*
 * Holds the single row holder type for RedeemListContentAdapter. It finds tv_content once when the
 * holder is created, so later binds reuse that TextView without a lookup.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class RedeemListContentAdapterHolders {
    @SuppressLint("ResourceType")
    public static class VIEWTYPE_SUBJECTViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;

        public VIEWTYPE_SUBJECTViewHolder(View view) {
            super(view);
            // tvContent is null if the inflated layout lacks tv_content, and bindViewHolder would
            // then throw on setText.
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

}
