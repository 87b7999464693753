/*
 * Hosts a web payment page in a WebView and hands its result back to native screens. onCreate
 * reads the trade number and sub flag from the Intent, builds the page URL from the portal base
 * and the stored user, and loads it with JavaScript enabled. CustomWebViewClient tracks the
 * current URL and a load-error flag, and switches between the page and a retry panel. JsInterface
 * receives the page's payment result and opens the success or failure screen, but only while a
 * portal page is shown. A PaySuccessBean posted on RxBus closes the activity.
 */
package com.cyvozo.parents.am.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.umeng.message.PushAgent;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.pay.bean.PaySuccessBean;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.constants.ConstantsNetInterfaceChat;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.PackageUtils;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

public class JdBaiTiaoActivity extends BaseAppCompatActivity {

    private String loadUrl;
    private WebView mWebview;
    private ProgressDialog progressDialog;
    private RelativeLayout Rl_net_state;
    private TextView net_state_text;
    private Button loading_again;
    private String tradeNo; //订单号
    private boolean isSub;
    private String device_token = ""; //友盟设备的唯一ID
    private String TAG = JdBaiTiaoActivity.class.getSimpleName();
    private Subscription rxSubscription;
    private int orientation;
    private boolean isPageFinished = false;
    private boolean isPageLoadError = false;
    private volatile String currentPageUrl;

    /**
     * Picks the debug or release portal base from the shared debug switch; both end in a slash, so
     * callers append a path directly.
     */
    public static String getYXPUrl() {
        return ConstantsNetInterfaceChat.isDebug() ? "https://portal-debug.example/" : "https://portal.example/";
    }

