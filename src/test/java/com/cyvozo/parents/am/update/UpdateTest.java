package com.cyvozo.parents.am.update;

import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import standin.server.Store;

/**
 * App update: once the back office publishes a newer version, the start's check opens the update screen with its
 * version, size and log; 立即更新 downloads the package from the server; a package not signed as this app is deleted.
 * (ForcedUpdateTest: a forced update, and the installer.)
 */
public class UpdateTest extends PhoneTestBase {

    @Test
    public void aNewerVersionIsDownloaded() throws Exception {
        Store.Release release = publish(server.store(), 150);
        phone.show(new Intent(phone.app, MainActivity.class));
        Activity update = openUpdate(phone);
        assertEquals("发现新版本 V2.1.0", text(update, R.id.update_version));
        assertEquals("新版本大小：19.2M", text(update, R.id.new_version_space));
        assertEquals(release.updateLog, text(update, R.id.update_context_text));
        assertTrue(shown(update, R.id.iv_close));

        // the stand-in's placeholder is no package signed as this app: it is deleted, and no installer opens
        phone.tap(update.findViewById(R.id.again_update_btn));
        assertTrue(update.isFinishing());
        assertTrue("the service failed", phone.runStartedServices().isEmpty());
        assertTrue("no failure shown", phone.waitUntil(() -> "应用下载失败，请在后台关闭应用再试！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(saved(release).exists());
        assertNull(shadowOf(phone.app).getNextStartedActivity());
    }

    static File saved(Store.Release release) {
        return new File(Environment.getExternalStorageDirectory() + "/zmparents/apk/" + release.versionName + ".apk");
    }

    /** the back office publishes version 2.1.0 (210), which versions below the minimum must take */
    static Store.Release publish(Store store, int minSupportedVersionCode) {
        Store.Release release = store.seed.app.latestRelease;
        release.versionCode = 210;
        release.versionName = "2.1.0";
        release.minSupportedVersionCode = minSupportedVersionCode;
        release.apkUrl = "https://parent-app.example/static/apk/parents-am-2.1.0.apk";
        release.size = "19.2M";
        return release;
    }

    /** the start's check, on MainActivity: the update screen */
    static Activity openUpdate(Phone phone) {
        assertTrue("no update shown, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof UpdateActivity));
        return phone.top();
    }
}
