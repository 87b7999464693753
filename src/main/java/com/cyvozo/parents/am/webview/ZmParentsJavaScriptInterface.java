/*
 * Bridge object whose @JavascriptInterface methods the web page calls. WebView runs them on its
 * own thread, not the main thread, and each one only posts an object on the RxBus for
 * WebViewActivity's subscription to act on. backHome, onCall and onShare parse their string
 * argument as JSON with Gson; malformed JSON is logged and dropped, other exceptions are
 * swallowed, and the page never receives an error.
 */
package com.cyvozo.parents.am.webview;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyvozo.parents.am.umengshare.bean.ShareBean;
import com.cyvozo.parents.am.vassonic.CloseWeb;
import com.cyvozo.parents.am.vassonic.SonicSessionClientImpl;
import com.cyvozo.parents.am.webview.bean.H5Bean;
import com.cyvozo.parents.am.webview.bean.H5GetMobileModel;
import com.cyvozo.parents.am.webview.bean.H5LotteryModel;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;

public class ZmParentsJavaScriptInterface {
    private final SonicSessionClientImpl sessionClient;
    private final Intent intent;
    private Gson gson;

    /**
     * WebViewActivity builds a custom bridge class through a public constructor with this same
     * (SonicSessionClientImpl, Intent) signature.
     */
    public ZmParentsJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent){
        this.sessionClient = sessionClient;
        this.intent = intent;
        gson = new Gson();
    }
    @JavascriptInterface
    public void showGifHud(){
        Log.d("ddd","showGif()");
    }
    @JavascriptInterface
    public void hideGifHud(){
    }
    @JavascriptInterface
    public void backHome(String strParams){
        try {
            // Example: {"backHome":true} yields a CloseWeb that makes the next back press close
            // the web screen instead of going back.
            CloseWeb cw = gson.fromJson(strParams, CloseWeb.class);
            RxBus.getInstance().send(cw);
        }catch(JsonSyntaxException jse){
            Log.d("ddd","backHome() malformed params: " + jse.getMessage());
        }catch (Exception e){

        }
    }
    @JavascriptInterface
    public void onBack(){

    }

    @JavascriptInterface
    public void onCall(String strParam){
        try {
            H5Bean h5Bean = gson.fromJson(strParam, H5Bean.class);
            // Handled as message 3, which sets the toolbar title, share icon and colours.
            RxBus.getInstance().send(h5Bean);
        }catch(JsonSyntaxException jse){
            Log.d("ddd","onCall() malformed params: " + jse.getMessage());
        }catch (Exception e){

        }
    }
    @JavascriptInterface
    public void onShare(String strParams){
        try{
            ShareBean sb = gson.fromJson(strParams,ShareBean.class);
            RxBus.getInstance().send(sb);
        }catch(JsonSyntaxException jse){
            Log.d("ddd","onShare() malformed params: " + jse.getMessage());
        }catch (Exception e){

        }
    }
    @JavascriptInterface
    public void goLogin(){
        // Carries no data; the activity opens the login screen when it sees this type.
        RxBus.getInstance().send(new UnLoginBean());
    }
    @JavascriptInterface
    public void getMobile(){
        RxBus.getInstance().send(new H5GetMobileModel());

    }
    @JavascriptInterface
    public void goNative(String strJumpUrl){
        // The URL passes through unchecked; the activity forwards it only if a child is bound.
        H5LotteryModel lotteryModel = new H5LotteryModel();
        lotteryModel.setJumpUrl(strJumpUrl);
        RxBus.getInstance().send(lotteryModel);
    }
}
