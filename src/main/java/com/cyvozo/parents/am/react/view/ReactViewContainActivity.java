/*
 * Hosts a React Native screen whose component name and props come from the launching intent, and
 * gives the JavaScript side methods for login watching, analytics events, third-party sharing
 * through the Umeng SDK and course replay. A share goes from shareWithGetPoints or beginToShare to
 * beginShare, which stores the share details in fields. When a local picture is given, beginShare
 * asks for storage permission and onActivityResult finishes the share; otherwise it calls
 * shareToThird at once. umShareListener then reports the result to the server and removes the
 * copied picture. Course replay runs onCourseReplay, then checkPermission, then toReview, resuming
 * from onRequestPermissionsResult when permission has to be requested first.
 */
package com.cyvozo.parents.am.react.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.react.base.BaseReactActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.umengshare.presenter.ReportSharePresenterImpl;
import com.cyvozo.parents.am.umengshare.view.DispalyShareStatus;
import com.cyvozo.parents.am.umengshare.view.ReportShareView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.FileUtils;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.play.ReviewLessonActivity;
import com.zenvevio.lib.play.bean.VideoSource;
import com.zenvevio.lib.videoplayer.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Many fields hold the state of the share in progress, because the permission round trip splits
 * one share across beginShare and onActivityResult; a later share overwrites them.
 */
public class ReactViewContainActivity extends BaseReactActivity {

    /**
     * Read from the "target" extra; getMainComponentName returns it, so it stays null until
     * parseActivityParams has run.
     */
    private String targetComponentName;
    private Bundle targetParams;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private String title;
    private String imageurl;
    private String contentText;
    private String jumpUrl;
    private Subscription rxSubscription;
    private File imageFile;
    private String imagePath;
    private String imageAddress;
    private String shareReportType;
    private ReportSharePresenterImpl reportSharePresenterImpl;
    private Map<String, Object> courseReviewMaps;    //课程回顾所需数据

    @Override
    public String getMainComponentName() {
        return targetComponentName;
    }

    @Override
    public Bundle getMainComponentParams() {
        return targetParams;
    }

