/*
 * Shows a list of tasks in a RecyclerView through the annotated-adapter library. setTaskList
 * replaces the list and refreshes, and getItemCount reads its size. bindViewHolder fills one row
 * and wires a click that reports the task to an optional listener.
 */
package com.cyvozo.parents.am.homepage.adpater;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.homepage.adpater.MyRewardAdapterHolders.MYTASK_ITEM_ViewHolder;
import com.cyvozo.parents.am.homepage.model.HomePageBean;

import java.util.List;

public class MyRewardAdapter extends SupportAnnotatedAdapter implements MyRewardAdapterBinder {

	private Context context;
	private OnTaskItemClickListener onTaskItemClickListener;
 	private List<HomePageBean.Task> taskList;

	public MyRewardAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setDataList(List<Object> dataList) {
		notifyDataSetChanged();
	}

	public void setTaskList(List<HomePageBean.Task> dataList) {
		this.taskList = dataList;
		notifyDataSetChanged();

	}

	@Override
	public int getItemCount() {
		// A null list, as before setTaskList is called, shows zero rows.
		return taskList != null ? taskList.size() : 0;
	}

	@Override
	public void bindViewHolder(MYTASK_ITEM_ViewHolder vh, final int position) {
		final HomePageBean.Task task = taskList.get(position);
		vh.title.setText(task.getTaskName());
		vh.desc.setText(task.getSubtitle());
		// The same default icon is shown while loading and when the load fails.
		Glide.with(context)
				.load(task.getImage())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.mipmap.home_icon_default).error(R.mipmap.home_icon_default)
				.into(vh.icon);

		vh.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener registered, clicks are ignored; the task is looked up again in
				// the list at click time.
				if (onTaskItemClickListener != null) {
					onTaskItemClickListener.taskItemClick(taskList.get(position), position);
				}
			}
		});

	}

	public void setOnTaskItemClick(OnTaskItemClickListener onTaskItemClickListener) {
		this.onTaskItemClickListener = onTaskItemClickListener;
	}

	/**
	 * Implemented by the screen that wants task clicks and registered through setOnTaskItemClick.
	 */
	public interface OnTaskItemClickListener {
		void taskItemClick(HomePageBean.Task task, int position);
	}

}
