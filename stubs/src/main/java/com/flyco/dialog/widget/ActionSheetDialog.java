// Stand-in for FlycoDialog (not served): a bottom sheet listing items, with a cancel row under them. The fluent
// setters style it before show(); a tapped row goes to the OnOperItemClickL (the dialog stays open).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {
    private final String[] mItems;
    private OnOperItemClickL mOnOperItemClickL;
    private ListView mListView;
    private TextView mCancel;

    private boolean mIsTitleShow = true;
    /**
     * This stub has no setter for the title, so a shown title always reads this default; the
     * library's ActionSheetDialog can change it with title() and style it with its own colour,
     * size and height setters.
     */
    private String mTitle = "提示";
    private float mCornerRadiusDp = 5;
    private int mItemTextColor = Color.parseColor("#303030");
    private float mItemTextSizeSp = 17.5f;
    private float mItemHeightDp = 48;
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    private float mCancelTextSizeSp = 17.5f;
    private int mDividerColor = Color.parseColor("#D7D7D9");
    private int mLvBgColor = Color.WHITE;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        mItems = items;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog cornerRadius(float cornerRadiusDp) {
        mCornerRadiusDp = cornerRadiusDp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        return this;
    }

    public ActionSheetDialog itemTextSize(float itemTextSizeSp) {
        mItemTextSizeSp = itemTextSizeSp;
        return this;
    }

    public ActionSheetDialog itemHeight(float itemHeightDp) {
        mItemHeightDp = itemHeightDp;
        return this;
    }

    /** The colour of the cancel row's text. */
    public ActionSheetDialog cancelText(int cancelTextColor) {
        mCancelTextColor = cancelTextColor;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float cancelTextSizeSp) {
        mCancelTextSizeSp = cancelTextSizeSp;
        return this;
    }

    public ActionSheetDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public ActionSheetDialog lvBgColor(int lvBgColor) {
        mLvBgColor = lvBgColor;
        return this;
    }

    @Override
    public View onCreateView() {
        int gap = dp(8);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded(mLvBgColor));
        if (mIsTitleShow) {
            TextView title = row(mTitle, Color.parseColor("#8F8F8F"), 13);
            sheet.addView(title);
            View divider = new View(mContext);
            divider.setBackgroundColor(mDividerColor);
            sheet.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mListView = new ListView(mContext);
        mListView.setDivider(new ColorDrawable(mDividerColor));
        mListView.setDividerHeight(1);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.length;
            }

            @Override
            public Object getItem(int position) {
                return mItems[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView instanceof TextView ? (TextView) convertView : row(null, mItemTextColor, mItemTextSizeSp);
                item.setText(mItems[position]);
                return item;
            }
        });
        sheet.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet);

        mCancel = row("取消", mCancelTextColor, mCancelTextSizeSp);
        mCancel.setBackground(rounded(mLvBgColor));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(mItemHeightDp));
        lp.topMargin = gap;
        root.addView(mCancel, lp);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private TextView row(String text, int color, float sizeSp) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(mItemHeightDp)));
        return view;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(mCornerRadiusDp));
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
