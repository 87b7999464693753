/*
 * Registers a parent, opens the 问答 tab's left menu and checks that no 北京小升初 column is listed yet,
 * then chooses 北京市 in the city list. It then checks three results: the server's user record holds
 * the city, the menu shows it, and the menu now offers that city's column. tapRow climbs from any
 * view inside a list row to the row itself and clicks it the way a finger would.
 */
package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.citysetting.view.CitySettingActivity;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/**
 * The city: the left menu's 我的城市 opens the city list; choosing 北京市 is kept by the server and shown in the menu,
 * which then offers the column of that city only (北京小升初).
 */
public class CityTest extends PhoneTestBase {

    @Test
    public void chooseMyCity() throws Exception {
        Store store = server.store();
        Activity main = phone.registerFromTheUserCentre("13800138085", "chengshi2026", store);
        phone.tap(tab(main, "问答"));
        phone.tap(main.findViewById(R.id.include));
        phone.waitForText(main, "亲子沟通");
        // Before a city is chosen, the menu must not list this city's column, so its later
        // appearance is due to the choice.
        assertTrue(findText(main.getWindow().getDecorView(), "北京小升初") == null);

        Activity cities = phone.tap(main.findViewById(R.id.tv_my_city));
        assertEquals(CitySettingActivity.class, cities.getClass());
        ExpandableListView list = cities.findViewById(R.id.expand_list_view);
        tapRow(list, phone.waitForText(cities, "北京市"));
        // Tapping the province's row expands its group, and 北京市 is expected to be group 0.
        assertTrue(phone.waitUntil(() -> list.isGroupExpanded(0)));
        // the province's one city, the row below it
        tapRow(list, list.getChildAt(list.getPositionForView(findText(list, "北京市")) + 1 - list.getFirstVisiblePosition()));
        // Choosing a city finishes the list screen, so the toast is read only once the screen is
        // finishing.
        assertTrue("choosing showed " + ShadowToast.getTextOfLatestToast(), phone.waitUntil(cities::isFinishing));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        Store.User me = store.users.get(OtherParent.idOf(store, "13800138085"));
        assertEquals("北京市", me.city);

        // The main screen must be back on top before its menu text is read.
        assertTrue(phone.waitUntil(() -> phone.follow() == main));
        assertTrue(phone.waitUntil(() -> "我的城市：北京市".equals(text(main, R.id.tv_my_city))));
        phone.waitForText(main, "北京小升初");
    }

    /** a finger on a row of the list */
    private void tapRow(ExpandableListView list, View inRow) {
        View row = inRow;
        // performItemClick and getPositionForView work on the list's direct child, so this climbs
        // from the text view until its parent is the list.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Two frames give the click's handlers time to run before the caller checks the result.
        phone.frames(2);
    }
}
