/*
 * Lets the user pick a picture from the album or take one with the camera, passes its path to
 * UploadPicService, and shows each upload's state in a list. The list holds two kinds of entries.
 * DownloadPicAddress rows stored for the current lessonId are loaded once in onCreate.
 * UploadPicDataBean entries are appended by uploadFile. Only the newest bean is kept in
 * mUploadPicDataBean, and CompressingReciver, registered in onCreate and unregistered in
 * onDestroy, marks that bean as succeeded (status 1) or failed (status -2) when a matching
 * broadcast arrives. Permission requests use codes 0 (album) and 1 (camera), and
 * onRequestPermissionsResult maps them back to the same actions.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DownloadPicAddress;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.adapter.PicAdapter;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean.UploadPicDataBean;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.dialog.ChoosePicDialog;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.network.UploadPicRequest;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.network.UploadPicResponseListener;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.service.UploadPicService;
import com.zenvevio.lib.common.customview.DrawableCenterTextView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.okhttp.OkHttpUtils;
import com.zenvevio.lib.common.utils.ListUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * All state lives in fields shared by the click handlers, the activity callbacks and the receiver,
 * and all of these run on the main thread.
 */
public class UploadPicActivity extends BaseToolbarActivity {

    @BindView(R.id.upload_pic_btn)
    DrawableCenterTextView uploadPicBtn;

    @BindView(R.id.superrecycler_view)
    SuperRecyclerView mSuperRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Built in initSuperRecycleView over mUpAndDownPicList, so every notifyDataSetChanged call
     * redraws from that same list object. It must exist before onCreate adds the stored rows.
     */
    private EfficientRecyclerAdapter<Object> mAdapter;
    /**
     * A new dialog is built on each button click. The permission and camera paths dismiss it only
     * if it is still showing.
     */
    ChoosePicDialog choosePicDialog = null;
    /**
     * Holds the last result read by CompressingReciver. A broadcast without the extra counts as
     * success, and a null intent keeps the previous value.
     */
    private boolean issucceed;
    private CompressingReciver reciver;
    /**
     * The file the camera is told to write into. It is saved in onSaveInstanceState, so the
     * handler for request 2 can still find it if the activity is recreated while the camera is
     * open.
     */
    private File imageTempFile;
    private File imageTempFolder;
    /**
     * Request code for the album picker. The camera uses the literal 2, and the permission
     * requests use their own codes 0 and 1.
     */
    private final int REQUEST_PIC_FROM_ALBUM = 1;
    private String picturePath;
    private UploadPicResponseListener mUploadPicResponseListener;
    /**
     * Typed as Object because DownloadPicAddress rows and UploadPicDataBean entries sit side by
     * side. PicAdapter is given this same list.
     */
    private List<Object> mUpAndDownPicList = new ArrayList<>();
    private String mLessonId;
    private String mLessonUid;
    private UploadPicRequest mUploadPicRequest;
    /**
     * Only the most recently started upload. A bean that has been replaced keeps whatever status
     * it had at that moment.
     */
    private UploadPicDataBean mUploadPicDataBean;
    private List<DownloadPicAddress> downloadPicAddressList;

    /*
    * 获取下载的图片列表
    * */
    public static List<DownloadPicAddress> getDownloadListFromDB(String lessonId) {
        // Returns one lesson's rows, oldest modify_time first, and never more than 500.
        return new Select().from(DownloadPicAddress.class).where("lessonId = ?", lessonId).orderBy("modify_time ASC").limit(500).execute();
    }

    /*
    * 获取数据库中是否存在相应的图片数据
    * */
    public static DownloadPicAddress getPicFromDB(String lessonId, String imgPath) {
        // Both local_path and lessonId must match, so the same path stored under another lesson is
        // not found. executeSingle gives null when no row matches.
        return (DownloadPicAddress) new Select().from(DownloadPicAddress.class).where(
                        "local_path = ?",
                        imgPath).and(
                        "lessonId = ?",
                        lessonId).orderBy
                        (
                                "modify_time ASC").executeSingle();
    }

