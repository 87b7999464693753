/*
 * Response wrapper whose data payload is one UploadPicDataBean.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean;

import com.cyvozo.parents.am.apiservices.ZenveVioBaseResponseBean;

public class UploadPicBean extends ZenveVioBaseResponseBean<UploadPicDataBean> {
    
    
    
}
