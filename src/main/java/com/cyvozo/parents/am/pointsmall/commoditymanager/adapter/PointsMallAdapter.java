/*
 * Builds a points mall screen as exactly four fixed rows: position 0 is a header with the points
 * total and navigation buttons, 1 is a cash-out bar, 2 is a course grid and 3 is a commodity grid.
 * setAdapterData must be called first; it stores the model, splits its commodity list by gift
 * group into the course and commodity lists, and refreshes. Rows 2 and 3 each create a nested
 * two-column adapter from those lists. User actions leave as string tags: header and cash buttons
 * through IButtonClick, section "more" links through IMoreClick, and item taps in nested grids
 * through an internal relay that forwards to the listener given to setiItemClickListener.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.GridDividerItemDecoration;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityList;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.PointsMallModel;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PointsMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives "CASHPOINTS", "CHILDPOINTS", "POINTSDETAIL", "BACKITEM" or "MYORDER".
     */
    public interface IButtonClick {
        void onButtonClick(final String strButtonType);
    }

    /**
     * Receives "COURSEMORE" or "COMMODITYMORE".
     */
    public interface IMoreClick {
        void onMoreClick(final String strMoreType);
    }

    /**
     * The tag and object from a nested grid are passed on unchanged.
     */
    public interface IItemClickListener {
        void onItemClick(final String strClickType, Object object);
    }

    protected LayoutInflater inflater;
    private Context context;
    /**
     * Emptied and refilled in place by setAdapterData, then handed to the nested adapters when
     * rows 2 and 3 are bound.
     */
    private List<CommodityList> courseLists = new ArrayList<>();
    private List<CommodityList> commodityLists = new ArrayList<>();
    private PointsMallModel pointsMallModel;
    private IButtonClick buttonClick;
    private IMoreClick moreClick;
    private IItemClickListener parentItemClickListener;
    /**
     * Holds the decoration created by the latest bind of the commodity row.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Keeps the commodity grid decoration from being added more than once, since RecyclerView
     * stacks every decoration it is given.
     */
    private boolean bFirstShow = true;

    public PointsMallAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The model and its commodity list must be non-null, since the list is iterated directly. For
     * gift groups [4, 1, 4, 2], two items go to courseLists and two to commodityLists.
     */
    public void setAdapterData(PointsMallModel pointsMallModel) {
        this.pointsMallModel = pointsMallModel;

        List<CommodityList> goodsList = pointsMallModel.getCommodityList();
        // Clearing first stops repeated calls from accumulating duplicate items.
        courseLists.clear();
        commodityLists.clear();

        for (final CommodityList commodity : goodsList) {
            if (commodity.getGiftGroup() == 4) {
                courseLists.add(commodity);
            } else {
                commodityLists.add(commodity);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Type 1 is the cash bar, 0 the header, 2 the course section and any other type the
        // commodity section.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.cash_your_points_item, parent, false);
            holder = new CashPointsViewHolder(view);
        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.get_child_points_item, parent, false);
            holder = new ChildPointsViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.exchange_course_item, parent, false);
            holder = new CourseExchangeViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.exchage_commodity_item, parent, false);
            holder = new CommodityExchangeViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on position rather than holder type, which matches because getItemViewType maps
        // each position to its own type.
        if (position == 1) {
            final CashPointsViewHolder cashPointsViewHolder = (CashPointsViewHolder) holder;
            // Marking the holder non-recyclable keeps this row's view from being reused for
            // another position.
            cashPointsViewHolder.setIsRecyclable(false);
            ViewGroup.LayoutParams layoutParams = cashPointsViewHolder.rlCashPointsContainer.getLayoutParams();

            if (pointsMallModel.isWithdrawMoneyToggle()) {
                cashPointsViewHolder.tvCashPoints.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonClick.onButtonClick("CASHPOINTS");
                    }
                });

                // With withdrawal enabled the bar is 61dp tall; otherwise its height is zeroed and
                // it is hidden so it takes no space.
                layoutParams.height = ScreenUtils.dip2px(context, 61);
                cashPointsViewHolder.rlCashPointsContainer.setLayoutParams(layoutParams);
                cashPointsViewHolder.rlCashPointsContainer.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = 0;
                cashPointsViewHolder.rlCashPointsContainer.setLayoutParams(layoutParams);
                cashPointsViewHolder.rlCashPointsContainer.setVisibility(View.GONE);
            }
        } else if (position == 0) {
            final ChildPointsViewHolder childPointsViewHolder = (ChildPointsViewHolder) holder;
            // The spacer takes the status bar height and the row grows by the same amount, so the
            // content below keeps its 167dp. If 167dp converts to 501px and the status bar is
            // 72px, the row is 573px tall.
            int statusBarHeight = ScreenUtils.getStatusBarHeight(context);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) childPointsViewHolder.rlPading.getLayoutParams();//父布局是 RelativeLayout
            lp.height = statusBarHeight;
            childPointsViewHolder.rlPading.setLayoutParams(lp);

            //设置系统状态栏占位推荐层
            RecyclerView.LayoutParams lp2 = (RecyclerView.LayoutParams) childPointsViewHolder.rlContainer.getLayoutParams();//父布局是 RecyclerView
            lp2.height = ScreenUtils.dip2px(context, 167) + statusBarHeight;
            childPointsViewHolder.rlContainer.setLayoutParams(lp2);

            // Appending an empty string turns the total into text.
            childPointsViewHolder.tvPointsValues.setText(pointsMallModel.getTotalPoints() + "");

            if (pointsMallModel.isTransferPointsToggle()) {
                childPointsViewHolder.tvGetChildPoints.setVisibility(View.VISIBLE);
                // An alpha of 255 draws the button background fully opaque.
                childPointsViewHolder.tvGetChildPoints.getBackground().setAlpha(255);

                childPointsViewHolder.tvGetChildPoints.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != buttonClick) {
                            buttonClick.onButtonClick("CHILDPOINTS");
                        }
                    }
                });
            } else {
                childPointsViewHolder.tvGetChildPoints.setVisibility(View.GONE);
            }

            // These header listeners are set on every bind and each checks buttonClick for null
            // before reporting its tag.
            childPointsViewHolder.rlPointsValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != buttonClick) {
                        buttonClick.onButtonClick("POINTSDETAIL");
                    }
                }
            });

            childPointsViewHolder.tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != buttonClick) {
                        buttonClick.onButtonClick("BACKITEM");
                    }
                }
            });

            childPointsViewHolder.tvMyOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != buttonClick) {
                        buttonClick.onButtonClick("MYORDER");
                    }
                }
            });

        } else if (position == 2) {
            final CourseExchangeViewHolder courseExchangeViewHolder = (CourseExchangeViewHolder) holder;
            courseExchangeViewHolder.setIsRecyclable(false);

            // With no courses the section is hidden with zero height, so the grid row collapses.
            if (null == courseLists || courseLists.size() == 0) {
                ViewGroup.LayoutParams layoutParams = courseExchangeViewHolder.llCourseExchangeContainer.getLayoutParams();
                layoutParams.height = 0;
                courseExchangeViewHolder.llCourseExchangeContainer.setLayoutParams(layoutParams);
                courseExchangeViewHolder.llCourseExchangeContainer.setVisibility(View.GONE);
            } else {
                // Restores full width and wrapped height, replacing a zero height that an earlier
                // bind of this holder may have set.
                courseExchangeViewHolder.llCourseExchangeContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                courseExchangeViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreClick != null) {
                            moreClick.onMoreClick("COURSEMORE");
                        }
                    }
                });

                // A new nested adapter is built on each bind and given the relay listener, so taps
                // on a course reach parentItemClickListener.
                CourseExchangeHolder courseAdapter = new CourseExchangeHolder(context, null, PointsMallAdapter.this);
                courseAdapter.setiItemClickListener(iItemClickListener);
                courseAdapter.setCourseList(courseLists);
                courseExchangeViewHolder.recyclerview.setLayoutManager(new GridLayoutManager(context, 2));
                courseExchangeViewHolder.recyclerview.setAdapter(courseAdapter);
                courseExchangeViewHolder.recyclerview.addItemDecoration(new GridDividerItemDecoration(ScreenUtils.dip2px(context, 10), Color.WHITE));
                courseExchangeViewHolder.llCourseExchangeContainer.setVisibility(View.VISIBLE);
            }
        } else {
            final CommodityExchangeViewHolder commodityExchangeViewHolder = (CommodityExchangeViewHolder) holder;

            // The commodity section is only hidden here; its layout height is left as it is.
            if (null == commodityLists || commodityLists.size() == 0) {
                commodityExchangeViewHolder.llCommodityExchangeContainer.setVisibility(View.GONE);
            } else {
                commodityExchangeViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreClick != null) {
                            moreClick.onMoreClick("COMMODITYMORE");
                        }
                    }
                });

                CommodityExchangeHolder commodityAdapter = new CommodityExchangeHolder(context, PointsMallAdapter.this);
                commodityAdapter.setCommodityLists(commodityLists);
                commodityAdapter.setiItemClickListener(iItemClickListener);
                commodityExchangeViewHolder.recyclerview.setLayoutManager(new GridLayoutManager(context, 2));
                commodityExchangeViewHolder.recyclerview.setAdapter(commodityAdapter);
                // A fresh decoration is created on each bind, but only the first one is attached
                // to the grid.
                itemDecoration = new GridDividerItemDecoration(ScreenUtils.dip2px(context, 10), Color.WHITE);

                if (bFirstShow) {
                    bFirstShow = false;
                    commodityExchangeViewHolder.recyclerview.addItemDecoration(itemDecoration);
                }

                commodityExchangeViewHolder.llCommodityExchangeContainer.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count stays at four once a model exists, even when a section's list is empty; such
        // sections are hidden instead of removed.
        return pointsMallModel == null ? 0 : 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1, 2 and 3 map to the same-numbered type and every other position maps to 0;
        // only positions 0 to 3 occur.
        return position == 1 ? 1 : position == 2 ? 2 : position == 3 ? 3 : 0;
    }

    public void setButtonClick(IButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    public void setMoreClick(IMoreClick moreClick) {
        this.moreClick = moreClick;
    }

    /**
     * Stored separately from the relay that nested adapters hold, so setting or replacing it after
     * binding still takes effect at the next tap.
     */
    public void setiItemClickListener(IItemClickListener iItemClickListener) {
        this.parentItemClickListener = iItemClickListener;
    }

    public class ChildPointsViewHolder extends RecyclerView.ViewHolder {
        TextView tvGetChildPoints;
        TextView tvPointsValues;
        RelativeLayout rlGetChildPoints;
        RelativeLayout rlPointsValue;
        RelativeLayout rlPading;
        TextView tvBack;
        TextView tvMyOrder;
        RelativeLayout rlContainer;

        public ChildPointsViewHolder(View itemView) {
            super(itemView);
            tvGetChildPoints = (TextView) itemView.findViewById(R.id.tv_get_child_points);
            tvPointsValues = (TextView) itemView.findViewById(R.id.tv_points_value);
            rlGetChildPoints = (RelativeLayout) itemView.findViewById(R.id.rl_get_child_points);
            rlPointsValue = (RelativeLayout) itemView.findViewById(R.id.rl_points_value);
            rlPading = (RelativeLayout) itemView.findViewById(R.id.rl_padding);
            tvBack = (TextView) itemView.findViewById(R.id.tv_back);
            tvMyOrder = (TextView) itemView.findViewById(R.id.tv_my_order);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_child_points_container);
        }
    }

    public class CashPointsViewHolder extends RecyclerView.ViewHolder {
        TextView tvCashPoints;
        LinearLayout rlCashPointsContainer;
        TextView tvPointsHint;

        public CashPointsViewHolder(View itemView) {
            super(itemView);
            rlCashPointsContainer = (LinearLayout) itemView.findViewById(R.id.rl_cash_points_container);
            tvCashPoints = (TextView) itemView.findViewById(R.id.tv_cash_points);
            tvPointsHint = (TextView) itemView.findViewById(R.id.tv_hint);
        }
    }

    public class CourseExchangeViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerview;
        TextView tvMore;
        TextView tvCourseTitle;
        LinearLayout llCourseExchangeContainer;

        public CourseExchangeViewHolder(View itemView) {
            super(itemView);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            tvMore = (TextView) itemView.findViewById(R.id.tv_header_more);
            tvCourseTitle = (TextView) itemView.findViewById(R.id.tv_course_exchange);
            llCourseExchangeContainer = (LinearLayout) itemView.findViewById(R.id.ll_course_container);
        }
    }

    public class CommodityExchangeViewHolder extends RecyclerView.ViewHolder {
        TextView tvMore;
        RecyclerView recyclerview;
        TextView tvCommodityTitle;
        LinearLayout llCommodityExchangeContainer;

        public CommodityExchangeViewHolder(View itemView) {
            super(itemView);
            tvMore = (TextView) itemView.findViewById(R.id.tv_header_more);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.id_recyclerview);
            tvCommodityTitle = (TextView) itemView.findViewById(R.id.tv_commodity_exchange);
            llCommodityExchangeContainer = (LinearLayout) itemView.findViewById(R.id.ll_commodity_container);
        }
    }

    /**
     * Read at click time; taps are dropped while no parent listener is set.
     */
    private IItemClickListener iItemClickListener = new IItemClickListener() {
        @Override
        public void onItemClick(final String strClickType, Object object) {
            if (null != parentItemClickListener) {
                parentItemClickListener.onItemClick(strClickType, object);
            }
        }
    };
}
