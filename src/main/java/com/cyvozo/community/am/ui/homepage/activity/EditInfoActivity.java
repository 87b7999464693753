/*
 * Runs the profile-editing screen, where the user sees and changes their avatar, nickname,
 * introduction, name, job and education. At start it fetches the user info through the presenter,
 * and the parent info, job list and education list straight from the API. Text fields are edited
 * in ModifyInfoActivity and come back through onActivityResult under request codes 100 to 102. Job
 * and education are picked from the fetched lists and saved at once. A new avatar comes from the
 * camera (request 1) or from a Matisse album pick (request 2) and goes to CropActivity; the
 * finished image path returns as an ImageMessage event on EventBus.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gyf.barlibrary.ImmersionBar;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BaseMvpActivity;
import com.cyvozo.community.am.base.view.CircleImageView;
import com.cyvozo.community.am.ui.homepage.model.ImageMessage;
import com.cyvozo.community.am.ui.homepage.model.ParentInfoModel;
import com.cyvozo.community.am.ui.homepage.model.ResponseBean;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.homepage.presenter.EditInfoPresenter;
import com.cyvozo.community.am.ui.homepage.utils.CropUtil;
import com.cyvozo.community.am.ui.homepage.view.EditInfoView;
import com.cyvozo.community.am.ui.homepage.widgets.SetHeadDialog;
import com.cyvozo.community.am.utils.RxSchedulersHelper;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the MVP view for EditInfoPresenter. It is also the click listener for the head row, and
 * the HeadSetListener that SetHeadDialog calls back with the user's avatar choice.
 */
public class EditInfoActivity extends BaseMvpActivity<EditInfoView, EditInfoPresenter> implements View.OnClickListener, EditInfoView, SetHeadDialog.HeadSetListener {
    /**
     * Bound by ButterKnife to an id from another module's R class. initView looks it up again with
     * this module's R id and overwrites the bound value.
     */
    @BindView(com.zenvevio.lib.play.R.id.iv_head)
    CircleImageView mHeadImg;
    @BindView(com.zenvevio.lib.play.R.id.head_set)
    RelativeLayout mHead_set;
    @BindView(com.cyvozo.parents.am.R.id.item_right_nick)
    RelativeLayout mNickItem;
    @BindView(com.cyvozo.parents.am.R.id.right_text_nick)
    TextView mNickTv;
    @BindView(com.cyvozo.parents.am.R.id.right_text_introduction)
    TextView mIntroductionTv;
    @BindView(com.cyvozo.parents.am.R.id.rl_introduction)
    RelativeLayout mRlIntro;
    @BindView(com.cyvozo.parents.am.R.id.item_right_name)
    RelativeLayout mNameItem;
    @BindView(com.cyvozo.parents.am.R.id.right_text_name)
    TextView mNameTv;
    @BindView(R.id.back)
    ImageView mImgBack;
    @BindView(com.cyvozo.parents.am.R.id.item_right_job)
    RelativeLayout mJobItem;
    @BindView(com.cyvozo.parents.am.R.id.right_text_job)
    TextView mJobTv;
    @BindView(com.cyvozo.parents.am.R.id.item_right_edu)
    RelativeLayout mEduItem;
    @BindView(com.cyvozo.parents.am.R.id.right_text_edu)
    TextView mEduTv;
    @BindView(com.zenvevio.lib.play.R.id.ll_container)
    LinearLayout mLayout;

    /**
     * Holds the Uris returned by Matisse. Only the first is read, because the picker is limited to
     * one image.
     */
    private List<Uri> mSelected;
    /**
     * Points to the file the camera app writes to. It is set just before the camera intent is sent
     * and read back in onActivityResult case 1. It is kept in the saved instance state because the
     * activity may be recreated while the camera app is in front.
     */
    private Uri uriForCamera;

