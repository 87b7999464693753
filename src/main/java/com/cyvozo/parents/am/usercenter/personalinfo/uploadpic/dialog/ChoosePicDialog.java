/*
 * Action sheet for choosing a picture source. It passes items and showAnimaView unchanged to
 * ActionSheetDialog and adds no behaviour of its own.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.ActionSheetDialog;

/**
 * 图片选择框（拍照、从相册选取）
 */

public class ChoosePicDialog extends ActionSheetDialog {
    
    public ChoosePicDialog(Context context, String[] items, View showAnimaView) {
        super(context, items, showAnimaView);
    }
}
