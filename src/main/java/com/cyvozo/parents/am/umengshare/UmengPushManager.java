/*
 * Sets up Umeng push for the app. A lazily created singleton keeps the application context, and
 * init configures the PushAgent with a channel, a five-notification cap, registration, a click
 * handler, a device-manufacturer tag and a custom notification builder. After a successful
 * registration, the stored user's account and mobile number are bound as aliases. A tapped
 * notification that carries link_url is repacked as a JSON string and sent by Intent to an
 * activity. getInstance must be called first to obtain the object, and init is meant to run at app
 * start.
 */
package com.cyvozo.parents.am.umengshare;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.mcxiaoke.packer.helper.PackerNg;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.PhoneInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 友盟推送管理类
 */

public class UmengPushManager {


    /**
     * Double-checked locking singleton; volatile makes other threads see a fully constructed
     * instance once the reference is published.
     */
    private static volatile UmengPushManager mInstance;
    /**
     * Always the application context, taken from the first caller, so the singleton does not hold
     * on to an Activity.
     */
    private final Context mContext;

    /**
     * 获取单例
     *
     * @param cxt
     */
    public static UmengPushManager getInstance(Context cxt) {
        // The first unlocked check avoids synchronizing on every call after creation; the second
        // check inside the lock stops two racing threads from each creating an instance.
        if (mInstance == null) {
            synchronized (UmengPushManager.class) {
                if (mInstance == null) {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    mInstance = new UmengPushManager(cxt.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param cxt
     */
    private UmengPushManager(Context cxt) {
        mContext = cxt;
    }

    /**
     * 在app启动时
     */
    public void init(Application application) {
        Log.i("initAppForPushProcess");
        // A null application skips all push setup, so no handlers or tags are registered.
        if (application == null) {
            return;
        }

        PushAgent pushAgent = PushAgent.getInstance(application);
        pushAgent.setDebugMode(false);
        // The channel comes from PackerNg market info, and the UMENG_CHANNEL manifest meta-data
        // value is passed as the default.
        pushAgent.setMessageChannel(PackerNg.getMarket(mContext, PackageUtils.getAppMetaData(mContext,"UMENG_CHANNEL")));//设置渠道名称

        /*
          消息提醒只显示最近的五条
         */
        pushAgent.setDisplayNotificationNumber(5);
        //当app开启推送时，进行注册操作
        pushAgent.register(new IUmengRegisterCallback() {
            // On success, reads the stored user and binds aliases; with no stored user, or with
            // empty fields, only the token is logged.
            @Override
            public void onSuccess(String device_token) {
                Log.e("PushProcess umeng push device_token:", device_token);

                /*
                 添加别名
                 */
                UserTable user = DbUtils.getUser();
                // Alias type for the account binding; the mobile binding below uses the type
                // "mobile" instead.
                String type = "account";
                if (user != null && !TextUtils.isEmpty(user.userAccount)) {
                    //这里的type要定义一个固定值，如"account"
                    pushAgent.addAlias(user.userAccount, type, new UTrack.ICallBack() {
                        // The alias result is ignored, so a failed binding is neither retried nor
                        // logged.
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });
                }

              /*
                 添加别名
                 */
                if (user != null && !TextUtils.isEmpty(user.mobile)) {
                    //这里的type要定义一个固定值，如"mobile"
                    pushAgent.addAlias(user.mobile, "mobile", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });
                }
            }

            // A registration failure is only logged, with both SDK strings; nothing is retried
            // here.
            @Override
            public void onFailure(String s, String s1) {
                Log.e("PushProcess umeng push register onFailure:" + "s-->" + s + " , s1-->" + s1);
            }
        });


        // 通知点击事件的自定义处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            /**
             *  自定义通知打开动作
             *  @param context    上下文对象
             *  @param msg        消息
             */
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // A null message is ignored.
                if (msg == null) {
                    return;
                }

                // Only the link_url and link_title extras are read; any other extras are dropped.
                Map<String, String> extras = msg.extra;
                String url = null;
                String title = null;
                if (extras != null) {
                    if (extras.containsKey("link_url")) {
                        url = extras.get("link_url");
                    }

                    if (extras.containsKey("link_title")) {
                        title = extras.get("link_title");
                    }
                }
                // Without link_url nothing happens, even when a title is present. Example: extras
                // {link_url: u, link_title: t} become the string
                // {"link_url":"u","link_title":"t"}; a missing title is added as a JSON null
                // property.
                if (url != null) {
                    JsonObject params = new JsonObject();
                    params.addProperty("link_url", url);
                    params.addProperty("link_title", title);
                    url = params.toString();
                    dealMsg(context, url);
                }
            }
        };
        //设置通知打开处理函数
        pushAgent.setNotificationClickHandler(notificationClickHandler);

        /*
          打标签
         */
        String manufactureName = PhoneInfoUtils.getManufactureName();
        // Tags the device with its manufacturer name so pushes can target a device brand; this is
        // skipped when the name is empty.
        Log.i("initAppForPushProcess" + manufactureName);
        if (!TextUtils.isEmpty(manufactureName)){
            pushAgent.getTagManager().update(new TagManager.TCallBack() {
                // The tag update result is ignored.
                @Override
                public void onMessage(boolean b, ITagManager.Result result) {
                }
            }, manufactureName);
        }

        /*
            自定义消息处理
         */
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {

                // A null message is left to the SDK's default builder.
                if(msg==null){
                    return super.getNotification(context, msg);
                }

                //解析udmessage，获取图片地址
                String imageUrl = null;
                Map<String, String> extras = msg.extra;
                // imageUrl stays null when the image_url extra is absent, and it is still passed
                // to getBitmap below.
                if(extras!=null && extras.containsKey("image_url")){
                    imageUrl=  extras.get("image_url");
                }
                // builder_id 1 selects the custom layout; any other id, including the default 0,
                // falls back to the SDK notification.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.custom_notify_view);
                        myNotificationView.setTextViewText(R.id.title, msg.title);
                        myNotificationView.setTextViewText(R.id.description, msg.text);

                        //时间字符串
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                        // The date shown is the date the notification is built on the device,
                        // formatted as year/month/day with slashes.
                        String time = format.format(new Date(System.currentTimeMillis()));
                        myNotificationView.setTextViewText(R.id.time, time);

                        //图片
                        Bitmap bitmap = UmPushIntentService.getBitmap(imageUrl);
                        // A null bitmap falls back to the bundled default picture, so the image
                        // slot is never left empty.
                        if (bitmap != null) {
                            myNotificationView.setImageViewBitmap(R.id.image, bitmap);
                        } else {
                            myNotificationView.setImageViewResource(R.id.image,R.mipmap.whole_defect_picture);
                        }
                        // Auto-cancel removes the notification once it is tapped; the small icon
                        // comes from the SDK's getSmallIconId.
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        };
        //设置本地化处理接口
        pushAgent.setMessageHandler(messageHandler);

    }

    /**
     * 消息处理回调
     *
     * @param context
     * @param msg
     */
    private void dealMsg(Context context, String msg) {
        // The Intent targets the custom action string "MainActivity", so an activity must declare
        // that action or startActivity throws ActivityNotFoundException; the JSON travels under
        // push_ZM_Message.
        Intent intent = new Intent("MainActivity");
        intent.putExtra("push_ZM_Message", msg);
        //切换新的task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is needed because the handler's context is not an Activity context.
        context.startActivity(intent);
    }
}