    private Bitmap mBitmap;
    /**
     * A new picker is built on every tap on the job row, so this only refers to the most recent
     * one.
     */
    private OptionsPickerView jobsPick;
    /**
     * Starts empty and is replaced whole by getJobs once the server answers. If the user opens the
     * picker before then, the picker shows no options.
     */
    private ArrayList<String> jobItem = new ArrayList<>();
    private OptionsPickerView eduPick;
    /**
     * Same life as jobItem, filled by getEducations.
     */
    private ArrayList<String> eduItem = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @NonNull
    @Override
    public EditInfoPresenter createPresenter() {
        return new EditInfoPresenter();
    }

    @Override
    public void initView() {
        // Must come before any use of the @BindView fields; until this runs they are null.
        ButterKnife.bind(this);
        // 初始化沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // Registration lets onImagePathEvent receive ImageMessage events. It is paired with
        // unregister in onDestroy; without that pairing the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        // Replaces the ButterKnife bindings with lookups using this module's R ids. The click
        // listener below goes on the view found here.
        mHead_set = (RelativeLayout) findViewById(R.id.head_set);
        mHeadImg = (CircleImageView) findViewById(R.id.iv_head);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.me_head_default);
        mHead_set.setOnClickListener(this);

        // The three requests run independently with no set order. Each one only touches its own
        // text views or list, so it does not matter which returns first.
        getParentInfo();
        getJobs();
        getEducations();

        // In teacher mode the container holding the parent-only rows is hidden; otherwise it is
        // shown.
        if (CommunityStore.getInstance().isTeacherMode()) {
            mLayout.setVisibility(View.GONE);
        } else {
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread, so Glide can load into the view directly. The event carries
     * the image path produced after cropping.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImagePathEvent(ImageMessage event) {
        Glide.with(this).load(event.getImagePath()).into(mHeadImg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Starts the first, non-refresh fetch. The result is expected back in setData through the
        // EditInfoView contract.
        loadData(false);
    }

    /**
     * Overwrites a field only when the server value is non-empty, so an empty avatar, nickname or
     * introduction keeps whatever the layout shows. The avatar is loaded into a SimpleTarget and
     * the drawable is set by hand rather than loaded straight into the view.
     */
    @Override
    public void setData(UserInfoModel data) {
        if (!StringUtils.isEmpty(data.getUserBasicInfo().getAvatar())) {
            Glide.with(this).load(data.getUserBasicInfo().getAvatar()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    mHeadImg.setImageDrawable(resource);
                }
            });

        }
        if (!StringUtils.isEmpty(data.getUserBasicInfo().getNickName())) {
            mNickTv.setText(data.getUserBasicInfo().getNickName());
            // Switches from the hint-like default colour to dark text once a real value is shown.
            mNickTv.setTextColor(Color.parseColor("#333333"));
        }
        if (!StringUtils.isEmpty(data.getUserBasicInfo().getIntroduction())) {
            mIntroductionTv.setText(data.getUserBasicInfo().getIntroduction());
            mIntroductionTv.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The stored user id is passed as an int, and the refresh flag is passed through
        // unchanged.
        getPresenter().getUserInfo(CommunityStore.getInstance().getUserIdAsInt(), pullToRefresh);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    /**
     * Every tap builds the ModifyInfoActivity intent, even for branches that never use it. Request
     * codes 100, 101 and 102 must match the cases in onActivityResult. The "title" extra sent out
     * is a string resource id (an int), while the result comes back as a String under the same
     * key.
     */
    @OnClick({2131820715, 2131821145, 2131821128, 2131821139, 2131821134, 2131821124})
    public void onClickItemView(View view) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.item_right_nick) {
            intent.putExtra("title", R.string.nick_hint);
            startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.rl_introduction) {
            intent.putExtra("title", R.string.introduction_hint);
            startActivityForResult(intent, 101);
        } else if (view.getId() == R.id.item_right_name) {
            intent.putExtra("title", R.string.name_hint);
            startActivityForResult(intent, 102);
        } else if (view.getId() == R.id.item_right_job) {
            initJobPicker();
        } else if (view.getId() == R.id.item_right_edu) {
            initEduPicker();
        }
    }

