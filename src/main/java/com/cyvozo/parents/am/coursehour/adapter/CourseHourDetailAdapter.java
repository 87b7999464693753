/*
 * Lists a course's learned-lesson records one page at a time, with its own footer that reads
 * either loading or no more data. setDetailModelList replaces the records on page 1 and appends
 * them otherwise. The delegator sends detail rows and the footer to the two bindViewHolder
 * overloads. changeState chooses the footer text that is used the next time the footer is bound.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.content.Context;
import android.view.View;

import com.cyvozo.parents.am.coursehour.model.CourseHourDetailModel;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.zenvevio.lib.common.log.Log;

import java.util.List;

public class CourseHourDetailAdapter extends BaseMvpLceAnnotatedAdapter implements CourseHourDetailAdapterBinder {

    private List<CourseHourDetailModel.LearnedCourseDetail> detailModelList = null;
    // 1: loading, 2: no more data
    int footer_state =  1;
    /**
     * pageSize is taken from the constructor and decides when the extra footer row is counted.
     */
    int pageCnt = 1;
    int pageSize = 10;
    public CourseHourDetailAdapter(Context context, int defPageSize) {
        super(context, defPageSize);
        pageSize = defPageSize;

    }

    public void setDetailModelList(CourseHourDetailModel courseHourDetailModel,int pageCnt){
        // Only a page count of exactly 1 replaces the list; any other value appends, so page 1
        // must come first.
        if(pageCnt  == 1){
             if(detailModelList != null){
                 detailModelList.clear();
             }
            detailModelList = courseHourDetailModel.getLearnedCourseDetail();
        }else{
            detailModelList.addAll(courseHourDetailModel.getLearnedCourseDetail());
        }
        this.pageCnt = pageCnt;
        Log.d("splite_page","pagecnt="+pageCnt);
        notifyDataSetChanged();
    }

    // 1: loading footer, 0: course detail item
    @Override
    public int getItemViewType(int position) {
        // The footer appears only when the list fills at least a page: with pageSize 10 and 10
        // records the count is 11 and position 10 is the footer; with 7 records the count is 7 and
        // no row qualifies.
        return  position + 1 == getItemCount() && pageSize <= getItemCount() ?
                1 : 0;

    }

    @Override
    public int getItemCount() {
        return detailModelList != null && detailModelList.size() > 0 ? (detailModelList.size() >= pageSize ?
                (detailModelList.size() + 1) : detailModelList.size()) : 0;
    }

    @Override
    public void bindViewHolder(CourseHourDetailAdapterHolders.VIEWTYPE_COURSE_DETAIL_ITEM_ViewHolder vh, int position) {
        if(position == 0){
            vh.splitView.setVisibility(View.VISIBLE);
        }else {
            vh.splitView.setVisibility(View.GONE);
        }
        CourseHourDetailModel.LearnedCourseDetail courseDetail = detailModelList.get(position);
        vh.name.setText(courseDetail.getCourseName());
        // Start and end times are joined with a hyphen as returned, with no formatting.
        String date = courseDetail.getStartTime()+"-"+courseDetail.getEndTime();
        vh.date.setText(date);
        vh.count.setText((courseDetail.getCourseNum().toString())+"课时");


        Log.d("splite_page","position="+position);
    }
    @Override
    public void bindViewHolder(CourseHourDetailAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder vh, int position) {
        // States other than 1 and 2 leave the footer as it was last bound.
        switch (footer_state){
            case 1:
           vh.progressBar.setVisibility(View.VISIBLE);
                vh.loadingInfo.setText("正在拼命加载中...");
                break;
            case 2:
                vh.progressBar.setVisibility(View.GONE);
                vh.loadingInfo.setText("没有更多数据");
                break;
            default:
                break;
        }

    }

    @Override
    public void changeState(int state){

        // No refresh is requested here, so the new text appears only when the footer is bound
        // again.
        this.footer_state = state;
    }

}
