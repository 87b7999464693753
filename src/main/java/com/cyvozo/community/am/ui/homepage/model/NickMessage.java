/*
 * Wraps one nick name string set at construction, with no setter.
 */
package com.cyvozo.community.am.ui.homepage.model;

public class NickMessage {

    private String nickName;

    public NickMessage(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

}
