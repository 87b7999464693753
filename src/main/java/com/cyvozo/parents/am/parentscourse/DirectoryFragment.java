/*
 * Lesson list tab of the course screen. The list is created in the constructor and handed to
 * DirectoryAdapter in onActivityCreated, and setData refills that same list in place, so data set
 * before or after the views exist reaches the adapter. Tapping a lesson with status 2 or 3 marks
 * it playing and notifies the OnItemPlayListener; any other status only shows a toast.
 */
package com.cyvozo.parents.am.parentscourse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseButterKnifeFragment;
import com.cyvozo.parents.am.parentscourse.adapter.DirectoryAdapter;
import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.basecomponents.DividerItemDecoration;
import com.zenvevio.lib.common.basecomponents.OnRecyclerItemClickListener;
import com.zenvevio.lib.common.customview.ToastDialog;

import java.util.ArrayList;

/**
 * 目录fragment
 */
public class DirectoryFragment extends BaseButterKnifeFragment {
    @BindView(R.id.superrecycler_view)
    SuperRecyclerView superrecyclerView;
    private ArrayList<CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean> list;
    private DirectoryAdapter adapter;
    private OnItemPlayListener onItemPlayListener;

    public void setOnItemPlayListener(OnItemPlayListener onItemPlayListener) {
        this.onItemPlayListener = onItemPlayListener;
    }

    public DirectoryFragment() {
        // Created here so setData can run before onActivityCreated without a null list.
        list = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_directory;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        superrecyclerView.setLayoutManager(layoutManager);
        superrecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider_ee_1, false));
        adapter = new DirectoryAdapter(getContext(),list);
        superrecyclerView.setAdapter(adapter);
        // 列表条目的监听
        adapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder baseViewHolder, BaseRecyclerAdapter baseRecyclerAdapter, int itemPosition) {
                // The item is read from the adapter's own data at the tapped position and cast to
                // LessonsBean.
                CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean lessonsBean = (CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean) baseRecyclerAdapter.getmDatas().get(itemPosition);
                // 如果此课可以播放，则播放此课
                if (lessonsBean.getStatus() == 2 || lessonsBean.getStatus() == 3) {
                    // The adapter is updated before the listener is called, and it is updated even
                    // when no listener is set.
                    adapter.setPlaying(itemPosition);
                    if (onItemPlayListener!=null)
                        onItemPlayListener.onItemPlay(itemPosition,lessonsBean);
                } else {
                    ToastDialog.showToast(getContext(), "该节课还在准备中");
                }
            }
        });
    }



    /**
     * 调用此方法设置数据
     */
    public void setData(ArrayList<CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean> list) {
        // Clearing and refilling the same instance, instead of replacing the reference, keeps the
        // adapter's list in step; a null argument makes addAll throw NullPointerException.
        if (this.list!=null && this.list.size()!=0)
            this.list.clear();
        this.list.addAll(list);
        // Before onActivityCreated there is no adapter; it picks up the data from the list when it
        // is created.
        if (adapter!=null) {
            adapter.updateData();
            adapter.notifyDataSetChanged();
        }
    }


    // 销毁fragment时停止适配器的计时任务
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if the view was never created.
        if(adapter!=null)
        adapter.stopDownTime();
    }

    // 列表条目播放的监听
    public interface OnItemPlayListener{
        void onItemPlay(int position,CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean lessonsBean);
    }
}
