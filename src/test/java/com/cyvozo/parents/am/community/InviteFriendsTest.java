/*
 * Checks that the 我的好友 tab of a question's 邀请 page loads friends by the page and starts over from
 * the first page when the tab is left and reopened. Twenty-one mutual follows make a second page
 * certain, and the friends list is counted before scrolling, after scrolling and after switching
 * tabs.
 */
package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvozo.community.am.ui.questiondetail.view.InviteAnswerActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;

import standin.server.Store;

/**
 * Inviting friends to answer, when they fill more than a page: the question's 邀请, tab 我的好友.
 */
public class InviteFriendsTest extends PhoneTestBase {

    /** 我的好友 shows 20 friends a page; after the next page, leaving the tab and coming back shows the first page again. */
    @Test
    public void friendsTabReloadsFromTheFirstPage() throws Exception {
        Store store = server.store();
        long questionId = new OtherParent(store, "13900139076", "yaoqing2026").ask(store, "孩子不爱吃蔬菜怎么办");
        phone.registerFromTheUserCentre("13800138076", "yaoqing2026", store);
        OtherParent me = new OtherParent("13800138076", "yaoqing2026");
        long myId = OtherParent.idOf(store, "13800138076");
        // i runs from 10 to 30, so 21 parents from 13900139110 to 13900139130 follow the phone's
        // parent and are followed back, one more than a page.
        for (int i = 10; i < 31; i++) {
            OtherParent friend = new OtherParent(store, "139001391" + i, "yaoqing2026");
            friend.follow(myId);
            me.follow(OtherParent.idOf(store, "139001391" + i));
        }

        Activity inviting = phone.show(new Intent(phone.app, InviteAnswerActivity.class).putExtra("QUESTION_ID", questionId));
        phone.tap((View) findText(inviting.getWindow().getDecorView(), "我的好友").getParent());
        assertTrue(phone.waitUntil(() -> friends(inviting) != null && friends(inviting).getAdapter().getItemCount() >= 20));
        // The count before scrolling, expected to be one page of 20, is the figure the reopened
        // tab must show again.
        int firstPage = friends(inviting).getAdapter().getItemCount();
        // Scrolling to the last row is what makes the list ask for the next page; the wait below
        // needs the count to grow past firstPage.
        friends(inviting).smoothScrollToPosition(firstPage - 1);
        assertTrue("no next page", phone.waitUntil(() -> friends(inviting).getAdapter().getItemCount() > firstPage));
        // Switching to 系统推荐 and back must reload the tab, so its count returns to firstPage rather
        // than staying at the appended total.
        phone.tap((View) findText(inviting.getWindow().getDecorView(), "系统推荐").getParent());
        phone.tap((View) findText(inviting.getWindow().getDecorView(), "我的好友").getParent());
        assertTrue("the friends list holds " + friends(inviting).getAdapter().getItemCount() + " rows",
                phone.waitUntil(() -> friends(inviting).getAdapter().getItemCount() == firstPage));
    }

    /** the list the friends tab shows */
    private static RecyclerView friends(Activity inviting) {
        // Both tabs can hold a RecyclerView, so only a shown one is taken, which is the list of
        // the tab on screen.
        return Phone.find(inviting.getWindow().getDecorView(), RecyclerView.class, RecyclerView::isShown);
    }
}
