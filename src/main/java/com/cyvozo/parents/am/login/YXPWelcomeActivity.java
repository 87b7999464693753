/*
 * Hosts a web landing page in a WebView and connects it to the app. The page URL carries the
 * install channel and the push registration id. The page reports form submissions through the
 * "AndroidWebView" script object, and a link whose host and last path segment match the configured
 * values opens LoginActivity instead. Load errors swap the WebView for a retry panel, and the
 * current orientation is sent to the page through configChanged and pageStarted. The Back key is
 * shared between WebView history, the page's onback handler and exiting the app, and a
 * FinshYxyActivityBean on RxBus closes the screen.
 */
package com.cyvozo.parents.am.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxiaoke.packer.helper.PackerNg;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.login.bean.FinshYxyActivityBean;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.constants.ConstantsNetInterfaceChat;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.PreferencesUtils;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

public class YXPWelcomeActivity extends BaseAppCompatActivity
{

    /**
     * Orientation code passed to the page: 1 for landscape, 2 for portrait, and 0 until either one
     * is detected.
     */
    private int configuration;
    private WebView mWebview;
    private RelativeLayout Rl_net_state;
    private Button loading_again;
    private TextView net_state_text;
    private String loadUrl;
    private ProgressDialog progressDialog;
    /**
     * Host and last path segment that mark a link as the app's login entry;
     * shouldOverrideUrlLoading checks them.
     */
    private String givenHost = "www.portal.example";
    private String giveScheme = "portalapp";
    private String givePath = "login";
    private String TAG =  YXPWelcomeActivity.class.getSimpleName();
    private Subscription rxSubscription;
    /**
     * Set to true only after a load finishes without error. It decides whether Back goes to the
     * page's onback or exits the app.
     */
    private boolean isPageFinished = false;
    /**
     * Set by onReceivedError and reset at each page start, so that onPageFinished can tell a
     * failed load from a good one.
     */
    private boolean isPageLoadError = false;
    /**
     * Push registration id, sent as deviceId both in the page URL and with the submit events.
     */
    private String device_token = "";
    public static String getYXPUrl()
    {
        return ConstantsNetInterfaceChat.isDebug() ? "http://test.portal.example/mobile/" : "http://portal.example/mobile/";
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.yxp_welcome_activity);
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate");
        // Stores false under "joinYXPWelconActicity" in preferences each time this screen is
        // created.
        PreferencesUtils.putBoolean(YXPWelcomeActivity.this, "joinYXPWelconActicity", false);
        mWebview = (WebView) findViewById(R.id.yxp_welcome_webview);
        Rl_net_state = (RelativeLayout) findViewById(R.id.Rl_net_state);
        loading_again = (Button) findViewById(R.id.loading_again);
        net_state_text = (TextView) findViewById(R.id.net_state_text);
        device_token = PushAgent.getInstance(YXPWelcomeActivity.this).getRegistrationId();
        // Any FinshYxyActivityBean posted on RxBus finishes this screen; onDestroy releases the
        // subscription.
        rxSubscription = RxBus.getInstance().toObserverable()
                .subscribe(new Action1<Object>()
                {
                    @Override
                    public void call(Object event) {
                        if (event instanceof FinshYxyActivityBean)
                        {
                            finish();
                        }
                    }
                });
        // With market value m and registration id t, the URL becomes getYXPUrl() +
        // "?channelProgram=m&deviceId=t".
        loadUrl = getYXPUrl() + "?channelProgram=" + PackerNg.getMarket(YXPWelcomeActivity.this, getAppMetaData(YXPWelcomeActivity.this, "UMENG_CHANNEL")) + "&deviceId=" + device_token;
        WebSettings settings=mWebview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Records the starting orientation; any other value leaves configuration at 0.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            configuration = 1;
            Log.i(TAG, "configuration:" + YXPWelcomeActivity.this.configuration);
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            configuration = 2;
            Log.i(TAG, "configuration:" + YXPWelcomeActivity.this.configuration);
        }

        settings.setJavaScriptEnabled(true);
        Log.i(TAG, "url:" + loadUrl);
        mWebview.loadUrl(loadUrl);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setWebChromeClient(new WebChromeClient());
        // Exposes JsInterface to the page as window.AndroidWebView; script can call only the
        // methods marked @JavascriptInterface.
        mWebview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        mWebview.setWebViewClient(new CustomWebViewClient());
        // Loading dialog: shown again at each page start and each retry, and dismissed when a page
        // finishes.
        progressDialog = showProgressDialog( this, "正在加载中...");
        // Portrait retry button: drops the WebView history, reloads the start URL and shows the
        // dialog again.
        loading_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "url:" + loadUrl);
                YXPWelcomeActivity.this.mWebview.clearHistory();
                YXPWelcomeActivity.this.mWebview.loadUrl(loadUrl);
                if (progressDialog != null&&!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
        // Tapping the error panel retries only in landscape (configuration 1), where the retry
        // button is hidden; in portrait the tap does nothing.
        Rl_net_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YXPWelcomeActivity.this.configuration == 1) {
                    if (YXPWelcomeActivity.this.progressDialog != null&&!YXPWelcomeActivity.this.progressDialog.isShowing()) {
                        YXPWelcomeActivity.this.progressDialog.show();
                    }
                    YXPWelcomeActivity.this.mWebview.clearHistory();
                    YXPWelcomeActivity.this.mWebview.loadUrl(loadUrl);
                }
            }
        });

    }

    public String getAppMetaData(Context context, String key) {
        return PackageUtils.getAppMetaData(context,key);
    }


    /**
     * Called only when the activity handles orientation changes itself. It passes the new code to
     * the page through configChanged and switches the retry control: the button in portrait, a
     * tap-the-panel message in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:  //当前为竖屏
                configuration = 2;
                mWebview.loadUrl("javascript:configChanged('" + configuration + "')");
                loading_again.setVisibility(View.VISIBLE);
                Log.i(TAG,"ORIENTATION_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE: //当前为横屏
                configuration = 1;
                mWebview.loadUrl("javascript:configChanged('" + configuration + "')");
                net_state_text.setText("网络不太给力。请点击页面重新加载");
                loading_again.setVisibility(View.GONE);
                Log.i(TAG,"ORIENTATION_LANDSCAPE");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // pauseTimers applies to the whole process, not one view: it pauses JavaScript timers in
        // every WebView until resumeTimers runs in onResume.
        mWebview.pauseTimers();
        mWebview.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mWebview.onResume();
        mWebview.resumeTimers();

    }

    /**
     * Methods the page calls on window.AndroidWebView. The WebView invokes them on a background
     * thread, not the UI thread.
     */
    class JsInterface
    {
        private Context mContext;

        public JsInterface(Context context)
        {
            this.mContext = context;
        }

        @JavascriptInterface
        public void submit_success(String name,String mobile,String grade,String subject){
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("name",name);
            map.put("mobile",mobile);
            map.put("grade",grade);
            map.put("subject",subject);
            // Channel is read the same way as for the page URL, so the event and the URL carry the
            // same value.
            String marketChannel = PackerNg.getMarket(mContext, getAppMetaData(YXPWelcomeActivity.this, "UMENG_CHANNEL"));
            map.put("channel",marketChannel);
            map.put("deviceId",device_token);
            Log.i(TAG, "device_model:" + Build.MODEL);
            map.put("device_model", Build.MODEL);
            MobclickAgent.onEvent(mContext,"submit_success",map);
            {
                TCAgent.onEvent(mContext, "submit_success", "", map);
            }
        }

        @JavascriptInterface
        public void submit_freeclass(){
        }

        @JavascriptInterface
        public void click_freeclass1(){
        }

        @JavascriptInterface
        public void click_freeclass2(){
        }

        @JavascriptInterface
        public void click_introduce(){
        }

        @JavascriptInterface
        public void click_loginnow(){

        }

        /**
         * Lets the page close the whole app through the application's exit.
         */
        @JavascriptInterface
        public void goBack(){

            ZMParentsAmApplication.getInstance().exit();

        }

    }

    class CustomWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Uri goUrl = Uri.parse(url);
            String scheme = goUrl.getScheme();
            String host = goUrl.getHost();
            String path = goUrl.getPath();
            String lastPathSegment = goUrl.getLastPathSegment();
            Log.i(TAG,"url:"+ url + ";;scheme:" + scheme + ";;;host:" + host + ";;path:" + path + ";;lastPathSegment:" + lastPathSegment + ";;;;goUrl.getEncodedPath():" + goUrl.getEncodedPath());
            // getHost returns null for URLs without a host; calling equals on the field then just
            // gives false.
            if (givenHost.equals(host) && givePath.equals(lastPathSegment)){
                Intent intent = new Intent(YXPWelcomeActivity.this, LoginActivity.class);
                intent.putExtra("yxp", true);
                startActivity(intent);
                finish();
            }else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted" + url);
            // Each new load starts clean: both flags are reset and the loading dialog reappears.
            isPageFinished = false;
            isPageLoadError = false;
            if (progressDialog != null&&!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            Log.i(TAG, "finish");
            // html代码加载完成
            dismissDialog(progressDialog);
            // onPageFinished also runs after a failed load, so the error flag decides between
            // showing the page, which also calls pageStarted with the orientation code, and
            // keeping the retry panel.
            if (!isPageLoadError)
            {
                isPageFinished = true;
                Rl_net_state.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
                mWebview.loadUrl("javascript:pageStarted('" + configuration + "')");
            } else {
                Rl_net_state.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
            }

            Log.i(TAG, "onPageFinished");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i(TAG, "onReceivedError");
            // html代码加载错误
            isPageLoadError = true;
            Rl_net_state.setVisibility(View.VISIBLE);
            mWebview.setVisibility(View.GONE);
            view.loadUrl("");
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.i(TAG,"onDestroy");
        // Destroys the WebView and ends the RxBus subscription, so events can no longer finish
        // this activity.
        mWebview.destroy();
        if (rxSubscription != null && !rxSubscription.isUnsubscribed())
        {
            rxSubscription.unsubscribe();
        }
    }

    /**
     * The Back key is always consumed by returning true; other keys return false. With history,
     * Back goes one page back. Without history, Back calls the page's onback() if the last load
     * finished cleanly, and otherwise exits the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKEYCODE_BACK = false;
        if (isPageFinished)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                if (mWebview.canGoBack()) {
                    // 返回上一页面
                    mWebview.goBack();
                    isKEYCODE_BACK = true;
                } else {
                    // 交由页面处理返回
                    mWebview.loadUrl("javascript:onback()");
                    isKEYCODE_BACK = true;
                }

            }
        }else
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                if (mWebview.canGoBack())
                {
                    // 返回上一页面
                    mWebview.goBack();
                    isKEYCODE_BACK =  true;
                }else
                {
                    // 退出程序
                    ZMParentsAmApplication.getInstance().exit();
                    isKEYCODE_BACK =  true;
                }

            }
        }
        return isKEYCODE_BACK;
    }

}
