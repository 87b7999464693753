/*
 * Carries a section id and a user id as strings, both fixed at construction.
 */
package com.cyvozo.community.am.ui.community.model;

public class FollowBean {
    public FollowBean(String sectionId, String userId){
        this.sectionId = sectionId;
        this.userId = userId;
    }
    private String sectionId;
    private String userId;
}
