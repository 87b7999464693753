/*
 * Holds the footer row's view holder. It looks up the status text and progress bar once, at
 * creation, so binding only changes text and visibility.
 */
package com.cyvozo.parents.am.framework;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class BaseMvpLceAnnotatedAdapterHolders {
    @SuppressLint("ResourceType")
    public static class VIEWTYPE_FOOTER_ITEM_ViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView info;

        public VIEWTYPE_FOOTER_ITEM_ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the footer layout; findViewById returns null otherwise, and
            // the later setText or setVisibility call would fail.
            info = (TextView) itemView.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }


    }

}
