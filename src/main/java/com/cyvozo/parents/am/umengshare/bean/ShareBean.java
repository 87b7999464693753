/*
 * Holds one share action: link, image URL, title, description and share type. All five are set
 * once in the constructor, have no setters and are read through getters. Null values are kept as
 * given. toString quotes every field for logging, so a null prints as 'null'.
 */
package com.cyvozo.parents.am.umengshare.bean;

public class ShareBean {
    private String linkUrl;
    private String imgUrl;
    private String title;
    private String desc;
    private String shareType;

    /**
     * @param shareType 分享类型
     */
    public ShareBean(String linkUrl, String imgUrl, String title, String desc, String shareType) {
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

    public String getShareType() {
        return shareType;
    }

    @Override
    public String toString() {
        return "ShareBean{" +
                "linkUrl='" + linkUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", shareType='" + shareType + '\'' +
                '}';
    }
}
