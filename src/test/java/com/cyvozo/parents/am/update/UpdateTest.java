package com.cyvozo.parents.am.update;

import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.update.model.ForceExitBean;
import com.zenvevio.lib.common.rxbus.RxBus;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import standin.server.Store;

/**
 * App update: once the back office publishes a newer version, the start's check opens the update screen with its
 * version, size and log; 立即更新 downloads the package from the server. A version the installed one is older than
 * its minimum leaves no way past: no close, and back asks the app to exit.
 */
public class UpdateTest extends PhoneTestBase {

    @Test
    public void aNewerVersionIsDownloaded() throws Exception {
        Store.Release release = publish(150);
        phone.show(new Intent(phone.app, MainActivity.class));
        Activity update = openUpdate();
        assertEquals("发现新版本 V2.1.0", text(update, R.id.update_version));
        assertEquals("新版本大小：19.2M", text(update, R.id.new_version_space));
        assertEquals(release.updateLog, text(update, R.id.update_context_text));
        assertTrue(shown(update, R.id.iv_close));

        phone.tap(update.findViewById(R.id.again_update_btn));
        assertTrue(update.isFinishing());
        assertTrue("the service failed", phone.runStartedServices().isEmpty());
        File saved = new File(Environment.getExternalStorageDirectory() + "/zmparents/apk/" + release.versionName + ".apk");
        assertTrue("the package was not downloaded to " + saved, phone.waitUntil(saved::exists));
        try (InputStream served = new URL(release.apkUrl).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void aForcedUpdateLeavesNoWayPast() throws Exception {
        publish(210);
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        Activity update = openUpdate();
        assertFalse(shown(update, R.id.iv_close));

        // back asks the app to exit (MainActivity would end the process: its listener is taken off here)
        List<Object> events = new CopyOnWriteArrayList<>();
        Subscription watch = RxBus.getInstance().toObserverable().subscribe(events::add);
        Field listener = MainActivity.class.getDeclaredField("rxSubscription");
        listener.setAccessible(true);
        ((Subscription) listener.get(main)).unsubscribe();
        phone.pressBack();
        watch.unsubscribe();
        assertFalse(update.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e instanceof ForceExitBean));
    }

    /** the back office publishes version 2.1.0 (210), which versions below the minimum must take */
    private Store.Release publish(int minSupportedVersionCode) {
        Store.Release release = server.store().seed.app.latestRelease;
        release.versionCode = 210;
        release.versionName = "2.1.0";
        release.minSupportedVersionCode = minSupportedVersionCode;
        release.apkUrl = "https://parent-app.example/static/apk/parents-am-2.1.0.apk";
        release.size = "19.2M";
        return release;
    }

    /** the start's check, on MainActivity: the update screen */
    private Activity openUpdate() {
        assertTrue("no update shown, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof UpdateActivity));
        return phone.top();
    }
}