    /*
    * 删除数据库中的图片数据
    * */
    public static void delDownloadPicFromDB() {
        // Has no where clause, so it removes the rows of every lesson.
        new Delete().from(DownloadPicAddress.class).execute();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.uploadpic_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        initBtnClick();
        // Must run before the stored rows are loaded below, because that step calls mAdapter.
        initSuperRecycleView();
        // Registered before any upload can start, so a completion broadcast is not missed. On API
        // 33 and above the flag keeps the receiver from getting broadcasts sent by other apps.
        reciver = new CompressingReciver();
        IntentFilter intentFilter = new IntentFilter("gui.com.lgimagecompressor.message.broadcast");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(reciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reciver, intentFilter);
        }
        Intent lessonIntent = getIntent();
        if (lessonIntent != null) {
            mLessonId = lessonIntent.getStringExtra("lessonId");
            mLessonUid = lessonIntent.getStringExtra("lessonUid");
        }
        // With no lessonId the query is skipped and downloadPicAddressList stays null. Stored rows
        // of other lessons are kept.
        if (!TextUtils.isEmpty(mLessonId)) {
            // Returns at most 500 rows in modify_time order, and they appear ahead of anything
            // uploadFile appends later.
            downloadPicAddressList = getDownloadListFromDB(mLessonId);
        }
        if (!ListUtils.isEmpty(downloadPicAddressList)) {
            mUpAndDownPicList.addAll(downloadPicAddressList);
            mAdapter.notifyDataSetChanged();
        }
        OkHttpUtils.getInstance().setConnectTimeout(30, TimeUnit.SECONDS);//设置连接超时时间
        OkHttpUtils.getInstance().setReadTimeout(60, TimeUnit.SECONDS);//设置读取超时时间
        OkHttpUtils.getInstance().setWriteTimeout(60, TimeUnit.SECONDS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mUploadPicRequest) {
            mUploadPicRequest.cancelRequest();
            mUploadPicResponseListener = null;
        }
        // Pairs with the registration in onCreate. The null check covers an onCreate that stopped
        // before the receiver was created.
        if (reciver != null) {
            unregisterReceiver(reciver);
        }
        if (null != mUploadPicRequest) {
            mUploadPicRequest.cancelRequest();
            mUploadPicResponseListener = null;
        }
    }

    private void initBtnClick() {
        uploadPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "Build.MANUFACTURERL:" + Build.MANUFACTURER);
                String[] items;
                // For this manufacturer only the album item is offered, so position 1 never occurs
                // there.
                if (Build.MANUFACTURER.equals("Xiaomi")) {
                    items = new String[]{"相册"};
                } else {
                    items = new String[]{"相册", "拍照"};
                }
                choosePicDialog = new ChoosePicDialog(UploadPicActivity.this, items, null);
                choosePicDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Positions follow the items array: 0 is the album and 1 is the camera.
                        // When a permission is missing, the request is made and the dialog stays
                        // open, and onRequestPermissionsResult continues the flow under the same
                        // code.
                        switch (position) {
                            case 0:
                                if (ContextCompat.checkSelfPermission(UploadPicActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(UploadPicActivity.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                                } else {
                                    //相册
                                    Intent intent_photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent_photo, REQUEST_PIC_FROM_ALBUM);
                                    choosePicDialog.dismiss();
                                }
                                break;
                            case 1:
                                // Camera and storage write are requested together. The result
                                // handler opens the camera only when both are granted.
                                if (ContextCompat.checkSelfPermission(UploadPicActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(UploadPicActivity.this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1);

                                } else {
                                    // Usecamera dismisses the dialog itself.
                                    Usecamera();
                                }
                                break;
                        }
                    }
                });
                choosePicDialog.isTitleShow(false)//
                        .cornerRadius(2)//
                        .itemTextColor(Color.parseColor("#676666"))//
                        .itemTextSize(15)//
                        .itemHeight(52f)//
                        .cancelText(Color.parseColor("#676666"))//
                        .cancelTextSize(15)//
                        .dividerColor(Color.parseColor("#E0E0E0"))//
                        .lvBgColor(Color.WHITE)//
                        .show();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera falls through to super without doing anything.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC_FROM_ALBUM:
                    // The picker returns a content Uri. Its DATA column is queried to get a file
                    // path, because uploadFile and the stored rows match on paths.
                    Uri uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver()
                            .query(uri, filePathColumn, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(columnIndex);
                    cursor.close();
                    // Suffix match ignores case, and any name ending in these letters, even
                    // without a dot, is accepted.
                    String lowerPath = path != null ? path.toLowerCase(Locale.US) : null;
                    if (lowerPath != null && (lowerPath.endsWith("jpg") || lowerPath.endsWith("bmp") ||
                            lowerPath.endsWith("jpeg") || lowerPath.endsWith("gif") || lowerPath.endsWith("png"))) {
                        // A null DATA value skips this branch and shows the invalid-picture toast.
                        picturePath = path;
                        uploadFile(picturePath);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("图片无效");
                    }
                    break;
                case 2://拍照后， 获取原始照片
                    // This is the file Usecamera passed as EXTRA_OUTPUT, or the one restored from
                    // saved state after recreation.
                    if (imageTempFile != null) {
                        picturePath = imageTempFile.getAbsolutePath();
                        uploadFile(picturePath);
                    } else {
                        showToast("未能获得图片");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates an empty file named zm_ plus StringUtils.getRandomString(15) plus .jpg, in a
     * zenvevio folder under the external cache dir. It then starts the camera with request code 2
     * so the photo is written there.
     */
    private void Usecamera() {
        String tempFileNameStr = "zm_" + StringUtils.getRandomString(15) + ".jpg";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                imageTempFolder = new File(getExternalCacheDir() + File.separator + "zenvevio");
                if (!imageTempFolder.exists()) {
                    imageTempFolder.mkdirs();
                }
                imageTempFile = new File(imageTempFolder, tempFileNameStr);
                // The file is created before the camera starts. An IOException here lands in the
                // catch below and shows the storage toast.
                imageTempFile.createNewFile();
                if (imageTempFile != null) {
                    Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = Uri.fromFile(imageTempFile);
                    intent_camera.putExtra("orientation", 0);
                    intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent_camera.putExtra("return-data", true);
                    // The result comes back through onActivityResult under request code 2.
                    startActivityForResult(intent_camera, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("没有找到储存目录");
            }
        } else {
            showToast("请确认已经插入SD卡");
        }

        // Runs after every outcome, including both error toasts, so the dialog never stays open.
        if (null != choosePicDialog && choosePicDialog.isShowing()) {
            choosePicDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //只有需要权限并且权限回调成功的时候执行业务流程
        //在获取到权限和通知到权限失败都需要做处理
        if (requestCode == 0) {
            //有权限的监听
            //获取系统相册
            if (grantResults.length > 0 && permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Same action as the album branch of the click handler, reached once the
                // permission is granted.
                Intent intent_photo = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent_photo, REQUEST_PIC_FROM_ALBUM);
                if (null != choosePicDialog && choosePicDialog.isShowing()) {
                    choosePicDialog.dismiss();
                }
            } else {
                if (null != choosePicDialog && choosePicDialog.isShowing()) {
                    choosePicDialog.dismiss();
                }
                ToastDialog.showToast(this, "哎呀，权限一不小心被禁止了。");
            }
        } else if (requestCode == 1) {
            //有权限的监听
            //拍照
            if (grantResults.length > 1 && permissions.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.CAMERA)) {
                // The second entry is the storage write permission requested alongside the camera.
                // A grant of the camera alone still ends in the denial toast.
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED && permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Usecamera();
                } else {
                    if (null != choosePicDialog && choosePicDialog.isShowing()) {
                        choosePicDialog.dismiss();
                    }
                    ToastDialog.showToast(this, "哎呀，权限一不小心被禁止了。");
                }
            } else {
                if (null != choosePicDialog && choosePicDialog.isShowing()) {
                    choosePicDialog.dismiss();
                }
                ToastDialog.showToast(this, "哎呀，拍照权限一不小心被禁止了。");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * When uploadFile appends a new bean, the old entry is removed, so a retried picture moves to
     * the end of the list.
     */
    public void retryUploadFile(UploadPicDataBean uploadPicDataBean) {
        // previousBean tells whether uploadFile started a new upload. If the path already has a
        // stored row for this lesson, mUploadPicDataBean stays the same and the failed entry stays
        // in the list.
        if (null != uploadPicDataBean) {
            picturePath = uploadPicDataBean.local_path;
            UploadPicDataBean previousBean = mUploadPicDataBean;
            uploadFile(uploadPicDataBean.local_path);
            if (mUploadPicDataBean != previousBean) {
                mUpAndDownPicList.remove(uploadPicDataBean);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A row loaded for this lesson with a non-empty local_path is found again by getPicFromDB.
     * uploadFile then shows the already-uploaded toast, and the row stays where it is.
     */
    public void retryUploadFile(DownloadPicAddress downloadPicAddress) {
        if (null != downloadPicAddress) {
            picturePath = downloadPicAddress.local_path;
            UploadPicDataBean previousBean = mUploadPicDataBean;
            uploadFile(downloadPicAddress.local_path);
            if (mUploadPicDataBean != previousBean) {
                mUpAndDownPicList.remove(downloadPicAddress);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void uploadFile(String filePath) {
        // Disabled before the lookup so a second pick cannot start while one is pending. The
        // duplicate branch turns it back on at once; otherwise CompressingReciver does.
        uploadPicBtn.setEnabled(false);
        DownloadPicAddress downloadPicAddress = getPicFromDB(mLessonId, filePath);
        // Skips the upload when a row exists for this path: UploadPicService saves one only after
        // an upload succeeds.
        if (null != downloadPicAddress && !TextUtils.isEmpty(downloadPicAddress.local_path)) {
            showToast("该图片已经上传过了");
            uploadPicBtn.setEnabled(true);
        } else {
            // Each new bean starts at progress 0 with status -1. The receiver later sets progress
            // to 100 with status 1 or -2.
            mUploadPicDataBean = new UploadPicDataBean();
            mUploadPicDataBean.upload_progress = 0;
            mUploadPicDataBean.local_path = filePath;
            mUploadPicDataBean.upload_status = -1;
            mUpAndDownPicList.add(mUploadPicDataBean);
            mAdapter.notifyDataSetChanged();
            // Sends the path and both lesson extras to UploadPicService. If the launching intent
            // had no lessonId, the lesson extras are sent as null.
            Intent intent = new Intent(UploadPicActivity.this, UploadPicService.class);
            intent.putExtra("filePath", filePath);
            Log.i("testfile", "to--");
            intent.putExtra("mLessonId", mLessonId);
            intent.putExtra("mLessonUid", mLessonUid);
            startService(intent);
        }
    }

    /**
     * Updates only the bean held in mUploadPicDataBean when the broadcast arrives. Earlier beans
     * are not touched.
     */
    private class CompressingReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                issucceed = intent.getBooleanExtra("issucceed", true);

            }
            Log.i("testfile", "issucceed=" + issucceed);
            // Turned back on after every broadcast, whether it reports success or failure.
            uploadPicBtn.setEnabled(true);
            if (!issucceed) {
                if (null != mUploadPicDataBean) {
                    // Both branches set progress to 100, so only the status separates failure (-2)
                    // from success (1).
                    mUploadPicDataBean.setUpload_progress(100);
                    mUploadPicDataBean.setUpload_status(-2);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (null != mUploadPicDataBean) {
                    mUploadPicDataBean.setUpload_progress(100);
                    mUploadPicDataBean.setUpload_status(1);
                    Log.i("testfile", "upload_success----过来-");
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void initSuperRecycleView() {
        mLayoutManager = getLayoutManager();
        mSuperRecyclerView.setLayoutManager(mLayoutManager);
        // Load-more is switched off, so the list only ever shows what this screen adds.
        mSuperRecyclerView.setLoadingMore(false);
        mSuperRecyclerView.setRefreshingColorResources(
                R.color.colorPrimary
                , R.color.colorPrimaryDark
                , R.color.colorAccent
                , R.color.textColorLight);
        mSuperRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // A transparent 10-pixel divider works as spacing between rows.
        mSuperRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .colorResId(android.R.color.transparent)
                .size(10)
                .build());
        // The adapter takes mUpAndDownPicList itself, so later add and remove calls show up after
        // notifyDataSetChanged.
        mAdapter = new PicAdapter(mUpAndDownPicList);
        mSuperRecyclerView.setAdapter(mAdapter);
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    private void initTitle() {
        setToolbarLeftDrawableId(
                R.mipmap.back_btn
        );
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setToolbarMidString(
                R.string.title_upload_pic
        );

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // File is Serializable, so the pending camera file survives recreation. When no photo
            // was started, null is stored.
            outState.putSerializable("currentfilepath", imageTempFile);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the file onActivityResult needs for request 2. Without it, a recreated
            // activity would show the no-picture toast.
            imageTempFile = (File) savedInstanceState.getSerializable("currentfilepath");
        }
    }
}
