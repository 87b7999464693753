/*
 * Shows a list of choices as a full-width sheet anchored to the bottom of the screen. The
 * constructor reads the display size and builder() inflates the layout and creates the Dialog. The
 * setters then configure it, and show() turns the stored BottomType list into one tappable row
 * each before displaying it. builder() must run before setCancelable, setCanceledOnTouchOutside or
 * show, because those use the Dialog it creates. Tapping a row hands its BottomType to the
 * registered listener and closes the sheet, while the cancel text and the outside-touch view close
 * it without a callback.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.setting.model.BottomType;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {
    private Context mContext;
    private Dialog mDialog;
    /**
     * Screen size in pixels, read once at construction; it sets the sheet width and the scroll
     * height cap.
     */
    private DisplayMetrics mDisplayMetrics;
    private LinearLayout mContentContainer;
    /**
     * May stay null; rows still dismiss the sheet when no listener is set.
     */
    public OnSheetItemClickListener mOnSheetItemClickListener;
    /**
     * Null until addSheetItems is first called; show() then renders no rows.
     */
    public ArrayList<BottomType> mSheetItemList;
    private ScrollView mScrollView;
    /**
     * A tap on this view dismisses the dialog, the same as the cancel text.
     */
    private TextView touchOutsideCancel;

    public BottomDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    public BottomDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_bottom_type, null);
        // A minimum of the full screen width keeps the inflated content from shrinking to the
        // width of its children.
        view.setMinimumWidth(mDisplayMetrics.widthPixels);
        mScrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        mContentContainer = (LinearLayout) view.findViewById(R.id.lLayout_content);
        touchOutsideCancel = (TextView) view.findViewById(R.id.touch_outside_cancel);
        TextView cancelTv = (TextView) view.findViewById(R.id.txt_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        touchOutsideCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        // Bottom-left gravity with zero x and y offsets and a screen-wide width pins the window
        // flush to the bottom edge, spanning it end to end.
        dialogWindow.setGravity(Gravity.BOTTOM| Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = mDisplayMetrics.widthPixels; // dialog宽度
        // The attributes must be written back for the changed x, y and width to take effect.
        dialogWindow.setAttributes(lp);
        return this;
    }

    public BottomDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public BottomDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Replaces rather than appends, because earlier items are cleared first. Rows are only built
     * in show(), so a change made after show() appears only on the next show(). A null list throws
     * from addAll.
     */
    public BottomDialog addSheetItems(List<BottomType> mTypes) {
        if (this.mSheetItemList == null) {
            this.mSheetItemList = new ArrayList<>();
        }
        this.mSheetItemList.clear();
        this.mSheetItemList.addAll(mTypes);
        return this;
    }

    public void show() {
        // Rows are rebuilt on every show(), so list changes made between shows are picked up.
        setSheetItems();
        mDialog.show();
    }

    public BottomDialog setOnCheckedListener(OnSheetItemClickListener mOnSheetItemClickListener) {
        this.mOnSheetItemClickListener = mOnSheetItemClickListener;
        return this;
    }

    /**
     * 自定义成sheet
     */
    private void setSheetItems() {
        // Cleared first so that repeated show() calls don't stack duplicate rows.
        mContentContainer.removeAllViews();
        if (mSheetItemList == null || mSheetItemList.size() <= 0)
            return;

        int size = mSheetItemList.size();

        // With seven or more items the scroll area is capped at half the screen height, so a 1920
        // px tall screen gives 960 px. Fewer items keep the layout's own height. The cap is not
        // reset for a later, shorter list, and the cast requires the scroll view's parent to be a
        // RelativeLayout.
        if (size >= 7) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView
                    .getLayoutParams();
            params.height = mDisplayMetrics.heightPixels / 2;
            mScrollView.setLayoutParams(params);
        }

        // The loop counts from 1, so the list index is i - 1.
        for (int i = 1; i <= size; i++) {

            final BottomType sheetItem = mSheetItemList.get(i - 1);
            final String item = sheetItem.text;
            TextView textView = new TextView(mContext);
            textView.setText(item);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.red_ef4c4f));
            // 背景图片
            if (size == 1) {
                textView.setBackgroundResource(R.drawable.bg_white_no_corner);
            } else {
                if (i == 1) {
                    textView.setBackgroundResource(R.drawable.bg_white_no_corner);
                } else if (i < size) {
                    textView.setBackgroundResource(R.drawable.bg_white_no_corner);
                } else {
                    textView.setBackgroundResource(R.drawable.bg_white_no_corner);
                }

            }
            // 高度
            float scale = mContext.getResources().getDisplayMetrics().density;
            // Converts 50 dp to pixels, rounded to the nearest pixel. Density 2.0 gives (int)
            // 100.5 = 100, and density 1.5 gives (int) 75.5 = 75.
            int height = (int) (scale * 50 + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(params);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss and receives the sheetItem captured for
                    // this row.
                    if (mOnSheetItemClickListener != null)
                        mOnSheetItemClickListener.onItemClick(sheetItem);
                    mDialog.dismiss();
                }
            });
            mContentContainer.addView(textView);
        }
    }

    /**
     * Callback for a tapped row; it gets the BottomType object stored in the list.
     */
    public interface OnSheetItemClickListener {
        void onItemClick(BottomType type);
    }
}
