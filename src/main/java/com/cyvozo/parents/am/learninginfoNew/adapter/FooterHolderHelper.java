/*
 * Supplies the footer row of the list: a holder that caches the footer's text and progress bar,
 * and a parser that turns input into footer objects for the load-more helper. The footer object
 * has no fields and only marks the row's type.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class FooterHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {
    /**
     * 底部刷新
     */
    public static class FooterTypeObject {

    }

    public static class FooterTypeObjectHolder extends RecyclerView.ViewHolder {

        TextView info;
        ProgressBar progressBar;

        public FooterTypeObjectHolder(View itemView) {
            super(itemView);
            info = (TextView) itemView.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }

    public FooterHolderHelper() {

    }


    @Override
    public List<Object> getWantedData(Object data) {
        // One footer object is added per list element, whatever that element is; null or non-list
        // input gives an empty list.
        List<Object> resultList = new ArrayList<>();

        if (data != null && data instanceof List) {
            List list = (List) data;
            for (int i = 0; i < list.size(); i++) {
                FooterTypeObject titleObject = new FooterTypeObject();

                list.get(i);//实体数据

                resultList.add(titleObject);
            }
        }

        return resultList;
    }
}
