/*
 * Read-only Gson model of a mobile-number status reply. The three fields are filled from the JSON
 * keys named in SerializedName and exposed only through getters. bindInviteMobile stays false when
 * its key is absent.
 */
package com.cyvozo.parents.am.login.bean;

import com.google.gson.annotations.SerializedName;

public class MobileStatusBean {

    @SerializedName("status")
    private String status;
    @SerializedName("userName")
    private String userName;
    @SerializedName("bindInviteMobile")
    private boolean bindInviteMobile;

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isBindInviteMobile() {
        return bindInviteMobile;
    }
}
