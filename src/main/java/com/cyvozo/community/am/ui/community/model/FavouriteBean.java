/*
 * Holds one question id, set only through the constructor.
 */
package com.cyvozo.community.am.ui.community.model;

public class FavouriteBean {
    public FavouriteBean(long questionId){
        this.questionId = questionId;
    }
    private long questionId;
}
