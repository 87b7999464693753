/*
 * Connects RemainCourseHourAdapter to the annotated-adapter library. It checks that the adapter
 * implements the binder interface, reports a single view type, inflates remain_course_item into a
 * row holder, and sends binding back to the adapter. Both creation and binding reject any other
 * type with an IllegalArgumentException.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;

public class RemainCourseHourAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

	@Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter)
	{
		// Checking the binder interface up front makes a missing implementation fail with a
		// message that names both types, rather than with a ClassCastException later in
		// onBindViewHolder.
		if (!(adapter instanceof RemainCourseHourAdapterBinder))
		{
			throw new RuntimeException("The adapter class " + RemainCourseHourAdapter.class.getSimpleName() + " must implement the binder interface " + RemainCourseHourAdapterBinder.class.getSimpleName() + " " );
		}
	}

	@Override public int getViewTypeCount() { return 1; }

	@SuppressLint("ResourceType")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType)
	{
		RemainCourseHourAdapter ad = (RemainCourseHourAdapter) adapter;

		// Type 0 is the only type that getViewTypeCount allows. Inflating with attachToRoot set to
		// false lets RecyclerView attach the row itself, while the parent still supplies the
		// layout params.
		if (viewType == 0)
		{
			View view = ad.getInflater().inflate(R.layout.remain_course_item, parent, false);
			RemainCourseHourAdapterHolders.VIEWTYPE_REMAINCOURSE_ITEM_ViewHolder holder = new RemainCourseHourAdapterHolders.VIEWTYPE_REMAINCOURSE_ITEM_ViewHolder(view);
			return holder;

		}
		throw new IllegalArgumentException("Unknown view type " + viewType);

	}

	@Override
	public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder holder, int position)
	{
		RemainCourseHourAdapterBinder binder = (RemainCourseHourAdapterBinder) adapter;

		// Dispatch here goes by holder class, not by view type, so any holder of another class
		// reaches the exception below.
		if (holder instanceof RemainCourseHourAdapterHolders.VIEWTYPE_REMAINCOURSE_ITEM_ViewHolder)
		{
			binder.bindViewHolder( (RemainCourseHourAdapterHolders.VIEWTYPE_REMAINCOURSE_ITEM_ViewHolder)holder, position);
            return;
		}

		throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + holder.toString());

	}


}
