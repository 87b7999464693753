/*
 * Shows a list of course-hour packages beneath a banner. setDataList stores the packages and their
 * category, then refreshes the list, and the delegator calls the two bindViewHolder overloads
 * according to holder type. Row 0 is the banner, drawn from the category picture. Each later row n
 * shows package n-1 with its hours, gift text, struck-through original price, current price and
 * savings. Tapping a package row passes that package to the listener set through
 * setCourseOrderItemClick.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.model.CourseChargeModel;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;

import java.util.List;

public class CourseChargeAdapter extends BaseMvpLceAnnotatedAdapter implements CourseChargeAdapterBinder {

    private List<CourseChargeModel.HourList> dataList;

    private Context context;

    private CourseOrderItemClickListener courseOrderItemClickListener;

    private  CourseChargeModel.HourCategory hourCategory ;

    public interface CourseOrderItemClickListener {
        void itemClick(CourseChargeModel.HourList hourList);
    }

    public CourseChargeAdapter(Context context, int defPageSize) {
        super(context, defPageSize);
        this.context = context;
    }

    // 5: loading footer, 0: banner, 1: charge info item
    @Override
    public int getItemViewType(int position) {
        return isFooterItem(position) ? 5 : position == 0 ? 0 : 1;
    }

    /**
     * Both values are read later during binding, so they must be set before rows are bound; the
     * list is kept by reference.
     */
    public void setDataList(List<CourseChargeModel.HourList> dataList, CourseChargeModel.HourCategory hourCategory) {
        this.dataList = dataList;
        this.hourCategory = hourCategory;
        notifyDataSetChanged();
    }


    // one extra row for the banner at position 0
    @Override
    public int getItemCount() {
        // With three packages this returns 4; a null list gives no rows at all, banner included.
        return dataList != null ?  dataList.size() + 1 : 0;
    }

    @Override
    public void bindViewHolder(CourseChargeAdapterHolders.ITEM_CHARG_BANNER_ITEM_ViewHolder vh, int position) {
        // The description block inside the banner layout is hidden, so only the picture shows; the
        // same placeholder image covers both loading and load errors.
        vh.header.setVisibility(View.GONE);
        Glide.with(context).load(hourCategory.getPicUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.whole_defect_picture)
                .placeholder(R.mipmap.whole_defect_picture)
                .into(vh.ivCourseBanner);
    }

    @Override
    public void bindViewHolder(CourseChargeAdapterHolders.ITEM_CHARG_INFO_ITEM_ViewHolder vh, int position) {
        // Row positions run one ahead of list indexes because of the banner, hence position - 1
        // here and below.
        vh.tvChargeCourseNum.setText(dataList.get(position - 1).getHours()+"课时");

        // Gift text joins the public-course gift and the class service with a space, so when only
        // the first exists it ends in a space; with no gift info the icon is INVISIBLE and still
        // keeps its layout space.
        String strChargeInfo = "";
        CourseChargeModel.GradeHourGiftInfo gradeHourGiftInfo = dataList.get(position - 1).getGradeHourGiftInfo();
        if(gradeHourGiftInfo != null){
            vh.ivIcon.setVisibility(View.VISIBLE);
            if(gradeHourGiftInfo.getGiftPubCou() != null){
                strChargeInfo += (gradeHourGiftInfo.getGiftPubCou() + " ");
            }
            if(gradeHourGiftInfo.getClassService() != null){
                strChargeInfo += gradeHourGiftInfo.getClassService();
            }
        }else{
            vh.ivIcon.setVisibility(View.INVISIBLE);
        }
        vh.tvChargeInfo.setText(strChargeInfo);
        vh.tvOldPrice.setText("￥" + dataList.get(position - 1).getOriginPrice());
        vh.tvNewPrice.setText("￥" + dataList.get(position - 1).getPrice());

        // Savings are original price minus current price; for example 300 and 240 show 省60元, next
        // to the discount value exactly as it is returned.
        long discount = dataList.get(position - 1).getOriginPrice() - dataList.get(position - 1).getPrice();
        vh.tvDiscountInfo.setText("(" + dataList.get(position - 1).getDiscount() + "折,省" + Long.toString(discount)  + "元)");

        // setFlags replaces all of the paint's flags, leaving only strike-through and
        // anti-aliasing on the old price.
        vh.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

        vh.llCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so one set after binding still receives
                // taps; with none set the tap is ignored.
                if(null != courseOrderItemClickListener){
                    courseOrderItemClickListener.itemClick(dataList.get(position - 1));
                }
            }
        });
    }

    public void  setCourseOrderItemClick(CourseOrderItemClickListener listener){
        courseOrderItemClickListener = listener;
    }
}