    @Override
    public void parseActivityParams() {
        // The launching intent must carry a "target" string naming the component and a "params"
        // bundle that becomes its initial props.
        Bundle bundle = getIntent().getExtras();
        targetComponentName = bundle.getString("target");
        targetParams = bundle.getBundle("params");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 用户登录监听是否用户登录
     *
     * @param listener
     */
    public void onGetLoginStatus(final OnLoginStatusListener listener) {
        // Every object posted on the bus reaches this action, but only a LoginStatus event with a
        // stored user calls the listener, which receives the user read from DbUtils.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof LoginStatus && DbUtils.getUser() != null) {
                    listener.onLoginSuccess(DbUtils.getUser());
                }
            }
        });
    }

    public interface OnLoginStatusListener {
        void onLoginSuccess(UserTable userTable);

    }

    public void toLogin() {
        startActivity(new Intent(ReactViewContainActivity.this, LoginActivity.class));
    }

    /**
     * 友盟统计 react native接口
     *
     * @param index
     */
    public void umengOnEvent(String index, String des) {
        // index and des are checked separately, so one call can log two events: index "1" with des
        // "Rule" logs the second poster event and the rule event, and any other values log
        // nothing.
        if (!StringUtils.isEmpty(index)) {
            /**
             * 海报样式埋点
             */
            if ("0".equals(index)) {
                StatisticalBurialAgent.onEvent(ReactViewContainActivity.this, "my_yaoqing_haibao1");
            } else if ("1".equals(index)) {
                StatisticalBurialAgent.onEvent(ReactViewContainActivity.this, "my_yaoqing_haibao2");
            }
        }
        if (!StringUtils.isEmpty(des)) {
            /**
             * 活动规则和活动明细埋点
             */
            if ("Rule".equals(des)) {
                StatisticalBurialAgent.onEvent(ReactViewContainActivity.this, "my_yaoqing_huodongguize");
            } else if ("Detail".equals(des)) {
                StatisticalBurialAgent.onEvent(ReactViewContainActivity.this, "my_yaoqing_mingxi");
            }
        }
    }


    /**
     * 第三方分享
     */
    public void shareWithGetPoints(String reportType, String shareType, String imgAddress,
                                   String linkUrl, String imgUrl, String title, String desc) {
        // shareReportType is read only by ReportToServer after a successful share, and
        // reportShareView clears it once the report finishes.
        beginToShare(shareType, imgAddress, linkUrl, imgUrl, title, desc);
        shareReportType = reportType;
    }


    public void beginToShare(String shareType, String imgAddress, String linkUrl,
                             String imgUrl, String title, String desc) {
        // An unknown shareType does nothing; each known type logs its event before the install
        // check, so the event is logged even when the client is missing and only a toast follows.
        switch (shareType) {
            case "WEIXIN":
                StatisticalBurialAgent.onEvent(ReactViewContainActivity.this, "my_yaoqing_weixing");
                if (CheckIsInstall(1)) {
                    beginShare(SHARE_MEDIA.WEIXIN, imgAddress, linkUrl, imgUrl, title, desc);
                } else {
                    ToastDialog.showToast(getApplicationContext(), "您暂时没有安装微信,请安装后重试");
                }
                break;
            case "FRIENDSCIRCLE":
                StatisticalBurialAgent.onEvent(ReactViewContainActivity.this, "my_yaoqing_pengyouquan");
                // Moments uses index 0 (WEIXIN_CIRCLE), while WEIXIN uses index 1; the indices
                // follow CheckIsInstall's table, not the order of the cases.
                if (CheckIsInstall(0)) {
                    beginShare(SHARE_MEDIA.WEIXIN_CIRCLE, imgAddress, linkUrl, imgUrl, title, desc);
                } else {
                    ToastDialog.showToast(getApplicationContext(), "您暂时没有安装微信,请安装后重试");
                }
                break;
            case "QQ":
                StatisticalBurialAgent.onEvent(ReactViewContainActivity.this, "my_yaoqing_qq");
                if (CheckIsInstall(2)) {
                    beginShare(SHARE_MEDIA.QQ, imgAddress, linkUrl, imgUrl, title, desc);
                } else {
                    ToastDialog.showToast(getApplicationContext(), "您暂时没有安装QQ,请安装后重试");
                }
                break;
            case "XINLANG":
                StatisticalBurialAgent.onEvent(ReactViewContainActivity.this, "my_yaoqing_weibo");
                if (CheckIsInstall(3)) {
                    beginShare(SHARE_MEDIA.SINA, imgAddress, linkUrl, imgUrl, title, desc);
                } else {
                    ToastDialog.showToast(getApplicationContext(), "您暂时没有安装新浪微博,请安装后重试");
                }
                break;

        }
    }

    /**
     * 判断微信、QQ、新浪客户端是否安装
     *
     * @param shareIndex 分享类型：0：微信朋友圈，1：微信好友，2：QQ，3：新浪微博
     */
    public boolean CheckIsInstall(int shareIndex) {
        // Any index outside 0 to 3 matches no case and returns false.
        boolean isInstalledclient = false;
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        switch (shareIndex) {
            case 0:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 1:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
                break;
            case 3:
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
                break;
        }
        return isInstalledclient;
    }


    /**
     * 分享操作
     */
    public void beginShare(SHARE_MEDIA platform, String imgAddress, String jumpUrl,
                           String imageurl, String title, String contenttext) {


        // Kept in fields because the local-picture path ends in onActivityResult, and shareToThird
        // reads platform, jumpUrl, title and contentText from here rather than from arguments.
        this.platform = platform;
        this.jumpUrl = jumpUrl;
        this.imageurl = imageurl;
        this.title = title;
        this.contentText = contenttext;


        //有图片地址,需要请求到权限，从本地读到读取图片
        if (!StringUtils.isEmpty(imgAddress)) {
            imageAddress = imgAddress;
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Request code 1 ties the result to the first branch of onActivityResult, which copies
            // the picture and shares it; a cancel there only shows a toast.
            startActivityForResult(RequestPermissionActivity.getIntent(this, mPermissionList, "请允许该app获取您的设备标识权限，这样能更好的为您服务"), 1);
        } else {
            // No local picture for this share, so an earlier poster's address must not make
            // shareToThird send a picture instead of the link.
            imageAddress = null;
            // An empty result from ImagePrexUtil.ImageUrl means no usable remote image, so the
            // bundled img_share picture becomes the thumbnail.
            if (!"".equals(ImagePrexUtil.ImageUrl(imageurl))) {
                String imgurl = ImagePrexUtil.ImageUrl(imageurl);
                image = new UMImage(this, imgurl);
            } else {
                image = new UMImage(this, R.mipmap.img_share);
            }
            shareToThird(image);
        }

    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Reporting and file removal run only when showShareSuccess returns true; a Sina share
            // leaves the copied picture in place, while error and cancel always remove it.
            boolean bShared = DispalyShareStatus.showShareSuccess(ReactViewContainActivity.this, platform);
            if (bShared) {
                ReportToServer();
                if (platform != SHARE_MEDIA.SINA) {
                    deleteFile();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            deleteFile();
            DispalyShareStatus.showShareFailed(ReactViewContainActivity.this, platform);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            deleteFile();
            DispalyShareStatus.showShareCancel(ReactViewContainActivity.this, platform);
        }
    };

    /**
     * 实际分享到第三方
     *
     * @param image
     */
    private void shareToThird(UMImage image) {

        // A new presenter is made for every share, so ReportToServer can only run after
        // shareToThird, which also registers the listener that calls it.
        reportSharePresenterImpl = new ReportSharePresenterImpl(reportShareView);
        //封装了文字标题文字跳转链接
        ShareAction shareAction = new ShareAction(this);
        // The text set here is kept for web shares; the Sina branch replaces it with the link, and
        // the local-picture branch sets contentText again.
        shareAction.withText(contentText);

        // jumpUrl is swapped for its ImagePrexUtil form unless that form is empty, in which case
        // the raw value is used.
        if (!"".equals(ImagePrexUtil.ImageUrl(jumpUrl))) {
            jumpUrl = ImagePrexUtil.ImageUrl(jumpUrl);
        }
        // Sina gets the image with the link as its text, a share with a local picture gets the
        // image with contentText, and all others get a link card carrying the title, description
        // and image thumbnail.
        if (platform == SHARE_MEDIA.SINA) {
            //新浪微博分享图片，跳转链接放在文字中
            image.setThumb(image);

            shareAction.withMedia(image).withText(jumpUrl);

        } else if (!StringUtils.isEmpty(imageAddress)) {
            image.setThumb(image);
            shareAction.withMedia(image).withText(contentText);
        } else {

            web = new UMWeb(jumpUrl);
            web.setTitle(title);
            web.setDescription(contentText);
            if (image != null) {
                web.setThumb(image);
            }
            shareAction.withMedia(web);

        }
        shareAction.setPlatform(platform).setCallback(umShareListener).share();

    }

    /**
     * 分享上报结果回调
     */
    private ReportShareView reportShareView = new ReportShareView() {

        @Override
        public void reportShareSuccess() {
            // Cleared after both success and failure, so a later plain beginToShare call does not
            // report again unless shareWithGetPoints sets a new type.
            shareReportType = "";
        }

        @Override
        public void reportShareFailed() {
            shareReportType = "";
        }
    };

    private void getImageAddress(String imgAddress) {
        String tempPath = "";
        if (!StringUtils.isEmpty(imgAddress)) {
            String filePath = imgAddress.substring(7);
            String marker = "ReactNative";
            int i = filePath.indexOf(marker);
            String imageName = filePath.substring(i);
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || Environment.isExternalStorageRemovable()) {
                tempPath = Environment.getExternalStorageDirectory() + "/Pictures/image/";
            }
            File dir = new File(tempPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            imagePath = dir.getPath() + "/" + imageName;
            File fileImg = new File(filePath);
            if (fileImg.exists()) {
                FileUtils.copyFile(filePath, imagePath);
            }
        }
    }

    /**
     * Removes only the copy made by getImageAddress; imagePath keeps its value, so later callbacks
     * try the same path again.
     */
    private void deleteFile() {
        if (imagePath != null) {
            FileUtils.deleteFile(imagePath);
        }
    }

    /**
     * 上报数据到服务器
     */
    private void ReportToServer() {
        // An empty shareReportType, as after beginToShare alone, sends nothing.
        if (!StringUtils.isEmpty(shareReportType)) {
            reportSharePresenterImpl.reportShareToServer(shareReportType);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus subscription from onGetLoginStatus so the listener is not called after
        // the activity is gone.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }

        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng receives every result so that its SDK can finish callbacks from the share clients,
        // whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 1 为分享前申请存储权限的请求码
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The copy must be made first, because imagePath names the copied file that the
            // UMImage wraps.
            getImageAddress(imageAddress);
            imageFile = new File(imagePath);
            image = new UMImage(this, imageFile);
            shareToThird(image);
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            ToastDialog.showToast(this, "不好意思您没有权限");
        } else if (requestCode == 765 && resultCode == RESULT_CANCELED) {
            deleteFile();
        }
    }

    /**
     * ReactNative 页面跳转到录播页面
     *
     * @param maps 需要传递的参数
     */
    public void onCourseReplay(Map<String, Object> maps) {
        // The map is kept in a field because when permission has to be requested, toReview runs
        // later from onRequestPermissionsResult.
        courseReviewMaps = maps;
        checkPermission();
    }

    private void checkPermission() {
        // Only the permissions not yet granted are requested, under code 101; when both are
        // already held the replay starts at once.
        String[] permissons = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> permissionLists = new ArrayList<>();
        for (String permission : permissons) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(permission);
            }
        }
        if (!permissionLists.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionLists.toArray(new String[permissionLists.size()]), 101);
        } else {
            toReview();
        }
    }

    private void toReview() {
        //组装数据传给播放器页面
        VideoSource videoSource = new VideoSource();
        // courseReviewMaps must hold a HashMap under "video"; without one the method returns and
        // nothing is opened.
        HashMap<String, Object> video = (HashMap<String, Object>) courseReviewMaps.get("video");
        if (video == null) {
            return;
        }
        ArrayList<String> videoUrl = (ArrayList<String>) video.get("videoUrl");
        videoSource.setVideoUrl(videoUrl);
        videoSource.setAudioUrl((String) video.get("audioUrl"));
        videoSource.setViewUrl((String) video.get("viewUrl"));

        if (video != null) {
            if (videoUrl != null && videoUrl.size() > 0) {
                Intent intent = new Intent(this, PlayerActivity.class);
                // One URL opens the player with a VIEW action and the URL as intent data; two or
                // more, say three, go as a three-element "uri_list" array with VIEW_LIST.
                if (videoUrl.size() == 1) {
                    intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                    String uri = videoUrl.get(0);
                    intent.setData(Uri.parse(uri));
                } else {
                    intent.setAction("com.google.android.exoplayer.demo.action.VIEW_LIST");
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("uri_list", videoUrl.toArray(new String[videoUrl.size()]));
                    intent.putExtras(bundle);
                }
                intent.putExtra("extra_no_net_show_dialog", true);
                startActivity(intent);
            } else {
                //跳转到课程回顾页面
                Intent intentReview = new Intent(this, ReviewLessonActivity.class);
                intentReview.putExtra("filepercent", "0");
                intentReview.putExtra("lessonUId", (String) courseReviewMaps.get("lessonUid"));
                intentReview.putExtra("startTime", (String) courseReviewMaps.get("startTimeString"));
                intentReview.putExtra("subject", (String) courseReviewMaps.get("subject"));
                intentReview.putExtra("lessonType", (String) courseReviewMaps.get("type"));
                intentReview.putExtra("teacherName", (String) courseReviewMaps.get("teacherName"));
                intentReview.putExtra("videoSource", videoSource);
                startActivity(intentReview);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty result array does nothing, any single denial shows a toast, and only
                // when every permission is granted does the replay continue.
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permission);
                        }
                    }
                    if (deniedPermissions.isEmpty()) {
                        toReview();
                    } else {
                        ToastDialog.showToast(ReactViewContainActivity.this, "不好意思。权限没有被获取。");
                    }
                }
                break;
        }
    }
}
