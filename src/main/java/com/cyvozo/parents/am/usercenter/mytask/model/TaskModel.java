/*
 * Model contract for the two network calls behind sign-in: loading sign data for a date, and
 * signing.
 */
package com.cyvozo.parents.am.usercenter.mytask.model;

import android.content.Context;

public interface TaskModel {

    public void loadSignData(Context context, String strDate, OnLoadListener onLoadListener);

    public void sign(Context context, OnSignListener onSignListener);
}
