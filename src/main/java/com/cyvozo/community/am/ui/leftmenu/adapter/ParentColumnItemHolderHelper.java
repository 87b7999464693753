/*
 * Converts the parent column list into display entries and draws each parent row. getWantedData
 * copies the name of each FirstColumn into a ParentColumnItemTypeObject. initViewHolder styles a
 * row as selected or plain by comparing its position with
 * LeftMenuFirstColumnAdapter.getSelectItem, then sets the name. The holder looks up the root
 * layout, a side marker view and the name text.
 */
package com.cyvozo.community.am.ui.leftmenu.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.leftmenu.model.FirstColumn;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：左栏标题持有者辅助类
 */

public class ParentColumnItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {

    /**
     * Does nothing if the holder, the data or the adapter is null. Both branches set the
     * background, the text color and the marker visibility, so a recycled holder does not keep the
     * previous row's styling. For example, with selection 2, position 2 gets the selected colors
     * and a visible marker, and position 3 gets the plain ones.
     */
    public static void initViewHolder(ParentColumnItemHolderHelper.ParentColumnItemTypeObjectHolder vh,
                                      final ParentColumnItemHolderHelper.ParentColumnItemTypeObject data,
                                      final LeftMenuFirstColumnAdapter adapter, final int position) {
        if (data != null && vh != null && adapter != null) {

            boolean select = (position == adapter.getSelectItem())? true : false;

            if (select) {
                vh.root_layout.setBackgroundColor(Color.parseColor("#F9FAFB"));
                vh.tv_name.setTextColor(Color.parseColor("#EF4C4F"));
                vh.left_red.setVisibility(View.VISIBLE);
            } else {
                vh.root_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                vh.tv_name.setTextColor(Color.parseColor("#666666"));
                vh.left_red.setVisibility(View.GONE);
            }

            // A null name, from an element that was not a FirstColumn, is passed on as is.
            vh.tv_name.setText(data.getName());
        }
    }

    /**
     * One entry per element keeps adapter positions aligned with the source list. An element that
     * is null or not a FirstColumn still adds an entry, with a null name.
     */
    @Override
    public List<Object> getWantedData(Object t) {
        List<Object> resultList = new ArrayList<>();
        if (t != null && t instanceof List) {
            List list = (List) t;
            for (int i = 0; i < list.size(); i++) {
                ParentColumnItemHolderHelper.ParentColumnItemTypeObject titleObject = new ParentColumnItemHolderHelper.ParentColumnItemTypeObject();
                Object object = list.get(i);
                if (object != null && object instanceof FirstColumn) {
                    FirstColumn info = (FirstColumn) object;
                    titleObject.setName(info.getName());
                }
                resultList.add(titleObject);
            }
        }
        return resultList;
    }


    /**
     * 左一栏列表标题视图持有者
     */
    public static class ParentColumnItemTypeObjectHolder extends RecyclerView.ViewHolder {

        /**
         * Receives the selected or the plain background color.
         */
        View root_layout;
        /**
         * Visible only on the selected row.
         */
        View left_red;
        TextView tv_name;

        public ParentColumnItemTypeObjectHolder(View itemView) {
            super(itemView);
            root_layout = itemView.findViewById(R.id.root_layout);
            left_red = itemView.findViewById(R.id.left_red);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * 左一栏标题数据模型
     */
    public static class ParentColumnItemTypeObject {

        /**
         * Null when the source element was null or not a FirstColumn.
         */
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
