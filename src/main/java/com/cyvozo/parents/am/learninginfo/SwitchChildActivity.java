/*
 * Lists the user's children and lets the user switch the current child, unbind one in an edit
 * mode, or open AddChildInfoActivity to add one. MyChildPresenterImp does the loading, switching
 * and unbinding, and reports back through the MyChildView callbacks (showChildList, switchSuccess,
 * unBindSuccess, getChildListFail, progress). Those callbacks read the positions recorded by the
 * list listener. A successful switch or unbind sends a SwitchChildStatus on RxBus. Leaving through
 * the toolbar back or the back key returns result code 40002 carrying currentName.
 */
package com.cyvozo.parents.am.learninginfo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.learninginfo.adapter.ChildListAdapter;
import com.cyvozo.parents.am.learninginfo.adapter.OnItemListener;
import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.cyvozo.parents.am.learninginfo.bean.SwitchChildStatus;
import com.cyvozo.parents.am.learninginfo.presenter.MyChildPresenterImp;
import com.cyvozo.parents.am.learninginfo.view.MyChildView;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.rxbus.RxBus;

import java.util.ArrayList;

public class SwitchChildActivity extends BaseToolbarActivity implements View.OnClickListener, LoadingLayout.onReloadListener, MyChildView {

    @BindView(R.id.child_list)
    RecyclerView mChildRecyclerView;

    @BindView(R.id.cancel_bind_btn)
    Button mCancelBindBtn;

    @BindView(R.id.bind_child_ll)
    LinearLayout mBindLl;

    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;

