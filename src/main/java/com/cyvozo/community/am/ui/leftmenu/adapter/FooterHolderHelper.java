/*
 * Turns a list into footer placeholder entries and holds the views of the load-more footer row.
 * getWantedData yields one empty FooterTypeObject for each element of a List argument, so the
 * output size matches the input. FooterTypeObjectHolder looks up the text and progress views that
 * LeftMenuAdapter passes to RecyclerViewLoadMoreHelper.bindView.
 */
package com.cyvozo.community.am.ui.leftmenu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：加载更多底部视图持有者辅助类
 */

public class FooterHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {

    @Override
    public List<Object> getWantedData(Object t) {
        // A null or non-List argument gives an empty list, not null; a three-element list gives
        // three FooterTypeObject entries.
        List<Object> resultList = new ArrayList<>();
        if (t != null && t instanceof List) {
            List list = (List) t;
            for (int i = 0; i < list.size(); i++) {
                FooterTypeObject titleObject = new FooterTypeObject();
                list.get(i);
                resultList.add(titleObject);
            }
        }
        return resultList;
    }


    /**
     * LeftMenuAdapter finds this holder with instanceof while binding, then hands info and
     * progressBar to the load-more helper.
     */
    public static class FooterTypeObjectHolder extends RecyclerView.ViewHolder {

        TextView info;
        ProgressBar progressBar;

        public FooterTypeObjectHolder(View itemView) {
            super(itemView);
            info = (TextView) itemView.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }


    /**
     * Carries no data; its class alone marks a position as the footer, which LeftMenuAdapter maps
     * to view type 1.
     */
    public static class FooterTypeObject {

    }

}
