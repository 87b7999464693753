/*
 * Screen that adds a new delivery address or edits an existing one. When the intent carries an
 * AddressInfo, the screen enters edit mode and fills the fields from it. The editStatus bitmask
 * records which of the four inputs (name, mobile, zone, detail) are filled, and Save is enabled
 * only when all four bits are set. On Save the inputs are validated and copied into addressInfo,
 * and the presenter's editAddress or addAddress is called. A successful save posts an
 * AddressEditStatus on RxBus and finishes the activity.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.citypicker.CityPicker;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressEditStatus;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;
import com.cyvozo.parents.am.pointsmall.addressmanager.presenter.AddressEditPresenter;
import com.cyvozo.parents.am.pointsmall.addressmanager.view.AddressEditView;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

public class AddressEditActivity extends BaseMvpActivity<AddressEditView, AddressEditPresenter> implements AddressEditView {


    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;

    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_mobile)
    EditText etMobile;

    @BindView(R.id.tv_zone_detail)
    TextView tvZoneDetail;

    @BindView(R.id.rl_select_zone)
    RelativeLayout rlSelectZone;

    @BindView(R.id.rl_zone)
    View rlZone;

    @BindView(R.id.et_address)
    EditText etAddress;


    /**
     * A new picker is built on each zone tap, after the previous one is released.
     */
    private CityPicker mCityPicker;

    /**
     * These hold the last province, city and district, chosen in the picker or loaded from the
     * intent; they are what gets saved.
     */
    private String selectProvince = "";
    private String selectCity = "";
    private String selectArea = "";
    private boolean isSelectCity = false;

    /**
     * Set only when the intent supplies an AddressInfo; it decides between editAddress and
     * addAddress on save.
     */
    private boolean isEditMode = false;

    private ProgressDialog progressDialog;
    /**
     * Read from the intent's SELECT_ADDR flag; it only changes the Save label.
     */
    private boolean selectMode;
    /**
     * Holds the address passed in for editing, and on Save is reused, or created, and filled from
     * the inputs, so fields not set on this screen are kept.
     */
    private AddressInfo addressInfo = null;
    /**
     * Bit 0 is name, bit 1 is mobile, bit 2 is zone and bit 3 is detail address; 15 (binary 1111)
     * means all four are filled.
     */
    private int editStatus = 0;


    @NonNull
    @Override
    public AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The dialog is created lazily and set to null on dismiss, so each save after a dismissal
        // gets a new one.
        if (progressDialog == null) {
            progressDialog = showProgressDialog(this, "地址保存中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showContent() {
        dismissProgress();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        dismissProgress();
        ToastDialog.showToast(this,getResources().getString(R.string.save_addr_failed));
    }

    /**
     * Reports a successful save, then hands the returned info to editSuccess, which finishes the
     * screen.
     */
    @Override
    public void setData(AddressInfo addressInfo) {
        ToastDialog.showToast(this,getResources().getString(R.string.save_addr_success));
        editSuccess(addressInfo);
    }

    private void editSuccess(AddressInfo addressEditModel) {
        dismissProgress();

        AddressEditStatus editStatus = new AddressEditStatus();
        editStatus.setEditSuccess(true);
        // When no info is given, as from onEditAddressSuccess, the locally filled addressInfo is
        // published instead.
        if (addressEditModel == null) {
            editStatus.setAddressInfo(addressInfo);
        } else {
            editStatus.setAddressInfo(addressEditModel);
        }
        // The event is sent before finish() so listeners on other screens receive the saved
        // address.
        RxBus.getInstance().send(editStatus);
        finish();
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView() {
        // The screen starts with no inputs counted as filled, so Save begins disabled.
        editStatus = 0;
        tvSave.setEnabled(false);
        etName.setFocusable(true);
        toolbarMid.setText(R.string.add_adress);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);

    }

    /**
     * Removes two chars, at index-1 and index, when the char just before the cursor is not
     * accepted by StringUtils.isNotEmojiCharacter. All three branches delete that same range: with
     * text length 4 and the cursor at 4, index is 3, so chars 2 and 3 go. An index of 0 or less is
     * skipped, so a char at position 0 is never checked. Editing the Editable inside
     * afterTextChanged calls the watcher again, which checks the shorter text.
     */
    private void checkEmojiChar(EditText editText, Editable s) {
        int index = editText.getSelectionStart() - 1;
        if (index <= 0 || StringUtils.isNotEmojiCharacter(s.charAt(index))) {
        } else {
            Editable edit = editText.getText();
            if (index + 1 == s.length()) {
                edit.delete(s.length() - 2, s.length());
            } else if (index == 1) {
                edit.replace(0, 2, "");
            } else {
                edit.replace(index - 1, index + 1, "");
            }
        }
    }

    @Override
    public void initListener() {

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run again on click because the bitmask only tracks non-empty fields
                // and does not validate the phone format.
                if (checkAddressValid()) {
                    if (addressInfo == null) {
                        addressInfo = new AddressInfo();
                    }
                    addressInfo.setAddressDetail(etAddress.getText().toString().trim());
                    addressInfo.setProvince(selectProvince);
                    addressInfo.setCity(selectCity);
                    addressInfo.setDistrict(selectArea);
                    addressInfo.setAddressee(etName.getText().toString().trim());
                    addressInfo.setMobile(etMobile.getText().toString().trim());
                    if (isEditMode) {//编辑时，直接请求修改接口
                        getPresenter().editAddress(addressInfo);
                    } else {
                        getPresenter().addAddress(addressInfo);
                    }
                }
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEmojiChar(etName, s);
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    // The emoji check runs first, so the bit reflects the text after any removal.
                    editStatus = editStatus | 1;
                } else {
                    editStatus = editStatus & ~1;
                }
                changeSaveStatus(editStatus);
            }
        });

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEmojiChar(etMobile, s);
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    // The mobile field sets or clears bit 1 (value 2).
                    editStatus = editStatus | 1 << 1;
                } else {
                    editStatus = editStatus & ~(1 << 1);
                }
                changeSaveStatus(editStatus);
            }
        });

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEmojiChar(etAddress, s);

                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    // The detail address uses bit 3 (value 8); bit 2 is reserved for the zone
                    // picker.
                    editStatus = editStatus | 1 << 3;
                } else {
                    editStatus = editStatus & ~(1 << 3);
                }
                changeSaveStatus(editStatus);
            }
        });

        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlSelectZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the picker.
                showInputManager(AddressEditActivity.this, false);
                if (mCityPicker != null) {
                    mCityPicker.releaseData();
                    mCityPicker = null;
                }
                if (mCityPicker == null) {

                    mCityPicker = new CityPicker(AddressEditActivity.this, findViewById(R.id.rl_edit_address)).setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
                        @Override
                        public void onCitySelect(String province, String city, String county) {
                            selectProvince = province;
                            selectCity = city;
                            selectArea = county;
                            tvZoneDetail.setText(province + city + county);
                            isSelectCity = true;

                            // Bit 2 (value 4) is set only by a picker selection, and nothing on
                            // this screen clears it.
                            editStatus = editStatus | 1 << 2;
                            changeSaveStatus(editStatus);
                        }
                    }).setOnCityCancelListener(new CityPicker.OnCityCancelListener() {
                        @Override
                        public void onCityCancel() {

                        }
                    });
                }
                if (mCityPicker != null) {
                    mCityPicker.show();
                    // Called after show(), this preselects the last chosen area; the fields are
                    // empty strings until a selection has been made or loaded.
                    mCityPicker.setDefaultArea(selectProvince, selectCity, selectArea);
                }
            }
        });
    }

    /**
     * Reads the field this.editStatus rather than its parameter; every caller passes the field's
     * own value, so the two are equal.
     */
    private void changeSaveStatus(int editStatus) {
        if (this.editStatus == 15) {
            tvSave.setEnabled(true);
        } else {
            tvSave.setEnabled(false);
        }
    }


    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference makes the next showLoading build a new dialog.
            progressDialog = null;
        }
    }

    /**
     * Checks run in this order and stop at the first failure, showing one toast: name, mobile,
     * phone format, province and city, then detail address. The district is not checked.
     * Whitespace-only input fails because of the trim test.
     */
    private boolean checkAddressValid() {

        if (StringUtils.isEmpty(etName.getText().toString()) || etName.getText().toString().trim().length() == 0) {
            ToastDialog.showToast(this,getResources().getString(R.string.no_receiver_info));
            return false;
        }
        if (StringUtils.isEmpty(etMobile.getText().toString()) || etMobile.getText().toString().trim().length() == 0) {
            ToastDialog.showToast(this,getResources().getString(R.string.info_number));
            return false;
        }

        // The format check runs on the untrimmed text, while the value saved is trimmed.
        if (!RegexUtil.isPhoneNumber(etMobile.getText().toString())) {
            ToastDialog.showToast(this,getResources().getString(R.string.phone_wrong));
            return false;
        }

        if (StringUtils.isEmpty(selectProvince) || StringUtils.isEmpty(selectCity)) {
            ToastDialog.showToast(this,getResources().getString(R.string.select_addr_info));
            return false;
        }

        if (StringUtils.isEmpty(etAddress.getText().toString()) || etAddress.getText().toString().trim().length() == 0) {
            ToastDialog.showToast(this,getResources().getString(R.string.detail_addr_info));
            return false;
        }
        return true;
    }


    @Override
    public void initData() {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                // A present ADDRESSMODEL switches the screen into edit mode below.
                addressInfo = (AddressInfo) bundle.getSerializable("ADDRESSMODEL");
                selectMode = bundle.getBoolean("SELECT_ADDR");
            }
        }

        if (addressInfo != null) {
            etName.setText(addressInfo.getAddressee());
            // Puts the cursor at the end of the name; this expects getAddressee() to be non-null.
            etName.setSelection(addressInfo.getAddressee().length());
            etMobile.setText(addressInfo.getMobile());

            selectProvince = addressInfo.getProvince();
            selectCity = addressInfo.getCity();

            tvZoneDetail.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getDistrict());
            selectArea = addressInfo.getDistrict();
            etAddress.setText(addressInfo.getAddressDetail());
            isEditMode = true;
            // The text watchers set bits 0, 1 and 3 from the setText calls above, but bit 2 comes
            // only from the picker, so all four bits are set here to enable Save for a prefilled
            // address.
            editStatus = 15;
        }
        if (isEditMode) {
            tvSave.setEnabled(true);
            toolbarMid.setText(R.string.edit_addr);
        }
        if (selectMode) {
            tvSave.setText(R.string.save_and_use);
        }

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onEditAddressSuccess(AddressInfo addressEditModel) {
        dismissProgress();
        ToastDialog.showToast(this,getResources().getString(R.string.revise_success));
        // Passing null makes editSuccess publish the addressInfo that was just sent for editing.
        editSuccess(null);
    }

    @Override

    public void onEditAddressFailed(String strErr) {
        // Only the progress dialog is closed, so the user stays on the screen and can retry.
        dismissProgress();
        ToastDialog.showToast(this,getResources().getString(R.string.net_exception));
    }

    /**
     * Only the hide path is used on this screen. It hides the keyboard only when
     * InputMethodManager.isActive() is true. The show path uses the focused view's window token
     * and would throw if nothing has focus.
     */
    private void showInputManager(Activity activity, boolean bShow) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (!bShow) {
            boolean isOpen = imm.isActive();
            if (isOpen) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .showSoftInputFromInputMethod(activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.SHOW_FORCED);
        }
    }
}
