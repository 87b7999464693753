/*
 * Picture-upload request type that parameterizes ZenveVioBaseRequest with UploadPicBean,
 * UploadPicResponseListener and UploadPicDataBean. It adds no members.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.network;

import com.cyvozo.parents.am.apiservices.ZenveVioBaseRequest;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean.UploadPicBean;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean.UploadPicDataBean;

public class UploadPicRequest extends ZenveVioBaseRequest<UploadPicBean,UploadPicResponseListener,UploadPicDataBean> {
}
