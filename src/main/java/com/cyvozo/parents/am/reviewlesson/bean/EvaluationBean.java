/*
 * Holds an evaluation text, its tags and a star score; it is Serializable, so Java serialization
 * can write it.
 */
package com.cyvozo.parents.am.reviewlesson.bean;

import java.io.Serializable;

/**
 * 描述:评价数据的实体
 */

public class EvaluationBean implements Serializable {
    private String evaluation;

    public String getEvaluation() {
        return evaluation;
    }

    public String getTags() {
        return tags;
    }

    public int getStarScore() {
        return starScore;
    }

    private String tags;
    /**
     * Stays 0 when never set.
     */
    private int starScore;
}
