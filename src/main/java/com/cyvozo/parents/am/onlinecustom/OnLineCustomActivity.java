/*
 * Loads the customer service info through OnLineCustomPresenter on start and shows it in setData.
 * The view fields are looked up in initView, and initListener makes this activity the click
 * listener of the back arrow and both call buttons. processClick then picks the action by view id.
 * The last loaded bean is kept in onLineCustomBean so the call buttons can read the numbers later;
 * until setData runs, the call buttons do nothing.
 */
package com.cyvozo.parents.am.onlinecustom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.onlinecustom.model.OnLineCustomBean;
import com.cyvozo.parents.am.onlinecustom.presenter.OnLineCustomPresenter;
import com.cyvozo.parents.am.onlinecustom.view.OnLineCustomView;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * 在线客服：显示客服公告、孩子的专属顾问和客服电话，点击电话进入拨号界面。
 */
public class OnLineCustomActivity extends BaseMvpLceActivity<LinearLayout, OnLineCustomBean, OnLineCustomView, OnLineCustomPresenter>
        implements OnLineCustomView {

    private TextView toolbarLeft;
    private TextView toolbarMid;
    private TextView tvNotice;
    private TextView tvStudentName;
    private LinearLayout llSeller;
    private TextView tvSellerName;
    private TextView tvSellerMobile;
    private TextView tvCallSeller;
    private TextView tvServicePhone;
    private TextView tvCallService;

    /**
     * Null until setData is called, and set back to null if setData receives null; both call
     * buttons check it first.
     */
    private OnLineCustomBean onLineCustomBean;

    @NonNull
    @Override
    public OnLineCustomPresenter createPresenter() {
        return new OnLineCustomPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_custom;
    }

    @Override
    public void initView() {
        toolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        toolbarMid = (TextView) findViewById(R.id.toolbar_mid);
        tvNotice = (TextView) findViewById(R.id.tv_online_notice);
        tvStudentName = (TextView) findViewById(R.id.tv_online_student_name);
        llSeller = (LinearLayout) findViewById(R.id.ll_online_seller);
        tvSellerName = (TextView) findViewById(R.id.tv_online_seller_name);
        tvSellerMobile = (TextView) findViewById(R.id.tv_online_seller_mobile);
        tvCallSeller = (TextView) findViewById(R.id.tv_online_call_seller);
        tvServicePhone = (TextView) findViewById(R.id.tv_online_service_phone);
        tvCallService = (TextView) findViewById(R.id.tv_online_call_service);

        // Only a left drawable is set, which gives the back arrow; its click goes through
        // processClick to back2Pre.
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(R.string.online_custom_title);
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(this);
        tvCallSeller.setOnClickListener(this);
        tvCallService.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The false argument means a first load rather than a pull to refresh, and it is passed on
        // to showLoading.
        loadData(false);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left:
                back2Pre();
                break;
            case R.id.tv_online_call_seller:
                // Both the bean and its seller are checked, since setData accepts a bean without a
                // seller; dial then handles an empty mobile.
                if (onLineCustomBean != null && onLineCustomBean.getMySeller() != null) {
                    dial(onLineCustomBean.getMySeller().getMobile());
                }
                break;
            case R.id.tv_online_call_service:
                if (onLineCustomBean != null) {
                    dial(onLineCustomBean.getCustomerServicePhone());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开拨号界面，由用户确认后再拨出
     */
    private void dial(String phone) {
        // A null or empty number stops here with a toast instead of opening the dialer with just
        // "tel:".
        if (StringUtils.isEmpty(phone)) {
            ToastDialog.showToast(this, "暂无联系电话");
            return;
        }
        // ACTION_DIAL only puts the number into the dialer and the user places the call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastDialog.showToast(this, "无法拨打电话");
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        showLoading(pullToRefresh);
        getPresenter().loadOnLineCustomInfo();
    }

    @Override
    public void setData(OnLineCustomBean data) {
        onLineCustomBean = data;
        // Returning here leaves the last shown texts on screen, while the stored bean is now null.
        if (data == null) {
            return;
        }
        tvNotice.setText(StringUtils.isEmpty(data.getNotice()) ? getString(R.string.online_custom_no_notice) : data.getNotice());
        tvStudentName.setText(StringUtils.isEmpty(data.getStudentName()) ? "" : data.getStudentName());
        OnLineCustomBean.MySeller seller = data.getMySeller();
        // 没有专属顾问时只留客服电话
        if (seller != null && !StringUtils.isEmpty(seller.getMobile())) {
            llSeller.setVisibility(View.VISIBLE);
            tvSellerName.setText(StringUtils.isEmpty(seller.getSellerName()) ? "" : seller.getSellerName());
            tvSellerMobile.setText(seller.getMobile());
        } else {
            llSeller.setVisibility(View.GONE);
        }
        tvServicePhone.setText(StringUtils.isEmpty(data.getCustomerServicePhone()) ? "" : data.getCustomerServicePhone());
    }
}
