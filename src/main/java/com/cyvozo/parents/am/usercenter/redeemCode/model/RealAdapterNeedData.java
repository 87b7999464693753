/*
 * Declares the values an adapter reads from a record, leaving subclasses to supply them; it holds
 * no state.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.model;

import java.util.List;

/**
 * des: 适配器所需数据的抽象基类
 */
public abstract class RealAdapterNeedData {
    public abstract String getTitle();

    public abstract String getStudyCode();

    public abstract String getExTime();

    public abstract Long getExIntegral();

    public abstract Long getCountNum();

    /**
     * Raw List: elements come back as Object and need casting.
     */
    public abstract List getCommodities();
}
