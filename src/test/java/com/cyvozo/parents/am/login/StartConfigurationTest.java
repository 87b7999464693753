package com.cyvozo.parents.am.login;

import static com.cyvozo.parents.am.Phone.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvevio.lib.common.utils.ObjectSaveUtil;

import org.junit.Test;

import java.io.File;

/**
 * The start configuration: the first start fetches it and downloads its welcome picture and tab bar; the next start
 * shows the picture with its countdown, and a tap on it opens the picture's page; the tabs take the configured
 * colours.
 */
public class StartConfigurationTest extends PhoneTestBase {

    @Test
    public void theNextStartShowsTheConfiguredPictureAndTabs() {
        // the back office gives this season's theme a tab bar (the seed names its pictures)
        String picture = "https://parent-app.example/static/img/tab-%s.png";
        JsonObject footer = new JsonObject();
        JsonArray colors = new JsonArray();
        colors.add("#757575");
        colors.add("#C62828");
        footer.add("colors", colors);
        JsonArray images = new JsonArray();
        JsonArray subImages = new JsonArray();
        for (int tab = 1; tab <= 4; tab++) {
            images.add(String.format(picture, tab));
            subImages.add(String.format(picture, tab + "-on"));
        }
        footer.add("images", images);
        footer.add("subImages", subImages);
        footer.addProperty("background", String.format(picture, "background"));
        server.store().seed.app.themes.get(0).footerNavigation = footer;

        phone.launch();
        Activity guide = phone.follow();
        assertEquals(GuidePageActivity.class, guide.getClass());
        Activity main = phone.tap(guide.findViewById(R.id.tv_skip));
        assertEquals(MainActivity.class, main.getClass());

        // the pictures the configuration names are downloaded
        assertTrue(phone.waitUntil(() -> ObjectSaveUtil.readObject(phone.app, "configuration_foot_info") != null));
        assertTrue("the downloads failed: " + phone.backgroundCrashes(), phone.runStartedServices().isEmpty());
        ConfigurationInfoBean.WelcomeWindow welcome = (ConfigurationInfoBean.WelcomeWindow) ObjectSaveUtil.readObject(phone.app, "configuration_wel_info");
        ConfigurationInfoBean.FooterNavigation tabBar = (ConfigurationInfoBean.FooterNavigation) ObjectSaveUtil.readObject(phone.app, "configuration_foot_info");
        File welcomePicture = new File(DownloadPicService.WEL_PIC_PATH + welcome.getImage());
        File background = new File(DownloadPicService.TAB_PIC_PATH + tabBar.getBackground());
        assertTrue("not downloaded: " + welcomePicture + ", " + background, phone.waitUntil(() -> welcomePicture.exists() && background.exists()));
        phone.pressBack();
        phone.pressBack();

        // the next start: the picture and its countdown; a tap opens its page
        Activity second = phone.launch();
        assertEquals(WelcomeActivity.class, second.getClass());
        TextView countDown = second.findViewById(R.id.tv_count_down);
        assertTrue("no countdown", phone.waitUntil(countDown::isShown));
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("\\d 秒跳过"));
        phone.tap(second.findViewById(R.id.img_wel));
        assertTrue("the picture's page did not open, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof WebViewActivity));
        WebView web = phone.top().findViewById(R.id.webview);
        assertEquals(welcome.getLink(), shadowOf(web).getLastLoadedUrl());
        Activity main2 = phone.pressBack();
        assertEquals(MainActivity.class, main2.getClass());

        // the tabs in the configured colours: the shown tab's, the others'
        View tabs = main2.findViewById(R.id.frame_tab);
        assertTrue(phone.waitUntil(() -> findText(tabs, "问答") != null
                && findText(tabs, "问答").getCurrentTextColor() == Color.parseColor(tabBar.getColors().get(1))));
        assertEquals(Color.parseColor(tabBar.getColors().get(0)), findText(tabs, "我的").getCurrentTextColor());
    }
}
