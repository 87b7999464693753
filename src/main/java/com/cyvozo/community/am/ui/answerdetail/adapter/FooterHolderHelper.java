/*
 * Provides the footer row of the detail list: an empty marker type, a parser that builds such
 * markers, and a holder that caches the footer's text and progress views.
 */
package com.cyvozo.community.am.ui.answerdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class FooterHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {

    /**
     * Carries no data; the adapter uses only its class, which maps to view type 3.
     */
    public static class FooterTypeObject {
    }

    /**
     * Builds one marker for each element of a list input and ignores the elements themselves, so a
     * three-item list gives three footers; null or non-list input gives an empty list.
     */
    @Override
    public List<Object> getWantedData(Object object) {
        List<Object> resultList = new ArrayList<>();
        if (object != null && object instanceof List) {
            List mCurrentObject = (List) object;
            for (int i = 0; i < mCurrentObject.size(); i++) {
                FooterHolderHelper.FooterTypeObject titleObject = new FooterHolderHelper.FooterTypeObject();
                Object itemObject = mCurrentObject.get(i);
                resultList.add(titleObject);
            }
        }
        return resultList;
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

}
