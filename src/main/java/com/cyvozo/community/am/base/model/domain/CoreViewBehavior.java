/*
 * Wraps a view so observers can toggle its loading indicator and report errors, replacing a null
 * or empty message with a fixed unknown-error text.
 */
package com.cyvozo.community.am.base.model.domain;

import android.text.TextUtils;

import com.cyvozo.community.am.base.CoreContract;

public class CoreViewBehavior {
    private CoreContract.CoreView view;
    private boolean canShowErrorState = true;

    public CoreViewBehavior(CoreContract.CoreView view) {
        this.view = view;
    }

    public void onError(String errorMessage) {
        if (view == null) {
            return;
        }
        if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
            view.error(errorMessage);
        } else {
            view.error("未知错误");
        }
    }

    /**
     * Unlike onError, this method and onStart require a non-null view.
     */
    public void onComplete() {
        view.loading(false);
    }

    public void onStart() {
        view.loading(true);
    }
}
