/*
 * Gson model whose "data" array is read into untyped objects, and which is null when the key is
 * absent.
 */
package com.cyvozo.parents.am.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @package com.cyvozo.parents.am.homepage.model
 */

public class MyRewardModel {

    @SerializedName("data")
    private List<Object> mData;

    public List<Object> getData() {
        return mData;
    }
}
