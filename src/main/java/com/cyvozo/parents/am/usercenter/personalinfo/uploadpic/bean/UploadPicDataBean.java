/*
 * Holds the state of one picture upload: the local file, the address returned on success, and the
 * progress and status fields that UploadPicViewHolder reads to decide what the row shows.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean;

public class UploadPicDataBean {
    
    
    public String lessonUID;//课程UID
    public String local_path;   //图片本地Path
    public String url;          //上传成功返回图片地址
    public String mobile;       //手机号
    /**
     * Read as a percentage: UploadPicViewHolder treats 0 to 99 as unfinished and 100 or more as
     * finished.
     */
    public int upload_progress;  //上传进度
    
    public String getUrl() {
        return url;
    }
    
    public void setUpload_progress(int upload_progress) {
        this.upload_progress = upload_progress;
    }
    
    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }
    
    /**
     * UploadPicViewHolder acts only on 1, -1 and -2; any other value leaves the row's visibility
     * unchanged.
     */
    public int upload_status; //1上传成功 -1上传中 -2 上传失败
    
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UploadPicDataBean{");
        sb.append("lessonUID='").append(lessonUID).append('\'');
        sb.append(", local_path='").append(local_path).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", mobile='").append(mobile).append('\'');
        sb.append(", upload_progress=").append(upload_progress);
        // The status value is printed under the label upload_success.
        sb.append(", upload_success=").append(upload_status);
        sb.append('}');
        return sb.toString();
    }
    
}
