/*
 * Connects CourseChargeAdapter to the annotated-adapter library. It checks that the binder
 * interface is implemented, inflates one layout per view type and sends each bind to the matching
 * overload. View type 0 builds the banner holder and type 1 the package-row holder. Any other
 * type, such as footer type 5 from getItemViewType, goes to the base delegator for both creation
 * and binding.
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

public class CourseChargeAdapterAdapterDelegator extends BaseMvpLceAnnotatedAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {


    @Override
    public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
        // Throws when the adapter does not implement CourseChargeAdapterBinder, the type that
        // onBindViewHolder casts it to.
        if (!(adapter instanceof CourseChargeAdapterBinder)) {
            throw new RuntimeException("The adapter class CourseChargeAdapter must implement the binder interface CourseChargeAdapterBinder ");
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent,
				                                      int viewType) {
        RecyclerView.ViewHolder vh = null;

        CourseChargeAdapter ad = (CourseChargeAdapter)adapter;

        switch(viewType) {
            case 0: // banner
				// Inflating against the parent without attaching gives the row the parent's layout
				// parameters; RecyclerView attaches the row itself.
				View view0 = ad.getInflater().inflate(R.layout.course_buy_description, parent, false);
                vh = new CourseChargeAdapterHolders.ITEM_CHARG_BANNER_ITEM_ViewHolder(view0);
                break;

            case 1: // charge info item
				View view1 = ad.getInflater().inflate(R.layout.course_charge_item, parent, false);
                vh = new CourseChargeAdapterHolders.ITEM_CHARG_INFO_ITEM_ViewHolder(view1);
                break;

            default:
                // Returning here means the null vh is never returned for types this class does not
                // build.
                return super.onCreateViewHolder(adapter, parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {


        CourseChargeAdapterBinder binder = (CourseChargeAdapterBinder)adapter;
        // Dispatch is by holder class, not by view type, so each holder reaches the overload
        // written for its fields.
        if (vh instanceof CourseChargeAdapterHolders.ITEM_CHARG_BANNER_ITEM_ViewHolder) {
            binder.bindViewHolder((CourseChargeAdapterHolders.ITEM_CHARG_BANNER_ITEM_ViewHolder) vh, position);

        } else if (vh instanceof CourseChargeAdapterHolders.ITEM_CHARG_INFO_ITEM_ViewHolder) {
            binder.bindViewHolder((CourseChargeAdapterHolders.ITEM_CHARG_INFO_ITEM_ViewHolder) vh, position);

        } else {
            super.onBindViewHolder(adapter, vh, position);



        }
    }

}