    private ChildListAdapter mChildListAdapter;
    private MyChildPresenterImp mMyChildPresenter;
    //为true时点击可切换孩子,进入解绑选择后为false,默认为true
    private boolean isSwitchMode = true;
    /**
     * Replaced on every showProgress call; hideProgress dismisses only the latest one.
     */
    private ProgressDialog mProgressDialog;
    //当前选中的学生位置
    private int currentPosition;
    //解绑学生的位置
    private int unBindPosition = -1;
    //当前学生的姓名
    private String currentName;
    /**
     * Starts as the empty list given to the adapter; after a non-empty load it refers to the
     * response list, and the adapter is refilled through clearAddDatas.
     */
    private ArrayList<ChildListBean.ChildList> mChildList;
    private String title;
    //判断解绑是否成功
    private boolean unBindSuccess;
    /**
     * Read in switchSuccess to choose between staying open with refreshed marks and finishing with
     * a result.
     */
    private Boolean fromPersonal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_child;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // Defaults to false when the extra is absent.
            fromPersonal = getIntent().getBooleanExtra("fromPersonal", false);
        }
        setToolbarMidString(title);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinish();
            }
        });
        mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadLayout.setOnReloadListener(this);
        // The right button toggles modes. Entering edit mode shows the unbind button and
        // checkboxes and labels the button "cancel". Leaving it restores the bind row, clears
        // every tick and the selected index.
        setToolbarRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSwitchMode) {
                    setToolbarRightString(getString(R.string.cancel));
                    isSwitchMode = false;
                    mBindLl.setVisibility(View.GONE);
                    mCancelBindBtn.setVisibility(View.VISIBLE);
                    mChildListAdapter.setShowBox(true);
                    mChildListAdapter.notifyDataSetChanged();
                } else {
                    setToolbarRightString(getString(R.string.edit));
                    isSwitchMode = true;
                    mBindLl.setVisibility(View.VISIBLE);
                    mCancelBindBtn.setVisibility(View.GONE);
                    /**每次点击取消的时候都要清空选中标签*/
                    for (int i = 0; i < mChildList.size(); i++) {
                        mChildList.get(i).setChecked(false);
                    }
                    // Reset so the unbind button cannot act on a stale selection.
                    unBindPosition = -1;
                    mChildListAdapter.setShowBox(false);
                    mChildListAdapter.notifyDataSetChanged();
                }
            }
        });
        mMyChildPresenter = new MyChildPresenterImp(this, this);
        mChildList = new ArrayList<>();
        initRecyclerView();
        // The reply arrives in showChildList or getChildListFail.
        mMyChildPresenter.getChildList();
        mCancelBindBtn.setOnClickListener(this);
        mBindLl.setOnClickListener(this);
    }

    /**
     * currentName may still be null if no loaded child was marked current.
     */
    private void mFinish() {
        Intent intent = new Intent();
        intent.putExtra("currentName", currentName);
        setResult(40002, intent);
        finish();
    }

    private void initRecyclerView() {
        mChildRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChildListAdapter = new ChildListAdapter(this, mChildList);
        mChildRecyclerView.setAdapter(mChildListAdapter);
        mChildListAdapter.setOnItemListener(new OnItemListener() {
            @Override
            public void checkBoxClick(int position) {
                // Single selection: every tick is cleared, then only the tapped row is marked, and
                // its index is kept for cancelBindView.
                unBindPosition = position;
                for (ChildListBean.ChildList mChild : mChildList) {
                    mChild.setChecked(false);
                }
                mChildList.get(position).setChecked(true);
                mChildListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, int position) {
                // Stored even in edit mode; only in switch mode, and only for a child that is not
                // already current, is a confirmation shown. switchSuccess later reads this index.
                currentPosition = position;
                if (isSwitchMode) {
                    if (!mChildList.get(position).isCurrent()) {
                        showContentDialog(mChildList.get(position).getStuId(), mChildList.get(position).getName());
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_child_ll:
                Intent intent = new Intent(this, AddChildInfoActivity.class);
                // The result is checked in onActivityResult by resultCode 20001 only, not by this
                // request code.
                startActivityForResult(intent, 20002);
                break;
            case R.id.cancel_bind_btn:
                cancelBindView();
                break;
            default:
                break;
        }
    }

    private void cancelBindView() {
        // Uses the index last set by checkBoxClick, and does nothing if no box is ticked.
        if (unBindPosition < 0 || unBindPosition >= mChildList.size()) {
            return;
        }
        mMyChildPresenter.unBindStudent(mChildList.get(unBindPosition).getStuId());
    }

    @Override
    public void showProgress(String msg) {
        mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void showChildList(ChildListBean childListBean) {
        // Status 2 is set for every response, whether empty or not.
        mLoadLayout.setStatus(2);
        // With a null or empty list the app is flagged as having no child and the right button
        // text is blanked. After an unbind, currentName becomes an empty string.
        if (childListBean.getList() != null && childListBean.getList().size() > 0) {
            mChildList = childListBean.getList();
            mChildListAdapter.clearAddDatas(childListBean.getList());
            setToolbarRightString("编辑");
            // If several entries are flagged current, the last one wins.
            for (int i = 0; i < mChildList.size(); i++) {
                if (mChildList.get(i).isCurrent()) {
                    currentName = mChildList.get(i).getName();
                }
            }
        } else {
            ((BaseApplication) getApplicationContext()).setHasChild(false);
            setToolbarRightString("");
            if (unBindSuccess) {
                currentName = "";
            }
        }
    }

    @Override
    public void getChildListFail() {
        mLoadLayout.setStatus(-1);
    }

    @Override
    public void unBindSuccess() {
        mCancelBindBtn.setVisibility(View.GONE);
        mBindLl.setVisibility(View.VISIBLE);
        isSwitchMode = true;
        setToolbarRightString(getString(R.string.edit));
        mChildListAdapter.setShowBox(false);
        unBindPosition = -1;
        mChildListAdapter.clearDatas();
        mMyChildPresenter.getChildList();
        unBindSuccess = true;
        SwitchChildStatus switchChildSuccess = new SwitchChildStatus();
        switchChildSuccess.switchChildSuccess = true;
        RxBus.getInstance().send(switchChildSuccess);
    }

    @Override
    public void switchSuccess() {
        // Uses the index from the last row tap, which is the row confirmed in showContentDialog.
        currentName = mChildList.get(currentPosition).getName();
        SwitchChildStatus switchChildSuccess = new SwitchChildStatus();
        switchChildSuccess.switchChildSuccess = true;
        RxBus.getInstance().send(switchChildSuccess);
        // Opened with fromPersonal true, the screen stays: only the chosen row is flagged current
        // and the adapter is refilled. Otherwise it finishes with the result.
        if(fromPersonal){
            for (int i = 0; i < mChildList.size(); i++) {
                if (i == currentPosition) {
                    mChildList.get(currentPosition).setCurrent(true);
                } else {
                    mChildList.get(i).setCurrent(false);
                }
            }
            mChildListAdapter.clearAddDatas(mChildList);
        }else {
            mFinish();
        }
    }

    /**
     * Asks for confirmation before switching; the right button logs an event and asks the
     * presenter to switch. Success comes back in switchSuccess.
     */
    public void showContentDialog(String stuId, String content) {
        CommonDialogStyle commonDialogStyle = new CommonDialogStyle("是否将孩子切换为" + content + "?", "取消", "确定", true, 0, 0, 0, 3, "切换孩子", true, 0);
        WithoutFoxDialog withoutFoxDialog = new WithoutFoxDialog(this, commonDialogStyle, new WithoutFoxDialog.dialogOnClickListener() {
            @Override
            public void leftBtnOnclick(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void rightBtnOnclick(Dialog dialog) {
                StatisticalBurialAgent.onEvent(SwitchChildActivity.this, "my_haiziqiehuang");
                mMyChildPresenter.switchStudent(stuId);
                dialog.cancel();
            }
        });
        withoutFoxDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 20001 triggers a fresh list load.
        if (resultCode == 20001) {
            mMyChildPresenter.getChildList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFinish();
            // Returning false after mFinish skips the superclass back-key handling.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onReload() {
        // Called by the loading layout's reload action and simply repeats the list request.
        mMyChildPresenter.getChildList();
    }


}
