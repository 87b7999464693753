/*
 * Bridges the annotated-adapter library to the home page adapter. It checks that the adapter
 * implements the binder interface, inflates one of five layouts by view type number, and routes
 * binding to the bindViewHolder overload that matches the holder's class. Creation and binding are
 * linked only through the holder classes, so the view type chosen in onCreateViewHolder decides
 * which binder method runs later.
 */
package com.cyvozo.parents.am.homepage.adpater;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;

public class HomePageAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {


	public HomePageAdapterAdapterDelegator(){}

	/**
	 * Failing fast here is what lets onBindViewHolder cast the adapter to the binder without
	 * further checks.
	 */
	@Override public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
		if (!(adapter instanceof HomePageAdapterBinder)) {
			throw new RuntimeException(
				"The adapter class HomePageAdapter must implement the binder interface HomePageAdapterBinder "
			);
		}
	}

	/**
	 * Must match the view type numbers 0 through 4 handled in onCreateViewHolder; any other number
	 * reaches the exception branch.
	 */
	@Override public int getViewTypeCount() { return 5; }

	@Override @SuppressLint("ResourceType")
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter target, ViewGroup parent, int viewType) {
		// Throws ClassCastException if another adapter is passed; the adapter's own inflater is
		// used for every layout.
		HomePageAdapter ad = (HomePageAdapter) target;
		RecyclerView.ViewHolder holder;if(viewType == 0){
			View view = ad.getInflater().inflate(R.layout.homepage_banner, parent, false);
			holder = new HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder(view);
		} else if(viewType == 1){
			View view = ad.getInflater().inflate(R.layout.homepage_parent_test, parent, false);
			holder = new HomePageAdapterHolders.VIEWTYPE_PARENT_TEST_ViewHolder(view);
		} else if(viewType == 3){
			// Type 3 pairs the hotspot layout with the special holder, so layout and holder names
			// need not match.
			View view = ad.getInflater().inflate(R.layout.homepage_hotspot, parent, false);
			holder = new HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder(view);
		} else if(viewType == 4){
			View view = ad.getInflater().inflate(R.layout.parent_top_line, parent, false);
			holder = new HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder(view);
		} else if(viewType == 2){
			View view = ad.getInflater().inflate(R.layout.homepage_parent_open_course, parent, false);
			holder = new HomePageAdapterHolders.VIEWTYPE_OPEN_COURSE_ViewHolder(view);
		} else {
			throw new IllegalArgumentException("Unknown view type " + viewType);
		}
		return holder;
	}

	@Override public void onBindViewHolder(
		SupportAnnotatedAdapter adapter,
		RecyclerView.ViewHolder vh,
		int position
	) {
		// Branch order does not matter because each holder class is distinct; for example, a
		// holder built for view type 2 binds through the open-course overload.
		HomePageAdapterBinder binder = (HomePageAdapterBinder) adapter;

		if (vh instanceof HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder) {
			binder.bindViewHolder((HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder) vh, position);
		} else if (vh instanceof HomePageAdapterHolders.VIEWTYPE_PARENT_TEST_ViewHolder) {
			binder.bindViewHolder((HomePageAdapterHolders.VIEWTYPE_PARENT_TEST_ViewHolder) vh, position);
		} else if (vh instanceof HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder) {
			binder.bindViewHolder((HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder) vh, position);
		} else if (vh instanceof HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder) {
			binder.bindViewHolder((HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder) vh, position);
		} else if (vh instanceof HomePageAdapterHolders.VIEWTYPE_OPEN_COURSE_ViewHolder) {
			binder.bindViewHolder((HomePageAdapterHolders.VIEWTYPE_OPEN_COURSE_ViewHolder) vh, position);
		} else {
			throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
		}

	}
}
