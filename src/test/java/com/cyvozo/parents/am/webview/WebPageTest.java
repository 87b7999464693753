package com.cyvozo.parents.am.webview;

import static com.cyvozo.parents.am.Phone.find;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.login.LoginActivity;
import com.youth.banner.Banner;
import com.zenvevio.lib.common.application.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Web pages: a parents' test on 家长学堂 needs a login; the banner 关于我们 opens the page from the server, whose script
 * sets the title and the share, asks for the login (the page then gets the session), a jump (none without a child)
 * and the mobile; logged in, the test's page opens, and so do 我的's 机构介绍 and the community's banner.
 */
public class WebPageTest extends PhoneTestBase {

    private static final String INTRODUCTION = "https://parent-app.example/h5/introduction";
    private static final String MOBILE = "13822229999";

    @Test
    public void webPagesOpenFromTheAppAndTheirScriptIsAnswered() throws Exception {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.tap(tab(main, "家长学堂"));
        RecyclerView home = homeList(phone, main);

        // a parents' test, logged out: the login
        assertTrue(phone.tap(testButton(home)) instanceof LoginActivity);
        phone.pressBack();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        // the banner 关于我们: the server's page
        ViewPager banners = home.findViewById(R.id.pager_banner);
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        phone.frames(2);
        Activity page = phone.tap(shownPage(banners));
        WebView web = loaded(phone, page, INTRODUCTION, "<title>");
        assertEquals("关于我们", text(page, R.id.toolbar_mid));

        // the page's script: its title and share, the login, the mobile
        ZmParentsJavaScriptInterface script = (ZmParentsJavaScriptInterface) shadowOf(web).getJavascriptInterface("ZMParentsJsToAndroid");
        script.onCall("{\"setTitle\":\"机构介绍\",\"setColor\":\"#2a9d8f\",\"isBlack\":true,\"hasShare\":true,"
                + "\"share\":{\"linkUrl\":\"" + INTRODUCTION + "\",\"title\":\"机构介绍\",\"desc\":\"关于我们\",\"shareType\":\"parent_share_introduction\"}}");
        assertTrue(phone.waitUntil(() -> "机构介绍".equals(text(page, R.id.toolbar_mid))));
        phone.tap(page.findViewById(R.id.toolbar_right));
        assertTrue("no share dialog", ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.weixin_friend) != null);
        ShadowDialog.getLatestDialog().dismiss();
        script.goLogin();
        assertTrue("no login, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof LoginActivity));
        phone.registerSkippingColumns(phone.top(), MOBILE, "wangye2026", server.store());
        assertTrue("the page is not back, top is " + phone.top(), phone.waitUntil(() -> phone.follow() == page));
        assertEquals("javascript:updateSession('" + BaseApplication.getSessonId() + "')", shadowOf(web).getLastLoadedUrl());
        // a jump the page asks for: the app's own screens, for a parent with a child bound only
        script.goNative("cyvozo://myTask");
        assertTrue(phone.waitUntil(() -> "暂无孩子，请绑定".equals(Phone.latestToast())));
        assertEquals(page, phone.follow());
        script.getMobile();
        assertTrue(phone.waitUntil(() -> ("javascript:setMobile('" + MOBILE + "')").equals(shadowOf(web).getLastLoadedUrl())));
        phone.tap(page.findViewById(R.id.toolbar_left));
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        // logged in, the test's page
        Activity test = phone.tap(testButton(homeList(phone, main)));
        loaded(phone, test, "https://parent-app.example/h5/tests/t1", "<title>");
        phone.tap(test.findViewById(R.id.toolbar_left));

        // 我的 → 机构介绍
        phone.tap(tab(main, "我的"));
        phone.tap(main.findViewById(R.id.rl_introduction));
        assertTrue(phone.waitUntil(() -> phone.follow() instanceof WebViewActivity));
        Activity introduction = phone.top();
        WebView introductionWeb = loaded(phone, introduction, INTRODUCTION, "<title>");
        // its script sets the title only, with no hasShare: the title shows and the page stays
        ((ZmParentsJavaScriptInterface) shadowOf(introductionWeb).getJavascriptInterface("ZMParentsJsToAndroid"))
                .onCall("{\"setTitle\":\"机构介绍\"}");
        assertTrue(phone.waitUntil(() -> "机构介绍".equals(text(introduction, R.id.toolbar_mid))));
        assertFalse("the page closed", introduction.isFinishing());
        phone.tap(introduction.findViewById(R.id.toolbar_left));

        // the community's banner
        phone.tap(tab(main, "问答"));
        assertTrue(phone.waitUntil(() -> find(main.getWindow().getDecorView(), Banner.class, View::isShown) != null));
        ViewPager communityBanners = find(find(main.getWindow().getDecorView(), Banner.class, View::isShown), ViewPager.class);
        assertTrue(phone.waitUntil(() -> shownPage(communityBanners) != null));
        phone.tap(shownPage(communityBanners));
        assertTrue(phone.waitUntil(() -> phone.follow() instanceof WebViewActivity));
        loaded(phone, phone.top(), INTRODUCTION, "<title>");
    }

    /** the page's web view, once it has loaded the address; the server serves that page, which holds content */
    public static WebView loaded(Phone phone, Activity page, String url, String content) throws Exception {
        assertEquals(WebViewActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.webview);
        assertTrue("the page loaded " + shadowOf(web).getLastLoadedUrl(), phone.waitUntil(() -> url.equals(shadowOf(web).getLastLoadedUrl())));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(HttpURLConnection.HTTP_OK, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            assertTrue(url + " shows " + body.toString(StandardCharsets.UTF_8), body.toString(StandardCharsets.UTF_8).contains(content));
        }
        return web;
    }

    /** 家长学堂's list (banners, courses, 家长专区, tests, topics), once it has loaded */
    public static RecyclerView homeList(Phone phone, Activity main) {
        assertTrue(phone.waitUntil(() -> find(main.findViewById(android.R.id.content), RecyclerView.class,
                r -> r.isShown() && r.getAdapter() != null && r.getAdapter().getItemCount() == 5) != null));
        return find(main.findViewById(android.R.id.content), RecyclerView.class,
                r -> r.isShown() && r.getAdapter() != null && r.getAdapter().getItemCount() == 5);
    }

    /** the first parents' test's button, scrolling the home list down to it */
    private View testButton(RecyclerView home) {
        for (int position = 0; position < 5 && home.findViewById(R.id.tv_see_test_up) == null; position++) {
            home.scrollToPosition(position);
            phone.frames(3);
        }
        return home.findViewById(R.id.tv_see_test_up);
    }

    /** the picture a pager shows now */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX() && child.getWidth() > 0) {
                return child instanceof ImageView ? child : find(child, ImageView.class);
            }
        }
        return null;
    }
}
