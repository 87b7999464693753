package com.cyvozo.parents.am.framework;

import com.cyvozo.parents.am.dialog.ShareBottomDialog;

/**
 * 分享弹窗：底部弹窗和居中弹窗都实现它，由分享页面设置点击回调。
 * 回调的序号：0 微信好友，1 微信朋友圈，2 QQ，3 新浪微博。
 */
public interface IShareActivity {
    void setOnShareListener(ShareBottomDialog.OnShareListener onShareListener);
}
