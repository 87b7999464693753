/*
 * Connects CourseHourAdapter to the annotated-adapter library. View type 0 is inflated as a course
 * row and bound through CourseHourAdapterBinder. Every other type, including footer type 5, is
 * created and bound by the base delegator.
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

public class CourseHourAdapterAdapterDelegator extends BaseMvpLceAnnotatedAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {


    @Override
    public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
        // Throws during setup unless the adapter implements the binder that onBindViewHolder casts
        // it to.
        if (!(adapter instanceof CourseHourAdapterBinder)) {
            throw new RuntimeException("The adapter class CourseHourAdapter must implement the binder interface CourseHourAdapterBinder ");
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent,
				                                      int viewType) {
        RecyclerView.ViewHolder vh = null;

        CourseHourAdapter ad = (CourseHourAdapter)adapter;

        switch(viewType) {
            case 0: // course item
				// The row is inflated against the parent without being attached, so it gets the
				// RecyclerView's layout parameters.
				View view0 = ad.getInflater().inflate(R.layout.coure_hour_item, parent, false);
                vh = new CourseHourAdapterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder(view0);
                break;

            default:
                return super.onCreateViewHolder(adapter, parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {


        CourseHourAdapterBinder binder = (CourseHourAdapterBinder)adapter;
        // Routing by holder class means holders created by the base class fall through to super.
        if (vh instanceof CourseHourAdapterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder) {
            binder.bindViewHolder((CourseHourAdapterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder) vh, position);

        } else {
            super.onBindViewHolder(adapter, vh, position);



        }
    }

}
