/*
 * Shows the exchange form for one commodity taken from the "COMMODITY_EXCHANGE" intent extra, lets
 * the user set a quantity, and submits the exchange through the presenter. Commodity type 2 needs
 * a delivery address, which comes from the presenter's default-address load or from
 * AddressListActivity via request code 1. Virtual types 5 and 8 need a child picked in the
 * adapter-backed list. Each quantity change runs updateConsumePoints, which recomputes the cost,
 * sets bCantAdd and colours the submit area. The submit listener checks points, stock and the
 * required address or child again before it builds the request, and the result is broadcast on
 * RxBus and passed to a success or failure screen.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.model.BookCourseStatus;
import com.cyvozo.parents.am.commonview.RecycleViewDivider;
import com.cyvozo.parents.am.dialog.NoAddressDialog;
import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.cyvozo.parents.am.learninginfo.bean.SwitchChildStatus;
import com.cyvozo.parents.am.pointsmall.addressmanager.AddressListActivity;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;
import com.cyvozo.parents.am.pointsmall.commoditymanager.adapter.ExchangeDetailAdapter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeDetailModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeStatusModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.presenter.ExchangeDetailPresenter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.ExchangeDetailView;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ExchangeDetailActivity extends BaseMvpActivity<ExchangeDetailView, ExchangeDetailPresenter> implements ExchangeDetailView {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_points_value)
    TextView tvPointsValue;
    @BindView(R.id.iv_course_image)
    ImageView ivCourseImage;
    @BindView(R.id.tv_all_points)
    TextView tvAllPoints;
    /**
     * Acts as the submit button: grey (color_D6D7DA) while the exchange is blocked, red
     * (text_color_red) while it is allowed.
     */
    @BindView(R.id.rl_exchange_rigth)
    View rlExchangeRight;

    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_mobile)
    TextView tvReceiverMobile;
    @BindView(R.id.tv_addr_detail)
    TextView tvAddrDetail;
    @BindView(R.id.tv_select_addr)
    TextView tvSelectAddr;
    @BindView(R.id.ll_address_container)
    LinearLayout llAddressContainer;
    @BindView(R.id.rl_err_info)
    RelativeLayout rlErrInfo;
    @BindView(R.id.tv_error_hint)
    TextView tvErrorHint;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.ll_child_info)
    LinearLayout llChildInfo;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_child)
    RelativeLayout llNoChild;

    /**
     * Starts at 1; tv_sub never lowers it below 1.
     */
    private long exchangeNum = 1;//兑换数量
    private ExchangeDetailModel exchangeDetailModel;
    private AddressInfo addressInfo;
    /**
     * Set by updateConsumePoints when the total cost exceeds the left points or the quantity
     * exceeds stock; while true, tv_add does nothing.
     */
    private boolean bCantAdd;

    @BindView(R.id.tv_add_child)
    TextView tvAddChild;
    /**
     * True for virtual types 5 and 8; set only in initView and read by updateConsumePoints to keep
     * the error row visible.
     */
    private boolean bCourseType = false;
    /**
     * Created only on the course branch of initView and stays null for other commodity types.
     */
    private ExchangeDetailAdapter exchangeDetailAdapter;
    /**
     * Bus subscription made in initView; released in onDestroy.
     */
    private Subscription rxSubscription;
    /**
     * Created lazily and set back to null on dismiss, so the next showLoading builds a fresh
     * dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Built once and reused, so its click listener is attached only one time.
     */
    private NoAddressDialog dialog;

    @NonNull
    @Override
    public ExchangeDetailPresenter createPresenter() {
        return new ExchangeDetailPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (progressDialog == null) {
            progressDialog = showProgressDialog(this);
        }

        // The isShowing check stops a second show call while the dialog is already up.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dimissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showContent() {
        dimissProgressDialog();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        dimissProgressDialog();
        // Hides both the address and the child sections so no stale data stays on screen after a
        // failure.
        llAddressContainer.setVisibility(View.GONE);
        llChildInfo.setVisibility(View.GONE);
    }

    @Override
    public void setData(AddressInfo data) {
        addressInfo = data;
        // A null address means there is no default, so the submit area turns grey and the user is
        // prompted to pick or add one.
        if (data != null) {
            showAddrInfo(addressInfo);
        } else {
            llAddressContainer.setVisibility(View.GONE);
            rlExchangeRight.setBackgroundColor(getResources().getColor(R.color.color_D6D7DA));
            showDialog();
        }
    }

    /**
     * 显示地址信息
     */
    private void showAddrInfo(AddressInfo data) {
        llAddressContainer.setVisibility(View.VISIBLE);
        // Physical goods use the address section, so the child section is hidden here.
        llChildInfo.setVisibility(View.GONE);
        tvReceiverName.setText("收货人：" + data.getAddressee());
        tvReceiverMobile.setText(data.getMobile());
        tvAddrDetail.setText("收货地址：" + data.getProvince() + data.getCity() + data.getDistrict() + data.getAddressDetail());

        rlExchangeRight.setBackgroundColor(getResources().getColor(R.color.text_color_red));
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new NoAddressDialog(this);
            dialog.setDialogOnClickListener(new NoAddressDialog.DialogOnClickListener() {
                @Override
                public void leftBtnOnclick(NoAddressDialog dialog) {
                    dialog.dismiss();
                    // The left button abandons the exchange by closing this screen as well as the
                    // dialog.
                    ExchangeDetailActivity.this.finish();
                }

                @Override
                public void rightBtnOnclick(NoAddressDialog dialog) {
                    StatisticalBurialAgent.onEvent(ExchangeDetailActivity.this, "my_jifeng_duihuang_dizhi");//我-积分商城-选择/添加地址页面
                    dialog.dismiss();
                    goSelectAddr();
                }
            });
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 跳转到选择地址
     */
    private void goSelectAddr() {
        Intent intent=new Intent(this, AddressListActivity.class);
        // Request code 1 matches the check in onActivityResult; SELECT_ADDR puts the list in
        // selection mode.
        intent.putExtra("SELECT_ADDR", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Does nothing when no model was passed in; other virtual types load nothing here.
        if(exchangeDetailModel != null) {
            //判断是否为实物
            if(exchangeDetailModel.getCommodityType() == 2) {
                getPresenter().loadDefaultAddress(false);
            } else if(isCourseCommodity(exchangeDetailModel.getVirtualType())) {
                getPresenter().getChildList();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    public void initView() {
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(R.string.commodity_exchange);

        // If the extra is missing, the model stays null and all commodity-specific setup below is
        // skipped.
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                exchangeDetailModel = (ExchangeDetailModel)bundle.getSerializable("COMMODITY_EXCHANGE");
            }
        }
        tvHint.setText(getString(R.string.summer));
        // The quantity field is display-only; it changes only through tv_sub and tv_add.
        etNum.setFocusable(false);
        etNum.setEnabled(false);
        if(exchangeDetailModel != null) {
            bCourseType = isCourseCommodity(exchangeDetailModel.getVirtualType());
            Glide.with(this).load(exchangeDetailModel.getPics()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.whole_defect_picture)
                    .error(R.mipmap.whole_defect_picture)
                    .into(ivCourseImage);
            tvCourseName.setText(exchangeDetailModel.getCommodityName());
            // Shows the cost for the starting quantity of 1 and sets bCantAdd before any click.
            updateConsumePoints(exchangeNum);

            //是否为实物
            if(exchangeDetailModel.getCommodityType() == 2) {
                llChildInfo.setVisibility(View.GONE);
                rlErrInfo.setVisibility(View.GONE);
            } else if(bCourseType) {
                // For course commodities the error row stays visible and the child section stays
                // hidden until onGetChildListSuccess shows it.
                rlErrInfo.setVisibility(View.VISIBLE);
                llNoChild.setVisibility(View.GONE);
                llAddressContainer.setVisibility(View.GONE);
                llChildInfo.setVisibility(View.GONE);

                // The adapter is created only here; onGetChildListSuccess and the submit listener
                // use it, so both rely on this branch having run.
                exchangeDetailAdapter = new ExchangeDetailAdapter(this, exchangeDetailModel.getCommodityType());
                recyclerView.setAdapter(exchangeDetailAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(this, 0.5f), Color.parseColor("#FFEEEEEE")));
            } else if(!bCourseType) {
                // Virtual goods other than courses need neither an address nor a child.
                llAddressContainer.setVisibility(View.GONE);
                llChildInfo.setVisibility(View.GONE);
            }
        }

        rxSubscription = RxBus.getInstance().toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Any SwitchChildStatus or BookCourseStatus posted on the bus reloads the
                        // address or child list; other events are ignored.
                        if (obj instanceof SwitchChildStatus || obj instanceof BookCourseStatus) {
                            loadData(false);
                        }
                    }
                });
    }

    @OnClick({R.id.ll_address_container, R.id.tv_sub, R.id.ll_no_child, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address_container:
                goSelectAddr();
                break;
            case R.id.tv_sub:
                //库存判断
                if(exchangeNum >= 2) {
                    exchangeNum--;
                    etNum.setText(Long.toString(exchangeNum));
                    updateConsumePoints(exchangeNum);
                }
                break;
            case R.id.tv_add:
                //库存判断
                if(!bCantAdd) {
                    exchangeNum++;
                    etNum.setText(Long.toString(exchangeNum));
                    updateConsumePoints(exchangeNum);
                }
                break;
            case R.id.ll_no_child:
                go2Next(AddChildInfoActivity.class, ActivityFlag.CAN_BACK);
                break;
        }
    }

    /**
     * Computes total = expensePoints × num. Example: 100 points each, num 3, 250 left gives 300 >
     * 250, so "points not enough" shows and the button turns grey. With 400 left but stock 2, 3 >
     * 2 gives the out-of-stock message instead. Otherwise the errors are cleared and the button is
     * red.
     */
    private void updateConsumePoints(long num) {
        String str = "";
        // Appending the long product to an empty string gives its decimal text.
        str += (exchangeDetailModel.getExpensePoints() * num);

        tvAllPoints.setText(str);
        tvUnit.setText(getResources().getString(R.string.jf));
        // Points are checked before stock, so when both limits fail, only the points message is
        // shown.
        if((exchangeDetailModel.getExpensePoints() * num) > exchangeDetailModel.getLeftPoints()) {
            tvExchange.setText(getResources().getString(R.string.points_not_enough));
            rlExchangeRight.setBackgroundColor(getResources().getColor(R.color.color_D6D7DA));
            rlErrInfo.setVisibility(View.VISIBLE);
            tvErrorHint.setVisibility(View.VISIBLE);
            tvErrorHint.setText(getString(R.string.not_enough_points_hint));
            bCantAdd = true;
        } else if(num > exchangeDetailModel.getStock()) {
            rlErrInfo.setVisibility(View.VISIBLE);
            tvErrorHint.setVisibility(View.VISIBLE);
            tvExchange.setText(getResources().getString(R.string.not_enough_commodities));
            tvErrorHint.setText(getString(R.string.not_enough_commodities));
            rlExchangeRight.setBackgroundColor(getResources().getColor(R.color.color_D6D7DA));
            bCantAdd = true;
        } else {
            // Course commodities keep the row visible and hide only the hint text, because the row
            // also holds the child area.
            if(bCourseType == false) {
                rlErrInfo.setVisibility(View.GONE);
            } else {
                rlErrInfo.setVisibility(View.VISIBLE);
            }

            tvErrorHint.setVisibility(View.GONE);
            bCantAdd = false;
            // The per-unit price label is refreshed only when the exchange is allowed.
            tvPointsValue.setText(exchangeDetailModel.getExpensePoints() + getResources().getString(R.string.jf));
            tvAllPoints.setText(str);
            tvExchange.setText(getResources().getString(R.string.exchangeImmediately));
            rlExchangeRight.setBackgroundColor(getResources().getColor(R.color.text_color_red));
        }

    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlExchangeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored without a toast in these cases, because updateConsumePoints has
                // already put the reason in the button text.
                if(exchangeDetailModel.getLeftPoints() < (exchangeDetailModel.getExpensePoints() * exchangeNum) || exchangeDetailModel.getStock() <= 0) {
                    return;
                } else if(exchangeNum <= 0) {
                    ToastDialog.showToast(ExchangeDetailActivity.this, getResources().getString(R.string.commodity_num_not_zero));
                    return;
                }

                if(exchangeDetailModel.getCommodityType() == 2) {
                    //实物并且地址信息为空
                    if(addressInfo == null) {
                        ToastDialog.showToast(ExchangeDetailActivity.this, getResources().getString(R.string.select_receiver_info));
                        return;
                    }
                } else if(isCourseCommodity(exchangeDetailModel.getVirtualType())) {
                    //虚物课程并且没有选择孩子
                    if(StringUtils.isEmpty(exchangeDetailAdapter.getSelectChild())) {
                        ToastDialog.showToast(ExchangeDetailActivity.this, getResources().getString(R.string.finish_register_title));
                        return;
                    }
                }

                // Checks quantity against points and stock again, this time with a toast for each
                // failure.
                if (exchangeNum * exchangeDetailModel.getExpensePoints() > exchangeDetailModel.getLeftPoints()) {
                    ToastDialog.showToast(ExchangeDetailActivity.this, getResources().getString(R.string.points_not_enough));
                    return;
                } else if (exchangeNum > exchangeDetailModel.getStock()) {
                    ToastDialog.showToast(ExchangeDetailActivity.this, getResources().getString(R.string.not_enough_commodities));
                    return;
                }
                // All values are sent as strings: commodityId and count, plus consigneeAddressId
                // for type 2 or studentId for course commodities.
                Map<String, String> maps = new HashMap<>();
                maps.put("commodityId",  String.valueOf(exchangeDetailModel.getCommodityId()));
                if(exchangeDetailModel.getCommodityType() == 2) {
                    maps.put("consigneeAddressId", addressInfo.getId() + "");
                } else if(isCourseCommodity(exchangeDetailModel.getVirtualType())) {
                    maps.put("studentId", exchangeDetailAdapter.getSelectChild());
                }
                maps.put("count", exchangeNum + "");
                getPresenter().doExchange(maps);
            }
        });
    }

    private boolean isCourseCommodity(long type) {
        // Only virtual types 5 and 8 count as course commodities, which need a child selection.
        if(type == 5 || type == 8) {
            return true;
        }

        return false;
    }

    @Override
    public void initData() {
        // The first load of the address or child list starts here.
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onNetWorkError(Throwable e, boolean bRefresh) {
        // Reuses showError to hide both sections, then adds a network-failure toast.
        showError(e, bRefresh);
        ToastDialog.showToast(this, getString(R.string.net_fail));
    }

    @Override
    public void onGetChildListSuccess(ChildListBean childInfoBean) {
        dimissProgressDialog();
        // A non-empty list shows the selectable children. A null or empty list shows the no-child
        // prompt instead, and tapping it opens AddChildInfoActivity.
        if (childInfoBean != null && childInfoBean.getList().size() > 0) {
            llChildInfo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            llNoChild.setVisibility(View.GONE);
            llAddressContainer.setVisibility(View.GONE);

            exchangeDetailAdapter.setChildInfoBean(childInfoBean);
        } else {
            recyclerView.setVisibility(View.GONE);
            llChildInfo.setVisibility(View.VISIBLE);
            llNoChild.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetChildListFailed(Throwable e, boolean isNetWork) {
        //关闭进度条
        dimissProgressDialog();
        // Only network failures get a toast; other failures just close the progress dialog.
        if (isNetWork) {
            ToastDialog.showToast(ExchangeDetailActivity.this, "未能获取孩子信息");
        }
    }

    @Override
    public void onExchangeSuccess(ExchangeModel exchangeModel) {
        // Sends the success status on RxBus before the result screen opens.
        ExchangeStatusModel statusModel = new ExchangeStatusModel();
        statusModel.setStatusSuccess(true);
        RxBus.getInstance().send(statusModel);

        ActivityFlag flag = ActivityFlag.JUST_FINISH;
        Bundle bundle = new Bundle();
        // The remaining points come from the server response, and the "commodityType" extra is
        // filled from getExpenseType, not getCommodityType.
        bundle.putLong("leftPoints", exchangeModel.getTotalPoints());

        bundle.putLong("commodityType", exchangeDetailModel.getExpenseType());
        bundle.putString("ORDER_CODE", exchangeModel.getOrderCode());
        flag.setBundle(bundle);
        go2Next(ExchangeSuccessActivity.class, flag);
    }

    @Override
    public void onExchangeFailed(String strErr) {
        ExchangeStatusModel statusModel = new ExchangeStatusModel();
        statusModel.setStatusSuccess(false);
        RxBus.getInstance().send(statusModel);

        ActivityFlag flag = ActivityFlag.JUST_FINISH;
        Bundle bundle = new Bundle();
        bundle.putString("ERRORINFO", strErr);
        // With no server model on failure, the locally known left points are passed on unchanged.
        bundle.putLong("leftPoints", exchangeDetailModel.getLeftPoints());
        bundle.putLong("commodityType", exchangeDetailModel.getExpenseType());
        flag.setBundle(bundle);
        go2Next(ExchangeFailedActivity.class, flag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean bNoData = false;
        // Handles only request code 1 from goSelectAddr. RESULT_OK replaces the address with the
        // ADDR_INFO extra. A cancel with NO_ADDR true hides the address section and then reloads
        // through loadData.
        if(requestCode == 1) {
            if(resultCode == RESULT_OK){
                addressInfo = (AddressInfo)data.getExtras().getSerializable("ADDR_INFO");
            } else if(resultCode == RESULT_CANCELED) {
                bNoData = data.getBooleanExtra("NO_ADDR", false);
                llAddressContainer.setVisibility(View.GONE);
            }

            // A usable address is shown directly; otherwise loadData asks the presenter for the
            // default address again.
            if(addressInfo != null && !bNoData) {
                showAddrInfo(addressInfo);
            } else {
                loadData(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before super.onDestroy so bus events stop calling loadData on a screen that
        // is closing.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
