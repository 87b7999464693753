package com.cyvozo.parents.am.vassonic;

import android.app.Application;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app side of the VasSonic engine, created once with the Application.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Application application) {
        super(application);
    }
}