    /**
     * Accepts a URL only when its scheme and host match the portal base, ignoring case, path,
     * query and port; a null URL, or one with no scheme or host such as a relative path, returns
     * false.
     */
    private boolean isPortalPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri portal = Uri.parse(getYXPUrl());
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(portal.getScheme())
                && page.getHost().equalsIgnoreCase(portal.getHost());
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.yxp_welcome_activity);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // initView must follow setContentView, otherwise every findViewById returns null and the
        // setup calls below throw.
        initView();

        device_token = PushAgent.getInstance(this).getRegistrationId();
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave tradeNo null and isSub false; a null tradeNo is then
            // concatenated into the URL as the text null.
            tradeNo = intent.getStringExtra("tradeNo");
            isSub = intent.getBooleanExtra("isSub", false);
        }
        // The URL is built only when a user is stored, otherwise loadUrl stays null; for tradeNo
        // T1, isSub false and account A the path reads
        // jdPay?tradeNo=T1&isSub=false&sourceType=2&merchantUserId=A.
        UserTable userTable = DbUtils.getUser();
        if (userTable != null) {
            loadUrl = getYXPUrl() + "jdPay?tradeNo=" + tradeNo + "&isSub=" + isSub + "&sourceType=" + 2 + "&merchantUserId=" + userTable.userAccount;
        }

        WebSettings webSettings = mWebview.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放
        // JavaScript must be on for page scripts to reach the AndroidWebView bridge registered
        // below.
        webSettings.setJavaScriptEnabled(true);
        mWebview.loadUrl(loadUrl);
        mWebview.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebview.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebview.setWebChromeClient(new WebChromeClient());
        // Exposes JsInterface to page scripts as window.AndroidWebView, so the page calls
        // window.AndroidWebView.pushDebtNoteResult(...).
        mWebview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        // 复写WebViewClient类
        mWebview.setWebViewClient(new CustomWebViewClient());
        // Shown at once; onPageFinished in CustomWebViewClient dismisses it when a load ends.
        progressDialog = showProgressDialog(this, "正在加载中...");

        loading_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "url:" + loadUrl);
                // Clearing history before reloading drops the failed page from the back stack; the
                // dialog is shown again only if it is not already up.
                mWebview.clearHistory();
                mWebview.loadUrl(loadUrl);
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });

        Rl_net_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the retry panel reloads only in portrait; in landscape it does nothing.
                orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    mWebview.clearHistory();
                    mWebview.loadUrl(loadUrl); //刷新
                }
            }
        });

        // Any PaySuccessBean posted on the bus closes this screen; the subscription is released in
        // onDestroy.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PaySuccessBean) {
                    finish();
                }
            }
        });

    }

    /**
     * Keeps navigation inside this WebView and drives the retry panel from the isPageLoadError
     * flag.
     */
    class CustomWebViewClient extends WebViewClient {
        /**
         * 打开网页时不调用系统浏览器， 而是在本WebView中显示
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded here and true is returned, so no outside browser is opened.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted" + url);
            // Written on the UI thread and read by JsInterface on the WebView's JavaScript thread,
            // hence volatile; clearing the error flag here stops an earlier failure from hiding
            // the new page.
            currentPageUrl = url;
            isPageLoadError = false;
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "finish");
            dismissDialog(progressDialog);
            // If onReceivedError ran during this load the retry panel stays up; otherwise the page
            // is shown.
            if (!isPageLoadError) {
                Rl_net_state.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
            } else {
                Rl_net_state.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
            }
            Log.i(TAG, "onPageFinished");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i(TAG, "onReceivedError");
            // The flag is read by onPageFinished, which then keeps the retry panel visible instead
            // of the page.
            isPageLoadError = true;
            Rl_net_state.setVisibility(View.VISIBLE);
            mWebview.setVisibility(View.GONE);
            view.loadUrl("");
        }
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        mWebview = (WebView) findViewById(R.id.yxp_welcome_webview);
        Rl_net_state = (RelativeLayout) findViewById(R.id.Rl_net_state);
        loading_again = (Button) findViewById(R.id.loading_again);
        net_state_text = (TextView) findViewById(R.id.net_state_text);
    }

    /**
     * 获取manifest文件中指定key的meta-data值
     */
    public String getAppMetaData(Context context, String key) {
        return PackageUtils.getAppMetaData(context, key);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebview != null) {
            // pauseTimers halts JavaScript timers for every WebView in the process, not only this
            // one, so it must always be paired with resumeTimers in onResume.
            mWebview.pauseTimers();
            mWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebview != null) {
            mWebview.onResume();
            mWebview.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (mWebview != null) {
            mWebview.destroy();
        }
        // Dropping the subscription stops bus events from calling finish on an activity that is
        // already destroyed.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back always closes the screen, even when the WebView has pages to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }

        return b;
    }

    class JsInterface {

        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        /**
         * h5支付结果给原生界面提供信息的方法
         */
        @JavascriptInterface
        public void pushDebtNoteResult(String jdResult, String amount, String merchantOrderId, String merchantOrderDate, String tradeDate) {
            // Runs on a WebView background thread; results are accepted only while the current
            // page's scheme and host match the portal, so calls from any other site reached
            // through link loading are ignored.
            if (!isPortalPage(currentPageUrl)) {
                Log.i(TAG, "pushDebtNoteResult ignored");
                return;
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("jdResult", jdResult);
            param.put("amount", amount);
            param.put("merchantOrderId", merchantOrderId);
            param.put("merchantOrderDate", merchantOrderDate);
            param.put("tradeDate", tradeDate);
            param.put("channel", PackerNg.getMarket(JdBaiTiaoActivity.this, getAppMetaData(JdBaiTiaoActivity.this, "UMENG_CHANNEL")));
            // A jdResult of exactly "000000" opens the success screen; any other value, null
            // included, opens the failure screen.
            if ("000000".equals(jdResult)) {
                PaySuccessActivity.openPaySuccessActivity(JdBaiTiaoActivity.this);
            } else {
                PayFailedActivity.openPayFailedActivity(JdBaiTiaoActivity.this);
            }
        }
    }
}
