package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;

import java.util.Set;

import standin.server.Store;

/**
 * Columns: 关注 on a recommended column in the 问答 feed follows it; the left menu opens that column, whose detail
 * shows it followed (已关注, its followers counted by the server), and 已关注 there no longer follows it.
 */
public class ColumnFollowTest extends PhoneTestBase {

    @Test
    public void followAColumnInTheFeedAndLeaveItInItsDetail() throws Exception {
        Store store = server.store();
        OtherParent other = new OtherParent(store, "13900139084", "lanmu2026");
        other.answer(other.ask(store, "孩子上网课坐不住怎么办"), "<p>每二十分钟起来活动一下。</p>");
        Store.Section column = store.seed.community.categories.get(0).sections.get(1);

        Activity main = phone.registerFromTheUserCentre("13800138084", "lanmu2026", store);
        long me = OtherParent.idOf(store, "13800138084");
        phone.tap(tab(main, "问答"));

        // the feed's recommended columns: 关注
        View item = columnItem(main, column.name);
        assertEquals("关注", ((TextView) item.findViewById(R.id.tv_follow)).getText().toString());
        phone.tap(item.findViewById(R.id.rl_follow));
        assertTrue(phone.waitUntil(() -> "已关注".contentEquals(((TextView) columnItem(main, column.name).findViewById(R.id.tv_follow)).getText())));
        Set<Long> followers = store.sectionFollowers.get(column.id);
        assertTrue(followers.contains(me));

        // the left menu's column: followed; 已关注 leaves it
        phone.tap(main.findViewById(R.id.include));
        Activity detail = phone.tap((View) phone.waitForText(main, column.name).getParent());
        assertEquals(ColumnDetailsActivity.class, detail.getClass());
        phone.waitForTexts(detail, "已关注", followers.size() + "人关注");
        phone.tap(detail.findViewById(R.id.column_detail_follow_tv));
        phone.waitForTexts(detail, "+ 关注", "0人关注");
        assertFalse(followers.contains(me));
    }

    /** the item of the feed's recommended columns that shows that column */
    private View columnItem(Activity main, String name) {
        assertTrue("the feed shows no column " + name, phone.waitUntil(() -> findText(main.getWindow().getDecorView(), name) != null
                && columnOf(findText(main.getWindow().getDecorView(), name)) != null));
        return columnOf(findText(main.getWindow().getDecorView(), name));
    }

    private static View columnOf(View text) {
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.findViewById(R.id.rl_follow) != null && v.findViewById(R.id.tv_column_name) != null) {
                return v;
            }
        }
        return null;
    }
}
