/*
 * Plain RecyclerView adapter for course exchange cards, built from CommodityList entries handed in
 * through setCourseList. Each row loads the picture with Glide and shows the course name, the
 * points cost with unit text and a struck-through reference price. Taps go to a PointsMallAdapter
 * item listener tagged "COURSEITEM". A null list counts as zero items, and setCourseList does not
 * notify the adapter.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.homepage.model.HomePageBean;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityList;

import java.util.List;

public class CourseExchangeHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private PointsMallAdapter.IItemClickListener iItemClickListener;
    private List<CommodityList> courseLists;
    private PointsMallAdapter pointsMallAdapter;

    public CourseExchangeHolder(Context context, List<HomePageBean.TestsInfo> testList, PointsMallAdapter pointsMallAdapter) {
        this.context = context;
        this.pointsMallAdapter = pointsMallAdapter;
    }

    public void setCourseList(List<CommodityList> courseList) {
        this.courseLists = courseList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is no getItemViewType override, so every row gets the default type and one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.course_exchange_detail_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        CommodityList courseList = courseLists.get(position);
        // One default picture serves as both the loading placeholder and the error image; all disk
        // cache data is kept and the fade-in is disabled.
        Glide.with(context).load(courseList.getPics()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.whole_defect_picture).error(R.mipmap.whole_defect_picture).dontAnimate().into(vh.ivCourseImage);
        vh.tvCourseName.setText(courseList.getCommodityName());
        // Example: a cost of 300 points becomes the text "300".
        String strValue = courseList.getExpensePoints() + "";
        vh.tvCoursePoints.setText(strValue);
        // getText returns the unit resource as styled text rather than a plain String.
        vh.tvUnit.setText(context.getText(R.string.jf));
        if (courseList.getRefPrice() != null) {
            // Since setFlags replaces all paint flags, the paint ends with just strike-through and
            // anti-aliasing.
            vh.tvReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            vh.tvReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vh.tvReferPrice.setText("￥" + courseList.getRefPrice());
        } else {
            // A recycled holder would otherwise keep the price of the row it last showed.
            vh.tvReferPrice.setText("");
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemClickListener != null) {
                    // The tap reads the list at the position fixed when the row was bound, not the
                    // holder's current adapter position.
                    iItemClickListener.onItemClick("COURSEITEM", courseLists.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseLists == null ? 0 : courseLists.size();
    }

    public void setiItemClickListener(PointsMallAdapter.IItemClickListener iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCourseImage;
        TextView tvCourseName;
        TextView tvCoursePoints;
        TextView tvReferPrice;
        TextView tvUnit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivCourseImage = (ImageView) itemView.findViewById(R.id.iv_course_image);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvCoursePoints = (TextView) itemView.findViewById(R.id.tv_course_points);
            tvReferPrice = (TextView) itemView.findViewById(R.id.tv_refer_price);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }
}
