/*
 * Wraps one introduction string set at construction and read through a getter only.
 */
package com.cyvozo.community.am.ui.homepage.model;

public class IntroMessage {

    private String introduction;

    public IntroMessage(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

}
