/*
 * Hosts an H5 page in a WebView that is set up from Intent extras (URL, title text, optional HTTP
 * headers, optional bridge class name), and exposes a JavaScript bridge object to the page as
 * ZMParentsJsToAndroid. Bridge calls reach this screen indirectly: the bridge posts objects on the
 * RxBus, the subscription made in init stores each payload in a field and posts a numbered message
 * to myHandler, and the handler does the UI work (share dialog, login screen, title restyling,
 * native jump, sending the mobile number back). A page loads through a Sonic session client when
 * one is bound, and otherwise straight through WebView.loadUrl. Back navigation walks WebView
 * history unless the page has sent a CloseWeb with backHome set.
 */
package com.cyvozo.parents.am.webview;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.framework.BaseShareActivity;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.ExitLogin;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.umengshare.bean.ShareBean;
import com.cyvozo.parents.am.vassonic.CloseWeb;
import com.cyvozo.parents.am.vassonic.SonicRuntimeImpl;
import com.cyvozo.parents.am.vassonic.SonicSessionClientImpl;
import com.cyvozo.parents.am.webview.bean.H5Bean;
import com.cyvozo.parents.am.webview.bean.H5GetMobileModel;
import com.cyvozo.parents.am.webview.bean.H5JumpModel;
import com.cyvozo.parents.am.webview.bean.H5LotteryModel;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class WebViewActivity extends BaseShareActivity {

    //相关变量声明
    private WebView webView;
    private Toolbar toolbar;
    private TextView toolbarLeft, toolbarMid, toolbarRight;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;

    //网络异常错误界面
    private LinearLayout llLoadError;
    private Button btnRefresh;

    //接收传过来的参数
    private String strTitle = "";
    /**
     * Filled from the webUrl, statusDark and withHTTPHeader extras in onCreate; a missing boolean
     * extra defaults to false.
     */
    private String strUrl;
    private boolean bDark;
    private boolean hasHttpHeader;

    //RxBus 的订阅类
    private Subscription rxSubscription;
    /**
     * Bridge object given to the page: either the default ZmParentsJavaScriptInterface or an
     * instance of the class named by the className extra.
     */
    private Object objScript;
    private SonicSession sonicSession;
    private Class<?> javaScriptInterface;
    private String strClassName;
    private Constructor<?> constructor;
    /**
     * Latest payloads received from the bus; the handler reads them only when its message arrives,
     * so a newer event can overwrite a payload that has not been handled yet.
     */
    private ShareBean shareBean;
    private CloseWeb closeWeb;
    private H5Bean h5Bean;
    private H5LotteryModel h5LotteryModel;
    private H5GetMobileModel h5GetMobileModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        super.onCreate(savedInstanceState);
        // Creates the process-wide Sonic engine only when no instance exists yet, so reopening
        // this screen does not build a second one.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
        Intent intent = getIntent();
        SonicSessionClientImpl sonicSessionClient = null;
        if (intent != null) {
            strUrl = intent.getStringExtra("webUrl");
            bDark = intent.getBooleanExtra("statusDark", false);
            // The withToolBar extra carries the title text itself; an empty or missing value keeps
            // the layout's default title.
            strTitle = intent.getStringExtra("withToolBar");
            hasHttpHeader = intent.getBooleanExtra("withHTTPHeader", false);
        }
        new SonicSessionConfig.Builder();
        if (!StringUtils.isEmpty(strUrl)) {
        }
        if (null != sonicSession) {
            sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
        }
        initStatus();
        webView = findViewById(R.id.webview);
        toolbar = findViewById(R.id.toolbar);
        toolbarLeft = findViewById(R.id.toolbar_left);
        toolbarMid = findViewById(R.id.toolbar_mid);
        toolbarRight = findViewById(R.id.toolbar_right);
        progressBar = findViewById(R.id.webProgressBar);
        //WebView 配置-------------start-----------------------
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on for the page to reach the bridge object added further down.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);//缓存功能
        webSettings.setSavePassword(false);  //不记密码
        webSettings.setSaveFormData(false);  //不记录表单内容
        webSettings.setUseWideViewPort(true); // 设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true); // 设置加载进的页面自适应手机屏幕
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, WebView blocks http content inside https pages by default;
            // compatibility mode lets some of that content load.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //默认加载缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //如果适用标题
        if (!StringUtils.isEmpty(strTitle)) {
            toolbarMid.setText(strTitle);
        }

        // The default dark back arrow; updateTitle can swap it for a white one when the page asks
        // for a dark bar.
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn,0,0,0);
        //点击左上角 直接返回
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        //webview 进度滚动条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 shows the bar, if it was hidden, and fills it to 40;
                // progress 100 hides it until the next load reports less than 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        //页面配置
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressDialog != null)
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }

                // Each new load hides the error layout, so a successful refresh clears an earlier
                // error screen.
                llLoadError.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (progressDialog != null)
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                // Only a main-frame failure replaces the page with the error layout; a failing
                // image or script only dismisses the dialog and leaves the page showing.
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, and the user gets no prompt to continue.
                handler.cancel();
            }

            //页面加载完成后调用
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // Shows the WebView again after a main-frame error hid it, for example after the
                // refresh button reloads the page successfully.
                webView.setVisibility(View.VISIBLE);
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            //Android 5.0以上就需要用这个方法拦截请求了
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Lollipop and newer call this overload; it forwards to the string overload so
                // both paths use one lookup.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets WebView fetch the resource from the network itself; a Sonic
                // session, when present, can supply the response instead.
                return null != sonicSession ? (WebResourceResponse) sonicSession.getSessionClient().requestResource(url) : null;
            }
        });

        if (intent != null) {
            //判断类名是否存在
            strClassName = intent.getStringExtra("className");
            // With no className extra the default bridge is used. Otherwise the named class needs
            // a public constructor taking (SonicSessionClientImpl, Intent), and any lookup or
            // construction failure finishes the screen and returns before init and the page load
            // run.
            if (strClassName == null || StringUtils.isEmpty(strClassName)) {
                objScript = new ZmParentsJavaScriptInterface(sonicSessionClient, intent);
            } else {
                try {
                    //获取类
                    javaScriptInterface = Class.forName(strClassName);
                    //获取构造函数
                    constructor = javaScriptInterface.getConstructor(SonicSessionClientImpl.class, Intent.class);
                    //将构造函数实例化
                    objScript = constructor.newInstance(sonicSessionClient, intent);
                } catch (Exception e) {
                    finish();
                    return;
                }

            }

        }
        // The bus subscription is made before the page is loaded, so it already exists when the
        // page first calls the bridge.
        init();
        if (null != objScript) {
            // The page calls objScript's @JavascriptInterface methods as
            // window.ZMParentsJsToAndroid, so this name must match the one the H5 scripts use.
            webView.addJavascriptInterface(objScript, "ZMParentsJsToAndroid");
        }
        Map<String, String> headerMap = new HashMap<>();
        // When withHTTPHeader is set, the headers come from RetrofitManager's shared header map;
        // otherwise the map stays empty and the loads below skip headers.
        if (hasHttpHeader) {
            headerMap = RetrofitManager.getInstance().getHeaderMap();
            if (!headerMap.isEmpty()) {
                for (String s : headerMap.keySet()) {
                    if (s != null && headerMap.get(s) != null) {
                        headerMap.put(s, headerMap.get(s));
                    }
                }
            }
        }
        // Loads through the Sonic client when one is bound, and that client then drives the
        // WebView; otherwise the URL is loaded directly, with headers only if they were requested.
        if (null != sonicSessionClient) {
            if (hasHttpHeader) {
                sonicSessionClient.bindWebView(webView, headerMap);
            } else {
                sonicSessionClient.bindWebView(webView, null);
            }
            sonicSessionClient.clientReady();
        } else {
            if(hasHttpHeader) {
                webView.loadUrl(strUrl, headerMap);
            }else{
                webView.loadUrl(strUrl);
            }
        }
        //网络加载错误
        llLoadError=findViewById(R.id.loadedError);
        btnRefresh=findViewById(R.id.btnRefresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });

    }

    /**
     * Returns true only when it stepped back in WebView history; in every other case it has
     * already called finish. Example: after the page sent {"backHome":true}, a back press closes
     * the screen even on a page that has history.
     */
    private boolean handleBack() {
        boolean bCloseWeb = false;
        boolean handled = false;
        if (null != closeWeb) {
            bCloseWeb = closeWeb.isBackHome();
        }
        if (webView.canGoBack() && !bCloseWeb) {
            webView.goBack();   // 后退
            handled = true;
        } else {
            finish();
        }
        return handled;
    }
    private void showErrorPage(){
        llLoadError.setVisibility(View.VISIBLE);
    }



    /**
     * When handleBack finished the screen, the default back handling also runs; when it went back
     * in history, the press is consumed.
     */
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    protected void onDestroy() {
        // Unsubscribing first stops bus events from touching views or starting screens once the
        // activity is being destroyed.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        if (webView != null) {
            // The WebView is detached from its parent and stopped before destroy(), and any error
            // from destroy is swallowed so the rest of onDestroy still runs.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.onPause();
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        // Drops queued share and login messages so they do not open a dialog or a screen for a
        // destroyed activity.
        myHandler.removeMessages(1);
        myHandler.removeMessages(2);
        super.onDestroy();
    }

    private void updateStatus(){
    }

    private void init() {
        // Receives every object on the app-wide RxBus and acts only on the types below, ignoring
        // the rest. Each payload is stored before its message is posted, and myHandler reads the
        // field later, so two quick events of the same type leave only the newer payload.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof CloseWeb) {
                    // Only stored here; it takes effect on the next back press through handleBack.
                    closeWeb = (CloseWeb) o;
                } else if (o instanceof ShareBean) {
                    shareBean = (ShareBean) o;
                    Message msg = Message.obtain();
                    msg.what = 1;
                    myHandler.sendMessage(msg);
                } else if (o instanceof LoginStatus) {
                    LoginStatus status = (LoginStatus) o;
                    // A successful login pushes the current session id to the page through callH5;
                    // a status that is not logged in does nothing here.
                    if (status.bLogin) {
                        //更新H5 的语句
                        callH5();
                    }
                } else if (o instanceof UnLoginBean) {
                    myHandler.sendEmptyMessage(2);
                } else if (o instanceof H5Bean) {
                    h5Bean = (H5Bean) o;
                    myHandler.sendEmptyMessage(3);
                } else if (o instanceof H5LotteryModel) {
                    h5LotteryModel = (H5LotteryModel) o;
                    myHandler.sendEmptyMessage(4);
                }else if(o instanceof  H5GetMobileModel){
                    h5GetMobileModel = (H5GetMobileModel)o;
                    myHandler.sendEmptyMessage(5);
                }else if(o instanceof  ExitLogin){
                    finish();
                }
            }
        });
    }

    private void callH5(){
        // By default the page's updateSession function receives the session id. Once any getMobile
        // request has arrived, h5GetMobileModel stays non-null, so this call and every later one
        // send setMobile with the stored user's mobile instead, provided a user row exists; with
        // no row the updateSession call is kept.
        String strValue = "javascript:updateSession('" + BaseApplication.getSessonId() + "')";
        if(h5GetMobileModel!=null){
            UserTable userTable = DbUtils.getUser();
            if (userTable != null) {
                if(userTable.hasChild) {
                }
                strValue ="javascript:setMobile('" + userTable.mobile + "')";
            }
        }
        webView.loadUrl(strValue);
    }

    //处理H5 发来的消息
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    beginShareDialog(shareBean);
                    break;
                case 2: {
                    Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
                case 3:
                    updateTitle();
                    break;
                case 4:
                    // Clears still-queued jump messages, so a burst of goNative calls leads to one
                    // jump or toast; the handled message already sees the newest URL stored in
                    // h5LotteryModel.
                    myHandler.removeMessages(4);
                    // The jump is forwarded as an H5JumpModel only when the app records a bound
                    // child; otherwise a toast asks the user to bind one.
                    if (BaseApplication.getHasChild()) {
                        H5JumpModel h5JumpModel = new H5JumpModel();
                        h5JumpModel.setJumpUrl(h5LotteryModel.getJumpUrl());
                        RxBus.getInstance().send(h5JumpModel);
                    }else{
                        ToastDialog.showToast(WebViewActivity.this,"暂无孩子，请绑定");
                    }
                    break;
                case 5:{
                    UserTable user = DbUtils.getUser();
                    // With no stored user or mobile number, the login screen opens. After login,
                    // the LoginStatus event calls callH5, which sends setMobile because
                    // h5GetMobileModel is already set.
                    if(user==null||user.mobile==null) {
                        Intent loginIntent = new Intent(WebViewActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    }else{
                        callH5();
                    }
                }
                break;
            }
        }
    };

    //更改标题头
    private void updateTitle() {
        // The title is replaced for every H5Bean; a null title shows as empty text.
        toolbarMid.setText(h5Bean.getSetTitle());
        H5Bean.Share share = h5Bean.getShare();
        if (h5Bean.isHasShare()) {
            if (h5Bean.isBlack()) {
                toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.register_icon_reprint_white, 0, 0, 0);
            } else {
                toolbarRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.register_icon_reprint, 0, 0, 0);
            }
            toolbarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads h5Bean at click time, so the share uses the most recent H5Bean
                    // received, not the one present when the listener was attached.
                    H5Bean.Share share = h5Bean.getShare();
                    ShareBean shareBean = new ShareBean(share.getLinkUrl(),
                            share.getImgUrl(),
                            share.getTitle(),
                            share.getDesc(),
                            share.getShareType());
                    beginShareDialog(shareBean);
                }
            });
        } else {
            toolbarRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Colours change only when the page sends a colour string, and isBlack then picks a white
        // title and arrow for a dark bar. Color.parseColor takes forms such as #RRGGBB; a value
        // such as #12 throws IllegalArgumentException, which is caught, so the bar keeps its old
        // background while the text and arrow have already changed.
        if (!StringUtils.isEmpty(h5Bean.getSetColor())) {
            if (h5Bean.isBlack()) {
                toolbarMid.setTextColor(Color.WHITE);
                toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.arrow_back_white,0,0,0);
            } else {
                toolbarMid.setTextColor(ContextCompat.getColor(this, R.color.homepage_text_highlight_color));
                toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn,0,0,0);
            }
            try {
                toolbar.setBackgroundColor(Color.parseColor(h5Bean.getSetColor()));
            } catch (IllegalArgumentException e) {
            }
            updateStatus();
        }

    }


}
