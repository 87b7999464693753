/*
 * Turns a list of SecondColumn entries into simple name-and-id items and binds one item's name to
 * a list row. getWantedData builds one ChildColumnItemTypeObject per input element, copying the
 * name and id. initViewHolder then writes an item's name into the holder's single text view and
 * sets its background.
 */
package com.cyvozo.community.am.ui.leftmenu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.leftmenu.model.SecondColumn;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class ChildColumnItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {
    public static void initViewHolder(ChildColumnItemTypeObjectHolder vh, ChildColumnItemTypeObject data,
                                      LeftMenuAdapter adapter, int position) {
        // If any argument or the adapter's context is null, the method returns and leaves the row
        // unchanged. The position parameter is not used.
        if (data == null || vh == null || adapter == null || adapter.getContext() == null) {
            return;
        }

        vh.tv_name.setText(data.getName());
        // The background is set on every bind, so a recycled row always gets the same drawable,
        // whatever it showed before.
        vh.tv_name.setBackgroundResource(R.drawable.left_menu_item_bg);
    }

    public static class ChildColumnItemTypeObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_name;


        public ChildColumnItemTypeObjectHolder(View itemView) {
            super(itemView);

            // The text view is looked up once, when the holder is created, so binding does not
            // search the view tree again.
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public static class ChildColumnItemTypeObject {
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * This holds the SecondColumn id.
         */
        private Long sectionId;

        public void setSectionId(Long sectionId) {
            this.sectionId = sectionId;
        }

        public Long getSectionId() {
            return sectionId;
        }
    }

    @Override
    public List<Object> getWantedData(Object data) {
        List<Object> resultList = new ArrayList<>();
        // Input that is null or not a List yields an empty list, not null.
        if (data!=null&&data instanceof List) {
            for (int i = 0; i < ((List) data).size(); i++) {
                ChildColumnItemHolderHelper.ChildColumnItemTypeObject titleObject = new ChildColumnItemHolderHelper.ChildColumnItemTypeObject();
                Object object = ((List) data).get(i);
                if (object != null && object instanceof SecondColumn) {
                    SecondColumn info = (SecondColumn) object;
                    titleObject.setName(info.getName());
                    titleObject.setSectionId(info.getId());
                }
                // Every element adds exactly one item, so the result has the same size and order
                // as the input. A null or non-SecondColumn element yields an item with null name
                // and sectionId.
                resultList.add(titleObject);
            }
        }
        return resultList;
    }
}
