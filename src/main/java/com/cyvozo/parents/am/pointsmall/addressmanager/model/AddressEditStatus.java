/*
 * Pairs an edited AddressInfo with a success flag; because both are Serializable, Java
 * serialization can write them together.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.model;

import java.io.Serializable;

public class AddressEditStatus implements Serializable{

    private AddressInfo addressInfo;
    private boolean bEditSuccess;

    public void setEditSuccess(boolean bEditSuccess) {
        this.bEditSuccess = bEditSuccess;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
