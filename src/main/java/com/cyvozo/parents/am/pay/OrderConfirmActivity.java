/*
 * Confirms a course purchase: it shows the package, grade and price, collects the parent's name,
 * mobile and address, checks discount or activity codes and creates the order. The package comes
 * from Intent extras as either a course-hour entry or a payment record, which sets strProductId,
 * buyPrice and joinAddre. initData asks OrderConfirmPresenter for order details, which come back
 * through setData and are kept in orderConfirmModel for the agreement link. The confirm button
 * validates the inputs, requires the agreement box and sends the order; onCreateOrderSuccess then
 * opens PayActivity. A ClosePayConfirmBean on RxBus closes the screen.
 */
package com.cyvozo.parents.am.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.model.CourseChargeModel;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.pay.bean.ClosePayConfirmBean;
import com.cyvozo.parents.am.pay.model.CreateOrderModel;
import com.cyvozo.parents.am.pay.model.DiscountCodeModel;
import com.cyvozo.parents.am.pay.model.OrderConfirmModel;
import com.cyvozo.parents.am.pay.model.PayRecordModel;
import com.cyvozo.parents.am.pay.presenter.OrderConfirmPresenter;
import com.cyvozo.parents.am.pay.view.OrderConfirmView;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.constants.ConstantsNetInterfaceParentsAm;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class OrderConfirmActivity extends BaseMvpActivity<OrderConfirmView, OrderConfirmPresenter> implements View.OnClickListener, View.OnFocusChangeListener, OrderConfirmView {

    @BindView(R.id.tv_type) TextView tvType;
    @BindView(R.id.tv_grade) TextView tvGrade;
    @BindView(R.id.tv_course_time) TextView tvCourseHour;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_mobile) EditText etMobile;
    @BindView(R.id.et_addr) EditText etAddr;
    @BindView(R.id.et_discount_code) EditText etDiscountCode;
    @BindView(R.id.cb_agree) CheckBox cbAgree;
    @BindView(R.id.tv_buy_contact) TextView tvBuyContact;
    @BindView(R.id.btn_confirm) Button btnConfrim;
    @BindView(R.id.toolbar_left) TextView toolbarLeft;
    @BindView(R.id.toolbar_mid) TextView toolbarMid;
    @BindView(R.id.rl_active_info) RelativeLayout rlActiveInfo;
    @BindView(R.id.ll_confirm_info) LinearLayout llConfirmInfo;
    @BindView(R.id.et_active_code) EditText etActiveCode;

    private String loadUrl;
    private String strCourseType;
    private String strName;
    private String strMobile;
    private String strAddr;
    private ProgressDialog progressDialog;
    private Subscription rxSubscription;
    private boolean bCheckDiscount = false;
    private boolean bCheckActivy = false;
    /**
     * Both amounts are reset to 0 by the text watchers when their code field is edited after a
     * check.
     */
    private long discountPrice = 0;
    private long activityPrice = 0;
    /**
     * Product id as text; stays "0" when neither package extra is present, and is parsed to a long
     * when the order is sent.
     */
    private String strProductId = "0";
    /**
     * Stays -1 when no package extra was found.
     */
    private int joinAddre = -1; //0 来自课时包信息，1 来自支付记录
    /**
     * Set through longValue, so any fraction is dropped: a price of 199.5 is stored as 199.0.
     */
    private double buyPrice;
    private CourseChargeModel.HourList hourInfo;
    private PayRecordModel.List payRecordInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        if (null != intent) {
            strCourseType = intent.getStringExtra("courseType");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Both extras are read; when both are present the payment record is read last, so
                // its id, money and a joinAddre of 1 win.
                hourInfo = (CourseChargeModel.HourList) bundle.getSerializable("courseInfo");
                if (hourInfo != null) {
                    strProductId = hourInfo.getId() + "";
                    buyPrice = hourInfo.getPrice().longValue();
                    joinAddre = 0;
                }
                payRecordInfo = (PayRecordModel.List) bundle.getSerializable("recordInfo");
                if (payRecordInfo != null) {
                    joinAddre = 1;
                    strProductId = payRecordInfo.getId() + "";
                    buyPrice = payRecordInfo.getMoney().longValue();
                }
            }
        }

        btnConfrim.setOnClickListener(this);
        // Underlines the agreement link text.
        tvBuyContact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        toolbarMid.setText("确认订单");
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvBuyContact.setOnClickListener(this);
        cbAgree.setOnClickListener(this);
        etDiscountCode.setOnFocusChangeListener(this);
        etActiveCode.setOnFocusChangeListener(this);
        // Touching the form moves focus to the container, so a focused code field loses focus and
        // onFocusChange sends its check; returning false leaves the touch unconsumed.
        llConfirmInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                llConfirmInfo.setFocusable(true);
                llConfirmInfo.setFocusableInTouchMode(true);
                llConfirmInfo.requestFocus();
                return false;
            }
        });


        // 监听优惠码输入操作
        etDiscountCode.addTextChangedListener(discountTextWatcher);
        etActiveCode.addTextChangedListener(activityTextWatcher);
    }

    /**
     * Editing the discount code after a check clears discountPrice and recomputes the price, gated
     * by bCheckDiscount.
     */
    private TextWatcher discountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (bCheckDiscount) {
                discountPrice = 0;
                updateCoursePrice();
            }
        }
    };

    /**
     * Same rule for the activity code field, gated by bCheckActivy and clearing activityPrice.
     */
    private TextWatcher activityTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (bCheckActivy) {
                activityPrice = 0;
                updateCoursePrice();
            }
        }
    };

    @Override
    public void initListener() {
        // Any ClosePayConfirmBean posted on the bus finishes this screen; the subscription is
        // released in onDestroy.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof ClosePayConfirmBean) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Uses the strProductId set in initView, without pull-to-refresh.
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @NonNull
    @Override
    public OrderConfirmPresenter createPresenter() {
        return new OrderConfirmPresenter();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_buy_contact:
                // Builds loadUrl before opening the agreement page in WebViewActivity with HTTP
                // headers and a toolbar title.
                getUrl();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("webUrl", loadUrl);
                intent.putExtra("withHTTPHeader", true);
                intent.putExtra("withToolBar", "课程协议");
                startActivity(intent);

                break;
            case R.id.btn_confirm:
                // checkInfoValid must run first because it fills strName, strMobile and strAddr,
                // which the order map sends.
                if (checkInfoValid()) {
                    if (cbAgree.isChecked()) {

                        String discount = etDiscountCode.getText().toString();
                        Map<String, Object> postData = new HashMap<String, Object>();
                        postData.put("parentName", strName);
                        postData.put("parentMobile", strMobile);
                        postData.put("addr", strAddr);
                        // The discount code is sent as typed, possibly empty; the activity code
                        // field is not part of the order map.
                        postData.put("couponCode", discount);
                        // strProductId holds "0" or an id's text, so the parse normally succeeds;
                        // a non-numeric value would throw NumberFormatException.
                        postData.put("productId", Long.parseLong(strProductId));
                        getPresenter().createOrder(postData);
                    } else {
                        toast("请阅读并同意课程协议！");
                    }
                }
                break;
            default:
                break;
        }
    }

    public String getProtocolUrl() {
        return ConstantsNetInterfaceParentsAm.getNetInterfacePrefix() + "/parentsApp/v1.0.0/coursePay/lookup";
    }

    private OrderConfirmModel orderConfirmModel;

    /**
     * Builds the agreement URL only for a course-hour package; for a payment record loadUrl keeps
     * its earlier value. It needs setData to have stored orderConfirmModel and a user in the
     * database, otherwise a NullPointerException follows.
     */
    private void getUrl() {
        if (joinAddre == 0) {
            UserTable userTable = DbUtils.getUser();
            loadUrl = getProtocolUrl() + "?pkg_id=" + hourInfo.getId() + "&unit_price=" + orderConfirmModel.getUnitPrice() + "&hours=" + orderConfirmModel.getHours() + "&origin_price=" + orderConfirmModel.getOriginPrice() + "&price=" + orderConfirmModel.getMoney() + "&parentName=" + etName.getText().toString() + "&parentMobile=" + etMobile.getText().toString() + "&parentAddr=" + etAddr.getText().toString() + "&gift_hours=" + orderConfirmModel.getGiftMins()+ "&user_id=" + userTable.userId + "&mobile=" + userTable.mobile;

        }
    }

    // 检查用户输入的信息是否合法
    private boolean checkInfoValid() {
        // 依次检查姓名、手机号和地址
        boolean bValid = false;
        // Checks run in order and stop at the first failure, so only one toast shows; a name of
        // only spaces fails isBlank, and strMobile and strAddr are refreshed only when the earlier
        // fields pass.
        strName = etName.getText().toString();
        if (StringUtils.isEmpty(strName) || StringUtils.isBlank(strName)) {
            toast("请输入姓名！");
        } else {
            strMobile = etMobile.getText().toString();
            // An empty mobile is rejected before the regex check runs.
            if (strMobile.isEmpty() || !RegexUtil.isPhoneNumber(strMobile)) {
                toast("请输入正确的电话号码！");
            } else {
                strAddr = etAddr.getText().toString();
                if (StringUtils.isEmpty(strAddr) || StringUtils.isBlank(strAddr)) {
                    toast("请输入正确的地址！");
                } else {
                    bValid = true;
                }
            }
        }

        return bValid;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // Creates a new dialog on each call; dismissDialog clears the field, so the next load
        // starts with a fresh one.
        progressDialog = showProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void showContent() {
        dismissDialog();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setData(OrderConfirmModel data) {
        // A null model leaves the screen and orderConfirmModel unchanged.
        if (data != null) {
            orderConfirmModel = data;
            tvGrade.setText(data.getGrade());
            // The course type gets the 课 suffix; if the extra was missing the text reads null课.
            tvType.setText(strCourseType + "课");
            // The course-hour entry is shown in preference to the payment record, the opposite of
            // initView, where the record wins when both exist.
            if (hourInfo != null) {
                tvCourseHour.setText(hourInfo.getHours() + "课时");
                tvPrice.setText("￥" + hourInfo.getPrice());
            } else if (payRecordInfo != null) {
                tvCourseHour.setText(payRecordInfo.getMins() + "课时");
                tvPrice.setText("￥" + payRecordInfo.getMoney());
            }

            // INVISIBLE hides the activity-code row but keeps its space in the layout.
            if (!data.getEnableActivityCode()) {
                rlActiveInfo.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().getOrderConfirmInfo(strProductId, pullToRefresh);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Codes are checked only when their field loses focus and holds non-blank text; both
        // fields go through checkDiscountCode with the same product id.
        switch (v.getId()) {
            case R.id.et_discount_code:
                if (!hasFocus) {
                    String strCode = etDiscountCode.getText().toString();
                    if (StringUtils.isBlank(strCode) || StringUtils.isEmpty(strCode)) {
                        return;
                    }

                    getPresenter().checkDiscountCode(strCode, strProductId);
                }
                break;
            case R.id.et_active_code:
                if (!hasFocus) {
                    String strCode = etActiveCode.getText().toString();
                    if (StringUtils.isBlank(strCode) || StringUtils.isEmpty(strCode)) {
                        return;
                    }

                    getPresenter().checkDiscountCode(strCode, strProductId);
                }
                break;
            default:
                break;
        }
    }


    private void updateCoursePrice() {
    }


    @Override
    public void onGetDiscountInfoSuccess(DiscountCodeModel discountCodeModel) {
        // Replaces the shown price with the discounted price from the check result.
        tvPrice.setText("￥" + discountCodeModel.getDiscountPrice());
    }

    @Override
    public void onGetDiscountInfoFailed(String strMsg) {
        // Closes any loading dialog; the price text stays as it was.
        dismissDialog();
    }

    private void dismissDialog() {
        // Nulling the field after dismissing means later calls from showContent or the failure
        // callbacks do nothing when no dialog is up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderModel createOrderModel) {
        if (createOrderModel != null) {
            // Passes the order number, price, a package label and pay-way info to PayActivity; the
            // cast throws ClassCastException if the pay-way object is not Serializable. This
            // screen stays open and can be closed later by a ClosePayConfirmBean.
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("tradeNo", createOrderModel.getOrderNo());
            intent.putExtra("price", createOrderModel.getPrice());
            intent.putExtra("PKGNAME", strCourseType + "课");
            Bundle data = new Bundle();
            data.putSerializable("PayWayInfo", (Serializable) createOrderModel.getPayWayInfo());
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    @Override
    public void onCreateOrderFailed() {
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the subscription stops finish from being called on a destroyed activity.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }
}
