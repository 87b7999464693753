/*
 * Gson-mapped holder for one id read from the JSON key id; it is null when that key is absent.
 */
package com.cyvozo.community.am.ui.community.model;

import com.google.gson.annotations.SerializedName;

public class AgreeFavouriteBean {
    @SerializedName("id")
    Long mId;

    public Long getId() {
        return mId;
    }

    public void setId(Long mId) {
        this.mId = mId;
    }
}
