/*
 * Delivers the result of a mobile status request: either the parsed bean, or a failure with a
 * network-error flag.
 */
package com.cyvozo.parents.am.login.model;

import com.cyvozo.parents.am.login.bean.MobileStatusBean;

public interface OnMobileStatusListener {
    void onGetStatusSuccess(MobileStatusBean mobileStatusBean);
    void onGetStatusFailure(boolean isNetError);
}
