/*
 * Holds the introduction text Gson reads from the JSON key introduction, exposed only through a
 * read-only getter.
 */
package com.cyvozo.parents.am.usercenter.firstpage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntroductionModel implements Serializable {
    @SerializedName("introduction")
    private String mIntroduction;

    public String getIntroduction() {
        return mIntroduction;
    }
}
