/*
 * Shows a list of strings as a five-row wheel whose middle row is the current choice. The adapter
 * adds two blank rows above and below the data so the first and last items can reach the middle,
 * and with those pads the adapter row at the top of the viewport has the same index as the data
 * item shown in the middle. The snap helper settles each fling on a row, and the scroll listener
 * then turns the scroll offset into that index, restyles the rows and reports the change. setData
 * and setSelect move the wheel from code and do not call the listener themselves.
 */
package com.cyvozo.parents.am.citypicker;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：一次显示 5 行，中间一行为选中项（深色），滚动停下时对齐到某一行并回调 OnSelectListener。
 */
public class WheelRecyclerView extends RecyclerView {
    private static final int VISIBLE_COUNT = 5;
    /**
     * Number of blank rows before and after the data: 5 / 2 = 2, enough to let the first and last
     * item sit in the middle row.
     */
    private static final int PAD = VISIBLE_COUNT / 2;

    private final List<String> mDatas = new ArrayList<>();
    /**
     * Row height in pixels for 40dp; all offset-to-index math divides by it, so every row must be
     * exactly this tall.
     */
    private final int itemHeight;
    private final LinearLayoutManager layoutManager;
    private final WheelAdapter adapter = new WheelAdapter();
    /**
     * Data index of the highlighted item, kept within 0..size-1 while there is data.
     */
    private int selected;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelect(int position, String data);
    }

    public WheelRecyclerView(Context context) {
        this(context, null);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(adapter);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // The offset counts rows scrolled past the top; e.g. with 40dp rows an offset
                    // of 130dp gives round(3.25) = 3, so adapter row 5 is in the middle and data
                    // item 3 is chosen.
                    int position = Math.round(computeVerticalScrollOffset() / (float) itemHeight);
                    // Clamp to the data range; with empty data this yields 0, which the isEmpty
                    // check below keeps from being used.
                    position = Math.max(0, Math.min(position, mDatas.size() - 1));
                    // Only a changed position is stored and reported, so snapping back to the same
                    // row stays silent.
                    if (position != selected && !mDatas.isEmpty()) {
                        selected = position;
                        // Full rebind so the old and new middle rows swap their text color and
                        // size.
                        adapter.notifyDataSetChanged();
                        if (mOnSelectListener != null) {
                            mOnSelectListener.onSelect(selected, mDatas.get(selected));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height is forced to exactly five rows whatever the parent asks; width follows the
        // parent's spec.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_COUNT, MeasureSpec.EXACTLY));
    }

    /**
     * 换一组数据，选中第一项（不回调）
     */
    public void setData(List<String> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        selected = 0;
        adapter.notifyDataSetChanged();
        // Top row 0 is a blank pad, which puts data item 0 in the middle.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 选中一项（不回调）。position 是连同上方 PAD 个空行数的行号，即选中第 position - PAD 项
     */
    public void setSelect(int position) {
        int index = position - PAD;
        // Out-of-range positions leave both the selection and the scroll position untouched.
        if (index < 0 || index >= mDatas.size()) {
            return;
        }
        selected = index;
        adapter.notifyDataSetChanged();
        // 上方有 PAD 个空行，顶行为 index 时中间一行正是第 index 项
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    public int getSelected() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private class WheelAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Every row is exactly itemHeight tall, which the offset-to-index math relies on.
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // Adapter positions 0 and 1 and the last two are pads and get empty text.
            int index = position - PAD;
            boolean isData = index >= 0 && index < mDatas.size();
            textView.setText(isData ? mDatas.get(index) : "");
            boolean isSelected = index == selected;
            textView.setTextColor(isSelected ? 0xFF333333 : 0xFFAAAAAA);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? 17 : 15);
        }

        @Override
        public int getItemCount() {
            // E.g. 10 items give 14 rows.
            return mDatas.size() + PAD * 2;
        }
    }
}
