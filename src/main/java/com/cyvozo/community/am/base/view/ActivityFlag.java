/*
 * Names a way of opening or leaving an Activity and carries a request code and a Bundle with it.
 * Each enum constant is a single shared instance, so the fluent setters change state that every
 * later use of that constant sees.
 */
package com.cyvozo.community.am.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

public enum ActivityFlag {
    CAN_BACK,
    JUST_FINISH,
    CLEAR_TOP,
    FOR_RESULT;

    private int requestCode;
    private Bundle bundle = new Bundle();

    public int getRequestCode(){
        return requestCode;
    }

    public ActivityFlag setRequestCode(int requestCode){
        this.requestCode = requestCode;
        return this;
    }


    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    public ActivityFlag setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public ActivityFlag putBoolean(String key, Boolean value){
        this.bundle.putBoolean(key, value);
        return this;
    }

}
