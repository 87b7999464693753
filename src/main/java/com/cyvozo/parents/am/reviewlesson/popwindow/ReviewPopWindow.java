/*
 * A full-width popup that lists subjects in a recycler view and reports which row was tapped. The
 * caller passes the list and a DataCallBack. The constructor inflates the layout and sizes the
 * list to the screen height minus the status bar and two category bars. It also installs a touch
 * interceptor that dismisses the popup when a touch is released below the last row. datalist is
 * read on every touch to work out how far the rows reach.
 */
package com.cyvozo.parents.am.reviewlesson.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.skocken.efficientadapter.lib.adapter.EfficientAdapter;
import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.reviewlesson.bean.SubjectBean;
import com.cyvozo.parents.am.reviewlesson.holder.SubjectItemListHolder;
import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;

/**
 * 弹出科目筛选框
 */
public class ReviewPopWindow extends PopupWindow {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SuperRecyclerView mSuperRecyclerView;
    private EfficientRecyclerAdapter<SubjectBean> madapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The list the caller passed in; its size times itemheight gives the vertical extent of the
     * rows for the touch check.
     */
    private ArrayList<SubjectBean> datalist;
    /**
     * Pixel height of one row, taken from R.dimen.subject_height, or 220 when resources are null.
     */
    private int itemheight = 0;
    private View layout;
    private DataCallBack dataCallBack;

    public ReviewPopWindow(Context mContext,ArrayList data, final DataCallBack callBack) {
        super(mContext);

        dataCallBack = callBack;
        // Must be set before initRecyclerView runs, because the adapter is built from datalist
        // there.
        datalist = data;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.courses_choose_subject, null);
        mSuperRecyclerView = (SuperRecyclerView)layout.findViewById(R.id.superrecycler_view);
        initRecyclerView(mContext);
        this.setContentView(layout);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // ARGB black with alpha 0xb0 (176 of 255), so the content behind the popup shows through
        // dimmed.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setTouchable(true);

        if (mContext.getResources()!=null){
            itemheight = mContext.getResources().getDimensionPixelSize(R.dimen.subject_height);
        }else{
            itemheight = 220;
        }

        // 判断触屏位置，如果在列表项外面则销毁弹出框
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("SubjectPopWindow","setTouchInterceptor");
                int height2 = 0;
                int y = (int) event.getY();
                if (datalist!=null) {
                    height2 = datalist.size() * itemheight;
                }
                Log.d("SubjectPopWindow","y="+y+"/height2="+height2);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: 5 subjects with itemheight 220 give height2 = 1100, so a release at
                    // y = 1200 dismisses the popup and a release at y = 900 keeps it open. Only
                    // ACTION_UP is checked, so a drag that starts on a row and ends below the rows
                    // still dismisses.
                    if ((y) <height2) {
                        Log.d("SubjectPopWindow","1");
                    } else {
                        dismiss();
                    }
                }
                // Returning false never consumes the touch, so row taps still reach the adapter's
                // click listener.
                return false;
            }

        });
    }
    private void initRecyclerView(final Context mcontext){
        mLayoutManager = getLayoutManager(mcontext);
        WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Stays -1 when the platform has no status_bar_height dimension; subtracting -1 then adds
        // one pixel to the list height.
        int statusBarHeight1 = -1;
        //获取status_bar_height资源的ID
        int resourceId = mcontext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = mcontext.getResources().getDimensionPixelSize(resourceId);
        }
        int newWidth = dm.widthPixels;
        // Screen height minus the status bar, with category_height subtracted twice, e.g. 1920 -
        // 60 - 2*120 = 1620 pixels.
        int imageHeight = dm.heightPixels - statusBarHeight1 - mcontext.getResources().getDimensionPixelSize(R.dimen.category_height)- mcontext.getResources().getDimensionPixelSize(R.dimen.category_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, imageHeight);
        mSuperRecyclerView.setLayoutParams(layoutParams);
        mSuperRecyclerView.setLayoutManager(mLayoutManager);
        mSuperRecyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        mSwipeRefreshLayout = mSuperRecyclerView.getSwipeToRefresh();

        // Each row is inflated from R.layout.list_subject and bound by SubjectItemListHolder.
        madapter = new EfficientRecyclerAdapter<SubjectBean>(R.layout.list_subject , SubjectItemListHolder.class, datalist);
        madapter.setOnItemClickListener(new EfficientAdapter.OnItemClickListener<SubjectBean>() {
            @Override
            public void onItemClick(EfficientAdapter<SubjectBean> adapter, View view, SubjectBean object, int position) {
                Log.d("开始","" + object);
                // The first argument is always 0; only the second carries the tapped row's
                // position.
                dataCallBack.GetDataFromServer(0,position);
            }
        });
        mSuperRecyclerView.setAdapter(madapter);
    }
    private RecyclerView.LayoutManager getLayoutManager(final Context mcontext)
    {
        return new LinearLayoutManager(mcontext);
    }

    public interface DataCallBack {
        void GetDataFromServer(int position,int position1);
    }
}
