/*
 * Maps a JSON response's "addressInfos" array to a list of AddressInfo; the list stays null when
 * the key is absent.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressListModel implements Serializable{

    @SerializedName(value = "addressInfos")
    private List<AddressInfo> mAddressInfos;

    public List<AddressInfo> getAddressInfos() {
        return mAddressInfos;
    }
}
