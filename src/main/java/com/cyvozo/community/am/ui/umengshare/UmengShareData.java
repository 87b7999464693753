/*
 * Serializable holder for one share's link, icon URL, title and description. ShareUtils.beginShare
 * reads these through the four getters to build the shared media, while shareType and
 * shareClientType have no getters and appear only in toString.
 */
package com.cyvozo.community.am.ui.umengshare;

import java.io.Serializable;

/**
 * Umeng分享的数据封装
 *
 */

public class UmengShareData implements Serializable {

    private String linkUrl;                 //跳转连接url
    private String imgUrl;                  //分享icon
    private String title;                   //分享标题
    private String desc;                    //分享的内容文字
    private String shareType;
    /**
     * Neither constructor assigns this, so it keeps the int default of 0.
     */
    private int shareClientType;

    public UmengShareData() {
    }

    /**
     * Sets every field except shareClientType.
     */
    public UmengShareData(String linkUrl, String imgUrl, String title, String desc, String shareType) {
        this.linkUrl = linkUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        this.shareType = shareType;
    }


    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "UmengShareData{" +
                "linkUrl='" + linkUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", shareType='" + shareType + '\'' +
                ", shareClientType=" + shareClientType +
                '}';
    }
}
