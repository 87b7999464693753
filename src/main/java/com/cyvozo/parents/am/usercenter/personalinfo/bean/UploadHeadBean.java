/*
 * Declares an empty bean whose only member is a no-argument constructor.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.bean;

/**
 * 上传头像成功的结果，交给 OnUploadHeadListener.onUploadHeadSuccess
 */
public class UploadHeadBean {

    public UploadHeadBean() {
    }

}
