/*
 * Sets UploadPicActivity's upload button and recycler fields by looking them up in the given root
 * view. Each lookup is required and fails with the quoted field name when the id is missing or has
 * the wrong type.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.zenvevio.lib.common.customview.DrawableCenterTextView;

public class UploadPicActivity_ViewBinding implements Unbinder {
    private UploadPicActivity target;

    @UiThread
    public UploadPicActivity_ViewBinding(UploadPicActivity target, View source) {
        this.target = target;

        target.uploadPicBtn = Utils.findRequiredViewAsType(source, R.id.upload_pic_btn, "field 'uploadPicBtn'", DrawableCenterTextView.class);
        target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadPicActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uploadPicBtn = null;
        target.mSuperRecyclerView = null;
    }
}
