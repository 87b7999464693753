/*
 * Presenter contract for the sign-in screen: load sign data for a date, or sign.
 */
package com.cyvozo.parents.am.usercenter.mytask.presenters;

import android.content.Context;

public interface TaskPresenter {

    void loadSignData(Context context, String strDate);

    void sign(Context context);
}
