/*
 * Holds a user's watch record for one course: a course id, the last lesson viewed and one progress
 * entry per lesson. clone returns a copy with a new progress list holding cloned entries. cid and
 * last stay shared with the original.
 */
package com.cyvozo.parents.am.parentscourse.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户上次观看记录 和 总观看记录信息
 *
 */
public class UpdateWatchHistroy implements Serializable, Cloneable {

    @SerializedName("cid")
    private Long Cid;
    @SerializedName("last")
    private Last Last;
    @SerializedName("progress")
    private List<Progress> Progress;


    public Long getCid() {
        return Cid;
    }

    public void setCid(Long cid) {
        Cid = cid;
    }

    public Last getLast() {
        return Last;
    }

    public void setLast(Last last) {
        Last = last;
    }

    public List<Progress> getProgress() {
        return Progress;
    }

    public void setProgress(List<Progress> progress) {
        Progress = progress;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        UpdateWatchHistroy livePO = null;
        List<Progress> list = new ArrayList<>();

        try
        {
            livePO = (UpdateWatchHistroy) super.clone();
            // In this loop, the Progress before obj is the type and the Progress after the colon
            // is the list field. The field must be non-null here.
            for (Progress obj : Progress) {
                Progress progress = (Progress) obj.clone();
                list.add(progress);
            }
            livePO.setProgress(list);

        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return livePO;
    }
}
