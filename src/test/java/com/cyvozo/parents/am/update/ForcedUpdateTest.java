package com.cyvozo.parents.am.update;

import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.update.UpdateTest.openUpdate;
import static com.cyvozo.parents.am.update.UpdateTest.publish;
import static com.cyvozo.parents.am.update.UpdateTest.saved;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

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
 * A version the installed one is older than its minimum leaves no way past: no close, and back asks the app to exit.
 * Once downloaded, a release signed as this app opens the installer, and the app is told to exit. (In a class of its
 * own: FileDownloader's state outlives a test, and Robolectric drops the messages it leaves queued.)
 */
public class ForcedUpdateTest extends PhoneTestBase {

    @Test
    public void aForcedUpdateLeavesNoWayPast() throws Exception {
        Store.Release release = publish(server.store(), 210);
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        Activity update = openUpdate(phone);
        assertFalse(shown(update, R.id.iv_close));

        // back asks the app to exit (MainActivity would end the process: its listener is taken off here)
        List<Object> events = new CopyOnWriteArrayList<>();
        Subscription watch = RxBus.getInstance().toObserverable().subscribe(events::add);
        Field listener = MainActivity.class.getDeclaredField("rxSubscription");
        listener.setAccessible(true);
        ((Subscription) listener.get(main)).unsubscribe();
        phone.pressBack();
        assertFalse(update.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e instanceof ForceExitBean));

        // a release signed as this app: once downloaded, the installer opens on it and the app is told to exit
        events.clear();
        Signature[] signed = {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        shadowOf(phone.app.getPackageManager()).getInternalMutablePackageInfo(phone.app.getPackageName()).signatures = signed;
        PackageInfo archive = new PackageInfo();
        archive.packageName = phone.app.getPackageName();
        archive.signatures = signed.clone();
        File saved = saved(release);
        shadowOf(phone.app.getPackageManager()).setPackageArchiveInfo(saved.getPath(), archive);
        phone.tap(update.findViewById(R.id.again_update_btn));
        assertTrue("the service failed", phone.runStartedServices().isEmpty());
        assertTrue("no installer opened", phone.waitUntil(() -> events.stream().anyMatch(e -> e instanceof ForceExitBean)));
        watch.unsubscribe();
        Intent installer = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("file://" + saved, installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        try (InputStream served = new URL(release.apkUrl).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }
}
