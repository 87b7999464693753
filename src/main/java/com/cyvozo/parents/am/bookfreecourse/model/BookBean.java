package com.cyvozo.parents.am.bookfreecourse.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a successful free trial booking: the account the booking was made for. When the
 * booking created a new account, password holds its initial password, which the success dialog
 * shows and the app uses to log in; otherwise it is null.
 */
public class BookBean {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("password")
    private String password;

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }
}
