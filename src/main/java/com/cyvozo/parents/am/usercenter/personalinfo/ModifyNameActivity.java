/*
 * Screen for editing the user's name. The toolbar's right button validates the field and hands the
 * text to SaveNamePresenterImp, and the presenter reports back through the SaveNameView methods.
 * On success the screen broadcasts a personal-info change on RxBus, returns the new name to the
 * caller as a result, and closes.
 */
package com.cyvozo.parents.am.usercenter.personalinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextUtils;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.usercenter.personalinfo.bean.PersonalInfoChangeStatus;
import com.cyvozo.parents.am.usercenter.personalinfo.presenter.SaveNamePresenterImp;
import com.cyvozo.parents.am.usercenter.personalinfo.view.SaveNameView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

public class ModifyNameActivity extends BaseToolbarActivity implements SaveNameView {

    @BindView(R.id.info_et_name)
    EditText mEtName;
    @BindView(R.id.info_name_del_iv)
    ImageView mIvDel;

    private ProgressDialog   mProgressDialog;
    private SaveNamePresenterImp mSaveNamePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarMidString(getResources().getString(R.string.my_name));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarRightString(R.string.finish);

        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The activity is passed for both constructor arguments; it implements SaveNameView, which
        // receives the save outcome.
        mSaveNamePresenter = new SaveNamePresenterImp(this,this);
        setToolbarRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty text gets a toast first, then text containing emoji;
                // only text passing both is sent to the presenter.
                if (StringUtils.isEmpty(mEtName.getText().toString())) {
                    showToast("请输入姓名");
                }else if(StringUtils.containsEmoji(mEtName.getText().toString())){
                    showToast("姓名中不能包含表情");
                }else{
                    mSaveNamePresenter.saveName(mEtName.getText().toString());
                }
            }
        });

        EditTextUtils.clearButtonListener(mEtName, mIvDel);
    }

    @Override
    public void hideProgress() {
        // Dismissing only while the dialog is showing makes a call before showProgress, or a
        // repeated call, do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void showProgress(String message) {
        // The dialog is created once, with the first message; later calls only show it again and
        // do not apply their own message.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, message);
        }
        mProgressDialog.show();
    }

    @Override
    public void saveNameSuccess() {

        PersonalInfoChangeStatus personalInfoChangeStatus = new PersonalInfoChangeStatus();
        // Subscribers on RxBus receive this object with bPersonalInfoChange set to true.
        personalInfoChangeStatus.bPersonalInfoChange = true;
        RxBus.getInstance().send(personalInfoChangeStatus);

        Intent intent = new Intent();
        // The name is read from the field again here and returned under the key "name" with result
        // code 30001 for the starting activity.
        intent.putExtra("name", mEtName.getText().toString());
        setResult(30001, intent);
        finish();
    }

    @Override
    public void saveNameNetError() {
        ToastDialog.showToast(this, "网络异常，请稍后重试");
    }
}
