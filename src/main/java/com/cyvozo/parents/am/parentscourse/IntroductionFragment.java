/*
 * Shows a web page inside a WebView that is built in code and placed in the fl_introduction
 * FrameLayout. setData stores the page address, and update starts a background AsyncTask. The task
 * downloads the page with Jsoup and sets every img to full width with auto height, then passes the
 * HTML back on the UI thread to loadDataWithBaseURL. update runs both from onActivityCreated and
 * from setData, so an address given before the view was ready is still loaded. onDestroyView
 * detaches and destroys the WebView and sets the field to null, so a download that finishes later
 * is dropped.
 */
package com.cyvozo.parents.am.parentscourse;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseButterKnifeFragment;
import com.zenvevio.lib.common.utils.StringUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class IntroductionFragment extends BaseButterKnifeFragment {
    @BindView(R.id.fl_introduction)
    FrameLayout flIntroduction;
    /**
     * Created in initWebView rather than inflated from the layout; it is null before
     * onActivityCreated and after onDestroyView, and onPostExecute checks for that.
     */
    private WebView webIntroduction;
    /**
     * Page address from setData; while it is empty, update starts no download.
     */
    private String url;

    public IntroductionFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
        // Covers an address passed to setData before the fragment's view existed: a result from
        // that earlier call is dropped by the null check in onPostExecute if it arrives first, so
        // the page is requested again here.
        update();
    }

    private void initWebView() {
        webIntroduction = new WebView(getContext());
        WebSettings settings = webIntroduction.getSettings();
        // A wide viewport together with overview mode scales the page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        webIntroduction.setHorizontalScrollBarEnabled(false);//水平不显示
        webIntroduction.setVerticalScrollBarEnabled(false);//垂直不显示
        webIntroduction.setWebChromeClient(new WebChromeClient());
        // Returning true after loading the URL here keeps link clicks inside this WebView.
        webIntroduction.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //保证了直接在此WebView中加载页面，而不会跳到手机自带浏览器中 或用其他浏览器
                view.loadUrl(url);
                return true;
            }

        });

        flIntroduction.addView(webIntroduction);
    }


    public void setData(String url) {
        this.url = url;
        // Each call starts a new download task for the current address.
        update();
    }

    private void update() {
        if (!StringUtils.isEmpty(this.url)) {
            MyAsyncTask myAsyncTask = new MyAsyncTask();
            myAsyncTask.execute(url);
        }
    }

    private class MyAsyncTask extends AsyncTask<String, Integer, String> {
        /**
         * Kept so onPostExecute can use it as the base URL, letting relative links and image paths
         * resolve against the page's own address.
         */
        private String pageUrl;

        @Override
        protected String doInBackground(String... params) {
            pageUrl = params[0];
            // Runs off the UI thread, so the blocking network call in getNewContent is allowed
            // here.
            return getNewContent(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means the download or parse failed; a null WebView means the view was
            // already destroyed. In either case nothing is shown.
            if (null != result && webIntroduction != null) {
                // 页面加载显示
                webIntroduction.loadDataWithBaseURL(pageUrl, result, "text/html", "utf-8", null);
            }
        }

        /**
         * 下载页面并对图片进行重新排版
         */
        private String getNewContent(String pageUrl) {
            String res = null;
            try {
                // Performs a blocking HTTP GET and parses the response into a DOM.
                Document doc = Jsoup.connect(pageUrl).get();
                Elements elements = doc.getElementsByTag("img");
                for (Element element : elements) {
                    // For example, <img src="a.png" width="640" height="480"> becomes width="100%"
                    // height="auto", so the image scales to the WebView width and keeps its
                    // proportions.
                    element.attr("width", "100%").attr("height", "auto");
                }
                res = doc.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webIntroduction.onResume();
        // WebView timers are process-wide, so resuming or pausing them here affects the JavaScript
        // timers of every WebView in the app.
        webIntroduction.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        webIntroduction.onPause();
        webIntroduction.pauseTimers();
    }

    @Override
    public void onDestroyView() {
        if (webIntroduction != null) {
            // The WebView is removed from its parent before it is destroyed, and the field is then
            // set to null so later task results and lifecycle checks see no view.
            flIntroduction.removeView(webIntroduction);
            webIntroduction.removeAllViews();
            webIntroduction.getSettings().setJavaScriptEnabled(false);
            webIntroduction.setVisibility(View.GONE);
            webIntroduction.destroy();
            webIntroduction = null;
        }
        super.onDestroyView();
    }
}
