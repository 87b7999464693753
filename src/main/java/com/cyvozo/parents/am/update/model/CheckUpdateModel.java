/*
 * Carries the server's reply to an update check, filled by Gson through the SerializedName keys.
 * Only getters are exposed, so every value comes from deserialization, and Serializable lets the
 * object travel in a Bundle or Intent.
 */
package com.cyvozo.parents.am.update.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description : 升级检查响应
 */
public class CheckUpdateModel implements Serializable {

    /**
     * Primitive fields fall back to false and 0 when their keys are missing, so an absent update
     * flag reads as no update.
     */
    @SerializedName("update")
    private boolean update;//true时需要升级

    @SerializedName("minForceUpdate")
    private int minForceUpdate;

    @SerializedName("newVersion")
    private String newVersion;//新的版本使用名字

    @SerializedName("apkUrl")
    private String apkUrl;//apk下载地址

    @SerializedName("updateLog")
    private String updateLog;//更新日志

    @SerializedName("targetSize")
    private String targetSize;//软件大小

    public boolean isUpdate() {
        return update;
    }

    public int getMinForceUpdate() {
        return minForceUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getTargetSize() {
        return targetSize;
    }


    /**
     * Prints every field, including apkUrl and updateLog, as one string for logging or debugging.
     */
    @Override
    public String toString() {
        return "UpdateModel{" +
                "update=" + update +
                ", minForceUpdate=" + minForceUpdate +
                ", newVersion='" + newVersion + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", updateLog='" + updateLog + '\'' +
                ", targetSize='" + targetSize + '\'' +
                '}';
    }
}
