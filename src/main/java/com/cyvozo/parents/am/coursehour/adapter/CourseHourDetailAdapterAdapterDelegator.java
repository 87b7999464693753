/*
 * Ties CourseHourDetailAdapter to the annotated-adapter library and builds the footer itself,
 * unlike the other course delegators. Type 0 inflates a detail row and type 1 inflates the
 * load_more_footer layout, matching getItemViewType. Binding goes to the overload for the holder's
 * class. Only types and holders this class does not know reach the base delegator.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterAdapterDelegator;

public class CourseHourDetailAdapterAdapterDelegator extends BaseMvpLceAnnotatedAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {


    @Override
    public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
        // Throws during setup unless the adapter implements the binder used for the casts in
        // onBindViewHolder.
        if (!(adapter instanceof CourseHourDetailAdapterBinder)) {
            throw new RuntimeException("The adapter class CourseHourDetailAdapter must implement the binder interface CourseHourDetailAdapterBinder ");
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent,
				                                      int viewType) {
        RecyclerView.ViewHolder vh = null;

        CourseHourDetailAdapter ad = (CourseHourDetailAdapter)adapter;

        switch(viewType) {
            case 0: // course detail item
				View view0 = ad.getInflater().inflate(R.layout.course_hour_detail_item, parent, false);
                vh = new CourseHourDetailAdapterHolders.VIEWTYPE_COURSE_DETAIL_ITEM_ViewHolder(view0);
                break;
            case 1: // loading footer
				// Type 1 must stay in step with the footer value that CourseHourDetailAdapter
				// returns from getItemViewType.
				View view1 = ad.getInflater().inflate(R.layout.load_more_footer, parent, false);
                vh = new CourseHourDetailAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder(view1);
                break;

            default:
                return super.onCreateViewHolder(adapter, parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {


        CourseHourDetailAdapterBinder binder = (CourseHourDetailAdapterBinder)adapter;
        if (vh instanceof CourseHourDetailAdapterHolders.VIEWTYPE_COURSE_DETAIL_ITEM_ViewHolder) {
            binder.bindViewHolder((CourseHourDetailAdapterHolders.VIEWTYPE_COURSE_DETAIL_ITEM_ViewHolder) vh, position);

        } else if (vh instanceof CourseHourDetailAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder) {
            binder.bindViewHolder((CourseHourDetailAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder) vh, position);
        } else {
            super.onBindViewHolder(adapter, vh, position);



        }
    }

}
