/*
 * Mosby loading-content-error view for an OnLineCustomBean, adding no methods of its own.
 */
package com.cyvozo.parents.am.onlinecustom.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.onlinecustom.model.OnLineCustomBean;

public interface OnLineCustomView extends MvpLceView<OnLineCustomBean> {
}
