/*
 * Binds a list of feedback reasons to selectable rows in a RecyclerView. getWantedData turns a raw
 * list into one FeedbackItemTypeObject per entry, with the string as its type. initViewHolder then
 * draws each row's icon and text and hides its edit box. It also wires a row click that flips the
 * item's selected flag, tells the adapter's click listener and redraws the whole list. Selection
 * lives in the data objects rather than in the views, so a recycled holder shows the right icon
 * after the rebind.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedbackItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {


    /**
     * Caches the row's child views, looked up once when the holder is created; the outer class
     * reads even the private ones, which Java allows for nested classes.
     */
    public static class FeedbackItemTypeObjectHolder extends RecyclerView.ViewHolder {

        ImageView cb_does;
        TextView text_content;
        private final View divider;
        EditText edit_content;
        private final View item_layout;

        public FeedbackItemTypeObjectHolder(View itemView) {
            super(itemView);
            cb_does = itemView.findViewById(R.id.cb_does);
            text_content = itemView.findViewById(R.id.text_content);
            divider = itemView.findViewById(R.id.divider);
            edit_content = itemView.findViewById(R.id.edit_content);
            item_layout =  itemView.findViewById(R.id.item_layout);
        }
    }


    /**
     * The layout resource for one feedback row, whose view ids must match the lookups in the
     * holder constructor.
     */
    public static int getItemLayoutId() {
        return R.layout.item_ui_answerdetail_feedback_feedback_error_feedback_item;
    }

    /**
     * Binds without effect if any argument is null or the adapter has no context, so a half-built
     * adapter leaves the row as inflated.
     */
    public static void initViewHolder(final FeedbackItemTypeObjectHolder vh, final FeedbackItemTypeObject data, final FeedbackErrorAdapter adapter, final int position) {
        if (data == null || vh == null || adapter == null || adapter.getContext() == null) {
            return;
        }

        if(data.isSelected()){
            vh.cb_does.setImageResource(R.drawable.question_icon_selected);
        } else {
            vh.cb_does.setImageResource(R.drawable.question_icon_select);
        }

        vh.text_content.setText(data.getType());
        // Each bind resets the editor flag and hides the edit box, so these rows never open the
        // editor whatever state they had before.
        data.setEditorPosition(false);
        vh.edit_content.setVisibility(View.GONE);

        // A new listener replaces the old one on each bind, so a recycled holder acts on the item
        // it currently shows.
        vh.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    boolean selected = data.isSelected();
                    // Toggles before building the message, so the listener sees the new state: an
                    // item that was unselected reports checked as true.
                    data.setSelected(!selected);
                    final IOnClickListener clickListener = adapter.getClickListener();
                    if (clickListener != null) {
                        ItemClickMsg itemClickMsg = new ItemClickMsg();
                        itemClickMsg.setEditText(vh.edit_content);
                        itemClickMsg.setChecked(!selected);
                        itemClickMsg.setEditorPosition(false);
                        clickListener.onViewClick(1, itemClickMsg);
                    }
                    // Runs even when no listener is set, so the icon still flips from the stored
                    // selected flag.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A null or non-List input gives an empty list; each element gives exactly one item, so
     * ["Wrong", 5, null] yields three items typed "Wrong", null and null.
     */
    @Override
    public List<Object> getWantedData(Object data) {
        List<Object> resultList = new ArrayList<>();
        if (data != null && data instanceof List) {

            List reasons = (List) data;
            for (int i = 0; i < reasons.size(); i++) {
                FeedbackItemTypeObject title = new FeedbackItemTypeObject();
                if (reasons.get(i) != null && reasons.get(i) instanceof String) {
                    title.setType((String) reasons.get(i));
                }
                resultList.add(title);
            }
        }
        return resultList;
    }


    /**
     * Per-row state that survives view recycling; type holds the reason text and starts null.
     */
    public static class FeedbackItemTypeObject {
        private boolean isEditorPosition;
        boolean selected;
        String type;

        public boolean isEditorPosition() {
            return isEditorPosition;
        }

        public void setEditorPosition(boolean editorPosition) {
            isEditorPosition = editorPosition;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Payload handed to the click listener, carrying the row's edit box with its new checked
     * state.
     */
    public static class ItemClickMsg {
        private boolean isEditorPosition;
        private boolean isChecked;
        private EditText editText;

        public boolean isEditorPosition() {
            return isEditorPosition;
        }

        public void setEditorPosition(boolean editorPosition) {
            isEditorPosition = editorPosition;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        public EditText getEditText() {
            return editText;
        }
    }

}
