/*
 * Maps an adapter's class name to a newly created delegator through a string switch. The public
 * method climbs the adapter's class hierarchy and tries each class name in turn. It returns the
 * first match or fails with an exception, so every annotated adapter class must have a case here.
 */
package com.hannesdorfmann.annotatedadapter;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerDelegators;

/**
 * Registry of the generated adapter delegators. SupportAnnotatedAdapter loads this class by name
 * and asks it for the delegator of each adapter instance. An adapter class without its own
 * delegator (a plain subclass) uses the delegator of its nearest annotated superclass.
 */
@SuppressWarnings("All")
public final class AutoSupportDelegators implements SupportRecyclerDelegators {

    @Override
    public SupportRecyclerAdapterDelegator getDelegator(SupportAnnotatedAdapter adapter) {
        // The walk starts at the runtime class and stops at SupportAnnotatedAdapter itself or at
        // null. For an adapter class extending HomePageAdapter with no case of its own, the first
        // lookup returns null, and the second, for HomePageAdapter, returns its delegator.
        for (Class<?> c = adapter.getClass(); c != null && c != SupportAnnotatedAdapter.class; c = c.getSuperclass()) {
            // getCanonicalName is null for anonymous and local classes. The private lookup returns
            // null for those, so the loop moves on to the superclass instead of failing.
            SupportRecyclerAdapterDelegator delegator = getDelegator(c.getCanonicalName());
            if (delegator != null) {
                return delegator;
            }
        }
        // Reached only when no class between the adapter's own class and SupportAnnotatedAdapter
        // has a case below. This usually means a newly annotated adapter class has not been added
        // to the switch.
        throw new RuntimeException("No adapter delegator found for " + adapter.getClass().getCanonicalName());
    }

    private static SupportRecyclerAdapterDelegator getDelegator(String adapterClass) {
        // Guards the switch, since switching on a null String throws NullPointerException.
        if (adapterClass == null) {
            return null;
        }
        // Each case builds a new delegator, so repeated calls for the same adapter never share a
        // delegator instance.
        switch (adapterClass) {
            case "com.cyvozo.parents.am.agendacalendar.adapter.AgendaAdpater":
                return new com.cyvozo.parents.am.agendacalendar.adapter.AgendaAdpaterAdapterDelegator();
            case "com.cyvozo.parents.am.coursehour.adapter.CourseChargeAdapter":
                return new com.cyvozo.parents.am.coursehour.adapter.CourseChargeAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.coursehour.adapter.CourseHourAdapter":
                return new com.cyvozo.parents.am.coursehour.adapter.CourseHourAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.coursehour.adapter.CourseHourDetailAdapter":
                return new com.cyvozo.parents.am.coursehour.adapter.CourseHourDetailAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.coursehour.adapter.RemainCourseHourAdapter":
                return new com.cyvozo.parents.am.coursehour.adapter.RemainCourseHourAdapterAdapterDelegator();
            // Entry for a base adapter class: subclasses without their own case fall back to this
            // delegator through the superclass walk.
            case "com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter":
                return new com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.homepage.adpater.HomePageAdapter":
                return new com.cyvozo.parents.am.homepage.adpater.HomePageAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.homepage.adpater.MyRewardAdapter":
                return new com.cyvozo.parents.am.homepage.adpater.MyRewardAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.learninginfo.adapter.CourseAppraiseAnnotationAdapter":
                return new com.cyvozo.parents.am.learninginfo.adapter.CourseAppraiseAnnotationAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.learninginfo.adapter.HistoryCourseAdapter":
                return new com.cyvozo.parents.am.learninginfo.adapter.HistoryCourseAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.pay.adapter.PayRecordAdapter":
                return new com.cyvozo.parents.am.pay.adapter.PayRecordAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.pointsmall.addressmanager.adapter.AddressListAdapter":
                return new com.cyvozo.parents.am.pointsmall.addressmanager.adapter.AddressListAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.pointsmall.commoditymanager.adapter.CommodityExchangeDetailAdapter":
                return new com.cyvozo.parents.am.pointsmall.commoditymanager.adapter.CommodityExchangeDetailAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.pointsmall.commoditymanager.adapter.CommodityTypeAdapter":
                return new com.cyvozo.parents.am.pointsmall.commoditymanager.adapter.CommodityTypeAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.pointsmall.ordermanager.adapter.OrderListAdapter":
                return new com.cyvozo.parents.am.pointsmall.ordermanager.adapter.OrderListAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.usercenter.mypoints.adapter.PointsConsumeAdapter":
                return new com.cyvozo.parents.am.usercenter.mypoints.adapter.PointsConsumeAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.usercenter.mypoints.adapter.PointsIncrementsAdapter":
                return new com.cyvozo.parents.am.usercenter.mypoints.adapter.PointsIncrementsAdapterAdapterDelegator();
            case "com.cyvozo.parents.am.usercenter.redeemCode.adapter.RedeemListContentAdapter":
                return new com.cyvozo.parents.am.usercenter.redeemCode.adapter.RedeemListContentAdapterAdapterDelegator();
            // Null tells the caller to try the next superclass; it is not an error by itself.
            default:
                return null;
        }
    }
}
