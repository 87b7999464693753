// Stand-in for the umeng push SDK (com.umeng.umsdk:push; its served builds lack setDebugMode,
// setMessageChannel and TagManager.update, and need umeng's servers): no push service runs here.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
