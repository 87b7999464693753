/*
 * Gson target with a one-URL holder under hashMap and a list of count holders under hashMapList.
 * Both are null when their keys are missing.
 */
package com.cyvozo.parents.am.learninginfo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnLoginInfoModel {


    @SerializedName("hashMap")
    private HashMap      mHashMap;
    @SerializedName("hashMapList")
    private List<HashMapList> mHashMapList;

    public HashMap getHashMap() {
        return mHashMap;
    }

    public List<HashMapList> getHashMapList() {
        return mHashMapList;
    }

    /**
     * Within this file this nested class shadows java.util.HashMap; it is a plain holder with one
     * field, not a map.
     */
    public static class HashMap {

        @SerializedName("midUrl")
        private String mMidUrl;

        public String getMidUrl() {
            return mMidUrl;
        }
    }

    public static class HashMapList {

        /**
         * The JSON key itself is mCount, so this field binds to that exact name.
         */
        @SerializedName("mCount")
        private Long mMCount;

        public Long getMCount() {
            return mMCount;
        }
    }
}
