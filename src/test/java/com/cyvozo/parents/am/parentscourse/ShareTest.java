package com.cyvozo.parents.am.parentscourse;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.mytask.MyTaskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/**
 * Sharing a course: enrolling in a free course offers the share (the middle dialog); with no WeChat on the phone the
 * app says so; with WeChat, the course's share icon (the bottom dialog) hands the course's link to WeChat, the app
 * says it is shared and reports it, and 我的任务's 分享好课 shows the points it earned.
 */
public class ShareTest extends PhoneTestBase {

    @Test
    public void aParentSharesACourseAndEarnsTheSharePoints() {
        Store.VideoCourse course = server.store().videoCourses.values().iterator().next();
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822228888", "fenxiang2026", server.store());

        // 家长学堂 → 更多 → the course → 立即报名: the share is offered
        Activity detail = CourseChatTest.openCourse(phone, main, course);
        phone.tap(detail.findViewById(R.id.btn_enroll));
        assertTrue("no share offered", phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.weixin_friend) != null));
        Dialog middle = ShadowDialog.getLatestDialog();

        // no WeChat on the phone: the app says so (closing the share then plays the lesson, on mobile data once agreed)
        phone.tap(middle.findViewById(R.id.weixin_friend));
        assertEquals("您暂时没有安装微信,请安装后重试", Phone.latestToast());
        assertTrue(phone.waitUntil(() -> ShadowDialog.getLatestDialog() != middle && ShadowDialog.getLatestDialog().isShowing()));
        phone.tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续播放"));

        // with WeChat: the share icon, 微信好友; WeChat gets the course's link
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(phone.app.getPackageManager()).installPackage(weChat);
        assertTrue(phone.waitUntil(() -> Phone.shown(detail, R.id.img_share)));
        phone.tap(detail.findViewById(R.id.img_share));
        Dialog bottom = ShadowDialog.getLatestDialog();
        assertTrue("no share dialog", bottom != middle && bottom.isShowing());
        phone.tap(bottom.findViewById(R.id.weixin_friend));
        assertEquals(" 微信分享成功啦", Phone.latestToast());
        Intent sent = phone.leftAside;
        assertTrue("WeChat got " + sent, sent != null && Intent.ACTION_SEND.equals(sent.getAction())
                && "com.tencent.mm".equals(sent.getPackage()) && sent.getStringExtra(Intent.EXTRA_TEXT).contains("/h5/courses/" + course.id));

        // 我的任务: 分享好课 has earned its points
        phone.pressBack();
        phone.pressBack();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));
        phone.tap(tab(main, "我的"));
        Activity tasks = phone.tap(main.findViewById(R.id.rl_mytask));
        assertEquals(MyTaskActivity.class, tasks.getClass());
        assertTrue(phone.waitUntil(() -> findText(tasks.findViewById(R.id.superrecycler_view), "分享好课") != null));
        View task = findText(tasks.findViewById(R.id.superrecycler_view), "分享好课");
        while (!(task.getParent() instanceof RecyclerView)) {
            task = (View) task.getParent();
        }
        phone.tap(task);
        assertEquals("已经获得积分：5 积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.has_points_tv)).getText().toString());
    }
}
