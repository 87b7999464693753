/*
 * Carries one response that combines a user's point total, a wrapped list of commodities and the
 * gift groups they belong to, each bound to its JSON key through Gson.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommodityExchangeTypeModel {

    /**
     * The list sits one level down under a "data" key, so callers read getCommodities().getData(),
     * and either step can be null when its key is absent.
     */
    @SerializedName("commodities")
    private Commodities  mCommodities;
    @SerializedName("totalPoints")
    private Long mTotalPoints;
    @SerializedName("giftGroups")
    private List<GiftGroups>  mGiftGroups;

    public Long getTotalPoints() {
        return mTotalPoints;
    }

    public Commodities getCommodities() {
        return mCommodities;
    }

    public List<GiftGroups> getGiftGroups() {
        return mGiftGroups;
    }

    public static class Commodities implements Serializable {
        @SerializedName("data")
        private List<CommodityList> mData;

        public List<CommodityList> getData() {
            return mData;
        }
    }

    public static class GiftGroups implements Serializable {
        @SerializedName("groupName")
        private String mGroupName;
        @SerializedName("giftGroup")
        private Long mGiftGroup;

        public String getGroupName() {
            return mGroupName;
        }

        public Long getGiftGroup() {
            return mGiftGroup;
        }
    }

}
