/*
 * Runs one Robolectric test of ToastDialog.showToast, checking the empty message first, before any
 * toast exists, so a null latest toast can only mean nothing was shown.
 */
package com.zenvevio.lib.common.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevio.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The common library's toast shows the message in its own layout, and nothing for an empty one. */
@RunWith(RobolectricTestRunner.class)
public class ToastDialogTest {

    @Test
    public void showsMessageInToastLayoutAndSkipsEmptyOnes() {
        Application app = RuntimeEnvironment.getApplication();
        ToastDialog.showToast(app, "");
        // This holds only while no toast has been shown yet in this test, which is why the empty
        // case comes first.
        assertNull(ShadowToast.getLatestToast());

        ToastDialog.showToast(app, "保存成功");
        Toast toast = ShadowToast.getLatestToast();
        // The message is read from the toast's own view, so a toast built without that layout
        // fails here, before the text is compared.
        TextView text = toast.getView().findViewById(R.id.toast_text);
        assertEquals("保存成功", text.getText().toString());
    }
}
