package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.activity.FansActivity;
import com.cyvozo.community.am.ui.homepage.activity.FollowsActivity;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.OtherHomePageActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Store;

/**
 * People: the author's name in the 问答 feed opens their homepage, where the parent follows them (and, the page
 * refreshed after each tap, unfollows and follows again) and sees what they favoured, more than a page of it; on the
 * parent's own homepage (我的) the counts follow the server, 关注 lists whom they follow (and unfollows one), 粉丝 lists
 * who follows them (and follows one back).
 */
public class FollowParentsTest extends PhoneTestBase {

    private static final String AUTHOR = "13900139081";
    private static final String FAN = "13900139082";

    @Test
    public void followParentsAndListFollowsAndFans() throws Exception {
        Store store = server.store();
        OtherParent author = new OtherParent(store, AUTHOR, "guanzhu2026");
        author.answer(author.ask(store, "孩子总是丢三落四怎么办"), "<p>睡前一起收拾书包。</p>");
        OtherParent fan = new OtherParent(store, FAN, "guanzhu2026");

        Activity main = phone.registerFromTheUserCentre("13800138081", "guanzhu2026", store);
        long me = OtherParent.idOf(store, "13800138081");
        fan.follow(me);

        // the author's name in the feed: their homepage; 关注
        phone.tap(tab(main, "问答"));
        Activity other = phone.tap((View) phone.waitForText(main, nick(AUTHOR)).getParent());
        assertEquals(OtherHomePageActivity.class, other.getClass());
        phone.waitForTexts(other, nick(AUTHOR), "关注");
        phone.tap(other.findViewById(R.id.rl_follow));
        phone.waitForTexts(other, "已关注");
        assertTrue(phone.waitUntil(() -> store.follows.get(me).contains(OtherParent.idOf(store, AUTHOR))));
        // pulled down (the page's refresh loads it again) after each tap: 已关注 unfollows, then 关注 follows again
        ((OtherHomePageActivity) other).loadData(false);
        assertTrue(phone.waitUntil(() -> "1".equals(text(other, R.id.fans_counts))));
        phone.tap(other.findViewById(R.id.rl_follow));
        assertTrue(phone.waitUntil(() -> !store.follows.get(me).contains(OtherParent.idOf(store, AUTHOR))));
        ((OtherHomePageActivity) other).loadData(false);
        assertTrue(phone.waitUntil(() -> "0".equals(text(other, R.id.fans_counts))));
        phone.tap(other.findViewById(R.id.rl_follow));
        assertTrue(phone.waitUntil(() -> store.follows.get(me).contains(OtherParent.idOf(store, AUTHOR))));
        // 他的收藏: the author has favoured 16 questions; scrolled to its end, the list's second page is the author's too
        for (int i = 1; i <= 16; i++) {
            Map<String, Object> favourite = new LinkedHashMap<>();
            favourite.put("questionId", fan.ask(store, "收藏的问题" + i));
            author.post("/community/question/addFavourite", favourite);
        }
        Activity marks = phone.tap(other.findViewById(R.id.other_agree));
        phone.tap((View) phone.waitForText(marks, "他的收藏").getParent());
        assertTrue("他的收藏 shows " + texts(marks), phone.waitUntil(() -> {
            RecyclerView list = (RecyclerView) Phone.shownView(marks.getWindow().getDecorView(), R.id.collect_recycler);
            if (list == null) {
                return false;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return findText(list, "收藏的问题1") != null;
        }));
        marks.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == other));
        other.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        // 我的 → my homepage: one followed, one fan
        phone.tap(tab(main, "我的"));
        Activity home = phone.tap(main.findViewById(com.cyvozo.parents.am.R.id.rl_person_info));
        assertEquals(HomePageActivity.class, home.getClass());
        assertTrue("the homepage shows " + texts(home), phone.waitUntil(() ->
                "1".equals(text(home, R.id.follow_counts)) && "1".equals(text(home, R.id.fans_counts))));

        // 关注: the author, followed; tapping 已关注 no longer follows them
        Activity follows = phone.tap(home.findViewById(R.id.follows));
        assertEquals(FollowsActivity.class, follows.getClass());
        phone.waitForTexts(follows, nick(AUTHOR), "已关注");
        phone.tap(followButton(follows, AUTHOR));
        assertTrue(phone.waitUntil(() -> "关注".contentEquals(((TextView) followButton(follows, AUTHOR).findViewById(R.id.tv_follow)).getText())));
        assertFalse(store.follows.get(me).contains(OtherParent.idOf(store, AUTHOR)));
        follows.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == home));

        // 粉丝: the fan, not followed back; 关注 follows them
        Activity fans = phone.tap(home.findViewById(R.id.fans));
        assertEquals(FansActivity.class, fans.getClass());
        phone.waitForTexts(fans, nick(FAN), "关注");
        phone.tap(followButton(fans, FAN));
        assertTrue(phone.waitUntil(() -> "已关注".contentEquals(((TextView) followButton(fans, FAN).findViewById(R.id.tv_follow)).getText())));
        assertTrue(store.follows.get(me).contains(OtherParent.idOf(store, FAN)));
    }

    /** the 关注 button in the row of the parent with that mobile */
    private static View followButton(Activity list, String mobile) {
        return Phone.rowHolding(findText(list.getWindow().getDecorView(), nick(mobile)), R.id.rl_follow)
                .findViewById(R.id.rl_follow);
    }

    private static String nick(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
