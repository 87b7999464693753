package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.NumberPicker;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.activity.CropActivity;
import com.cyvozo.community.am.ui.homepage.activity.EditInfoActivity;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.ModifyInfoActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import standin.server.Store;

/**
 * Editing the profile from the homepage's 编辑资料: an empty nickname gives the code's message, one another parent
 * has the server's (the page stays, the profile keeps the old one), a new one is saved;
 * the introduction, the name and the job are saved; a picture chosen from the album is cropped, uploaded and saved
 * as the avatar, and the homepage shows it.
 */
public class EditInfoTest extends PhoneTestBase {

    @Test
    public void editMyProfileAndAvatar() throws Exception {
        Store store = server.store();
        Activity main = phone.registerFromTheUserCentre("13800138086", "ziliao2026", store);
        Store.User me = store.users.get(OtherParent.idOf(store, "13800138086"));
        Activity home = phone.tap(main.findViewById(com.cyvozo.parents.am.R.id.rl_person_info));
        assertEquals(HomePageActivity.class, home.getClass());
        Activity edit = phone.tap(phone.waitUntil(() -> home.findViewById(R.id.edit_info).isShown()) ? home.findViewById(R.id.edit_info) : null);
        assertEquals(EditInfoActivity.class, edit.getClass());
        // the parent's basic info: nothing yet, so the rows show their hints
        phone.waitForTexts(edit, "138****8086", edit.getString(R.string.name_hint), edit.getString(R.string.job_hint));

        // the nickname: empty is refused by the code, then saved
        Activity nick = phone.tap(edit.findViewById(R.id.item_right_nick));
        assertEquals(ModifyInfoActivity.class, nick.getClass());
        phone.tap(nick.findViewById(R.id.save_info));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // one another parent already has: the server refuses it, the page stays with its message
        new OtherParent(store, "13900139086", "ziliao2026")
                .post("/community/user/saveNickname", Map.of("nickName", "果果妈妈"));
        phone.type(nick, R.id.nick_edit, "果果妈妈");
        phone.tap(nick.findViewById(R.id.save_info));
        assertTrue(phone.waitUntil(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast())));
        assertSame(nick, phone.follow());
        assertEquals("138****8086", text(edit, R.id.right_text_nick));
        phone.type(nick, R.id.nick_edit, "乐乐妈妈");
        phone.tap(nick.findViewById(R.id.save_info));
        assertTrue(phone.waitUntil(() -> phone.follow() == edit && "乐乐妈妈".equals(me.nickName)));
        assertEquals("乐乐妈妈", text(edit, R.id.right_text_nick));

        // the introduction and the name
        save(edit, R.id.rl_introduction, "两个孩子的妈妈");
        save(edit, R.id.item_right_name, "王芳");
        assertTrue(phone.waitUntil(() -> "两个孩子的妈妈".equals(me.introduction) && "王芳".equals(me.parentName)));

        // the job, from the picker
        phone.tap(edit.findViewById(R.id.item_right_job));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = Phone.find(picker.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf("教师"));
        phone.tap(findText(picker.getWindow().getDecorView(), "完成"));
        assertTrue(phone.waitUntil(() -> "教师".equals(me.parentJob)));

        // the avatar: 从相册选择, the picture the album hands back, cropped and saved
        File picture = new File(phone.app.getCacheDir(), "album.png");
        Bitmap square = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.rgb(0x33, 0x99, 0x66));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.tap(edit.findViewById(R.id.head_set));
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_from_album));
        assertNotNull("no album opened", phone.leftAside);
        assertEquals(Intent.ACTION_PICK, phone.leftAside.getAction());
        shadowOf(edit).receiveResult(phone.leftAside, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity crop = phone.follow();
        assertEquals(CropActivity.class, crop.getClass());
        phone.tap(crop.findViewById(R.id.save));
        assertTrue("the avatar is " + me.avatar, phone.waitUntil(() -> me.avatar != null && me.avatar.contains("/upload/")));
        byte[] uploaded = store.uploads.get(me.avatar.substring(me.avatar.lastIndexOf('/') + 1));
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(512, avatar.getWidth());
        assertEquals(512, avatar.getHeight());

        // back on the homepage: the new avatar, and the code's message
        edit.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == home));
        phone.passTime(1100);
        assertTrue("the homepage said " + ShadowToast.getTextOfLatestToast(),
                phone.waitUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("乐乐妈妈", text(home, R.id.nick_name));
    }

    /** a row of the profile: its page, the text typed, 保存; the profile shows it */
    private void save(Activity edit, int row, String value) {
        Activity modify = phone.tap(edit.findViewById(row));
        assertEquals(ModifyInfoActivity.class, modify.getClass());
        phone.type(modify, R.id.nick_edit, value);
        phone.tap(modify.findViewById(R.id.save_info));
        assertTrue(phone.waitUntil(() -> phone.follow() == edit));
        phone.waitForTexts(edit, value);
    }
}
