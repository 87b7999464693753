/*
 * Picture-upload listener type that parameterizes ZenveVioBaseResponseListener with UploadPicBean
 * and UploadPicDataBean. It adds no members.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.network;

import com.cyvozo.parents.am.apiservices.ZenveVioBaseResponseListener;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean.UploadPicBean;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean.UploadPicDataBean;

public class UploadPicResponseListener extends ZenveVioBaseResponseListener<UploadPicBean,UploadPicDataBean> {
}