    /**
     * On confirm, the chosen index is checked against the current list, and the job is then shown
     * and posted. For example, with jobItem ["A","B","C"] and index 1, "B" is displayed and
     * saveJob("B") runs. An index past the end, which can happen when the list is empty, is
     * ignored.
     */
    private void initJobPicker() {
        jobsPick = new OptionsPickerView.Builder(EditInfoActivity.this, new
                OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (options1 >= jobItem.size()) {
                            return;
                        }
                        String job = jobItem.get(options1);
                        mJobTv.setText(job);
                        saveJob(job);
                    }
                }).setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")
                .setBgColor(0xfff5f5f5)
                .setSubmitColor(0xffef4c4f)
                .setCancelColor(0xffef4c4f)
                .setTextColorCenter(0xff666666)
                .setTitleBgColor(0xffffffff)
                .setDividerColor(0xffDDDDDD)
                .setSelectOptions(2)//初始化选中项
                .setLineSpacingMultiplier(2.0f)
                .build();
        // Hands the picker the list object current at this moment; a later getJobs reply does not
        // change an already open picker.
        jobsPick.setPicker(jobItem);
        jobsPick.show();
    }

    /**
     * Mirrors initJobPicker, using eduItem and saveEducation. For example, index 0 of ["X","Y"]
     * shows "X" and posts it.
     */
    private void initEduPicker() {
        eduPick = new OptionsPickerView.Builder(EditInfoActivity.this, new
                OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (options1 >= eduItem.size()) {
                            return;
                        }
                        String edu = eduItem.get(options1);
                        mEduTv.setText(edu);
                        saveEducation(edu);
                    }
                }).setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")
                .setBgColor(0xfff5f5f5)
                .setSubmitColor(0xffef4c4f)
                .setCancelColor(0xffef4c4f)
                .setTextColorCenter(0xff666666)
                .setTitleBgColor(0xffffffff)
                .setDividerColor(0xffDDDDDD)
                .setSelectOptions(2)//初始化选中项
                .setLineSpacingMultiplier(2.0f)
                .build();
        eduPick.setPicker(eduItem);
        eduPick.show();
    }


    /**
     * Fills the name, job and education rows from the parent-info endpoint. Each empty field gets
     * its hint string as text and keeps the default colour. Each filled field gets the value,
     * black_33 colour and a cleared hint, so the row stops looking unfilled.
     */
    public void getParentInfo() {
        CommunityRetrofitManager.getInstance().getApi().getParentInfo()
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ParentInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected boolean onHandlerErr(int errCode, String errDesc, boolean isFromServer) {
                        return false;
                    }

                    @Override
                    public void onSucceed(ParentInfoModel parentInfoModel) throws Exception {
                        if (StringUtils.isEmpty(parentInfoModel.getName())) {
                            mNameTv.setText(getResources().getString(R.string.name_hint));
                        } else {
                            mNameTv.setText(parentInfoModel.getName());
                            mNameTv.setTextColor(getResources().getColor(R.color.black_33));
                            mNameTv.setHint("");
                        }
                        if (StringUtils.isEmpty(parentInfoModel.getJob())) {
                            mJobTv.setText(getResources().getString(R.string.job_hint));
                        } else {
                            mJobTv.setText(parentInfoModel.getJob());
                            mJobTv.setTextColor(getResources().getColor(R.color.black_33));
                            mJobTv.setHint("");
                        }
                        if (StringUtils.isEmpty(parentInfoModel.getEducation())) {
                            mEduTv.setText(getResources().getString(R.string.edu_hint));
                        } else {
                            mEduTv.setText(parentInfoModel.getEducation());
                            mEduTv.setTextColor(getResources().getColor(R.color.black_33));
                            mEduTv.setHint("");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces the job list reference rather than merging into it, so each reply fully defines the
     * picker's options.
     */
    private void getJobs() {
        CommunityRetrofitManager.getInstance().getParentsApi().getJob()
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ArrayList<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected boolean onHandlerErr(int errCode, String errDesc, boolean isFromServer) {
                        return false;
                    }

                    @Override
                    public void onSucceed(ArrayList<String> strings) throws Exception {
                        jobItem = strings;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same as getJobs, for the education options behind eduPick.
     */
    private void getEducations() {
        CommunityRetrofitManager.getInstance().getParentsApi().getEducations()
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ArrayList<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected boolean onHandlerErr(int errCode, String errDesc, boolean isFromServer) {
                        return false;
                    }

                    @Override
                    public void onSucceed(ArrayList<String> strings) throws Exception {
                        eduItem = strings;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the job as a single-key map under "parentJob". On success the response object's
     * toString is shown as a toast. The row text was already updated by the picker before this
     * request was made.
     */
    public void saveJob(String job) {
        Map<String, Object> map = new HashMap<>();
        map.put("parentJob", job);
        CommunityRetrofitManager.getInstance().getParentsApi().saveJob(map)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected boolean onHandlerErr(int errCode, String errDesc, boolean isFromServer) {
                        return false;
                    }

                    @Override
                    public void onSucceed(ResponseBean responseBean) throws Exception {
                        ToastUtils.show(responseBean.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the education under "parentEducation". Unlike saveJob, success shows nothing to the
     * user.
     */
    public void saveEducation(String education) {
        Map<String, Object> map = new HashMap<>();
        map.put("parentEducation", education);
        CommunityRetrofitManager.getInstance().getParentsApi().saveEducations(map)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected boolean onHandlerErr(int errCode, String errDesc, boolean isFromServer) {
                        return false;
                    }

                    @Override
                    public void onSucceed(ResponseBean responseBean) throws Exception {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * initView registers this listener only on the head row. Choosing from the dialog calls back
     * into takePhoto or chooseFromAlbums through the HeadSetListener passed here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar) {
            finish();
        } else if (v.getId() == R.id.head_set) {
            SetHeadDialog setHeadDialog = new SetHeadDialog(this, R.style.BaseDialog);
            setHeadDialog.setHeadSetListener(this);
            setHeadDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the camera target so that case 1 in onActivityResult still has a Uri after the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uriForCamera", uriForCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the Uri saved above; the key must match the one used in onSaveInstanceState.
        uriForCamera = savedInstanceState.getParcelable("uriForCamera");
    }

    /**
     * Only RESULT_OK is handled, so a cancelled edit, capture or pick leaves the screen as it was.
     * For 100 to 102 the new text comes back in the "title" extra and is shown in dark colour.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    mNickTv.setText(data.getStringExtra("title"));
                    mNickTv.setTextColor(getResources().getColor(R.color.black_33));
                    break;
                case 101:
                    mIntroductionTv.setText(data.getStringExtra("title"));
                    mIntroductionTv.setTextColor(getResources().getColor(R.color.black_33));
                    break;
                case 102:
                    mNameTv.setText(data.getStringExtra("title"));
                    mNameTv.setTextColor(getResources().getColor(R.color.black_33));
                    break;
                // The camera has written to uriForCamera, and that Uri is handed to CropActivity
                // as a string. The crop is started without a request code, so its outcome does not
                // return here.
                case 1:
                    Intent intent1 = new Intent(this, CropActivity.class);
                    intent1.putExtra("selectedImage", uriForCamera.toString());
                    startActivity(intent1);
                    break;
                // maxSelectable(1) means the first Uri is the only one, and it goes to
                // CropActivity the same way as the camera image.
                case 2:
                    mSelected = Matisse.obtainResult(data);
                    Intent intent2 = new Intent(this, CropActivity.class);
                    intent2.putExtra("selectedImage", mSelected.get(0).toString());
                    startActivity(intent2);
                default:
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 comes from chooseFromAlbums and code 4 from takePhoto. A grant repeats the step
        // that was blocked, so the user does not have to tap again.
        switch (requestCode) {
            case 3:
                // Only the first result is checked. It is the storage permission, the only one
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Matisse.from(EditInfoActivity.this)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .imageEngine(new GlideEngine())
                            .forResult(2);
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                // Code 4 asked for CAMERA and WRITE_EXTERNAL_STORAGE together, but only the first
                // result, CAMERA, decides whether to go on.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When external storage is not mounted, nothing is launched and no message is
                    // shown.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // Must be assigned before startActivityForResult, because case 1 in
                        // onActivityResult reads this field.
                        uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了", Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    /**
     * Only the CAMERA permission is checked here. Below Android M nothing can be requested at
     * runtime, so a missing permission leads to no action.
     */
    @Override
    public void takePhoto() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 4);
            }
        } else {
            // Same launch path as request code 4 in onRequestPermissionsResult: make a file, point
            // EXTRA_OUTPUT at it, and wait for result code 1.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                uriForCamera = Uri.fromFile(CropUtil.createImageStoragePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * 从相册选择图片
     */
    @Override
    public void chooseFromAlbums() {
        // The album picker is gated on storage, with request code 3. After a grant,
        // onRequestPermissionsResult opens the same picker.
        int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 3);
            }
        } else {
            Matisse.from(EditInfoActivity.this)
                    .choose(MimeType.ofImage())
                    .countable(false)
                    .maxSelectable(1)
                    .imageEngine(new GlideEngine())
                    .forResult(2);
        }
    }

    /**
     * Uploads the file at picPath as multipart form data: the file goes under part name "file"
     * with its own name, plus a fixed text part. An empty path only shows a failure toast. The
     * call is enqueued and does not block the caller.
     */
    public static void uploadPic(String picPath) {
        if (!StringUtils.isEmpty(picPath)) {
            File file = new File(picPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            // add another part within the multipart request
            String descriptionString = "This is a description";
            RequestBody description =
                RequestBody.create(
                    MediaType.parse("multipart/form-data"), descriptionString);

            //调用上传图像接口
            Call<CommunityHttpResponse<ArrayList<String>>> call = CommunityRetrofitManager.getInstance().getApi().upload(description, body);
            call.enqueue(new Callback<CommunityHttpResponse<ArrayList<String>>>() {
                @Override
                public void onResponse(Call<CommunityHttpResponse<ArrayList<String>>> call, Response<CommunityHttpResponse<ArrayList<String>>> response) {
                    //上传成功调用保存用户头像接口
                    CommunityHttpResponse<ArrayList<String>> result = response.body();
                    // Stops unless the HTTP call succeeded and returned at least one entry. For
                    // example, a body whose data is ["u1"] leads to saveAvatar("u1"); an empty
                    // list leads to nothing.
                    if (!response.isSuccessful() || result == null || result.getData() == null || result.getData().isEmpty()) {
                        return;
                    }
                    saveAvatar(result.getData().get(0));
                }

                // Network failures are dropped without any message to the user.
                @Override
                public void onFailure(Call<CommunityHttpResponse<ArrayList<String>>> call, Throwable t) {

                }
            });
        } else {
            ToastUtils.showToast("图片更新失败！");
        }
    }

    /**
     * Sends the uploaded avatar value to the save endpoint. Every callback here is empty, so
     * neither the UI nor the caller learns the outcome.
     */
    public static void saveAvatar(String avatar) {
        CommunityRetrofitManager.getInstance().getApi().saveAvatar(avatar)
            .compose(RxSchedulersHelper.observableSwitch())
            .subscribe(new BaseCommunityObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                protected boolean onHandlerErr(int errCode, String errDesc, boolean isFromServer) {
                    return false;
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                }

                @Override
                public void onSucceed(String string) throws Exception {

                }

                @Override
                public void onComplete() {

                }
            });
    }
}
