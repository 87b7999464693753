package com.cyvozo.parents.am.pointsmall;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.latestToast;
import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.shownView;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.community.OtherParent;
import com.cyvozo.parents.am.pointsmall.addressmanager.AddressEditActivity;
import com.cyvozo.parents.am.pointsmall.addressmanager.AddressListActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.CommodityDetailsActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.ExchangeDetailActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.ExchangeSuccessActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.PointsMallActivity;
import com.cyvozo.parents.am.pointsmall.logistics.LogisticsMvpLceActivity;
import com.cyvozo.parents.am.pointsmall.ordermanager.OrderDetailActivity;
import com.cyvozo.parents.am.pointsmall.ordermanager.OrderManagerActivity;
import com.cyvozo.parents.am.usercenter.mytask.MySignActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Points: a newly registered parent signs in for the day on the Q&A tab and earns the points of the first day, opens
 * the points mall from 我的, picks a commodity, adds a delivery address while exchanging, and cannot exchange more
 * than the points pay for (the app's message); the exchange of one goes through, the order is listed with its points,
 * and once the back office has sent it, its detail and logistics show the courier's steps; the mall shows the points
 * left, and a commodity dearer than those is offered only with the app's invitation. A second address made the
 * default in 设置 is the one the next exchange goes to.
 */
public class PointsMallTest extends PhoneTestBase {

    private static final String MOBILE = "13712340006";
    private static final String PASSWORD = "jifen2026";
    private static final String PENCILS = "卡通铅笔套装";
    private static final String LAMP = "儿童护眼台灯";

    @Test
    public void aParentSignsInExchangesACommodityForPointsAndSeesTheOrder() {
        // a new parent registers from 我的 (mobile, SMS code, password, a column to follow): 我的 shows the parent
        Activity main = phone.registerFromTheUserCentre(MOBILE, PASSWORD, server.store());
        long userId = OtherParent.idOf(server.store(), MOBILE);

        // the daily sign-in, from the Q&A tab: the first day of a run earns 10 points
        phone.tap(tab(main, "问答"));
        View signIcon = shownView(main.getWindow().getDecorView(), R.id.iv_sign);
        Activity sign = phone.tap(signIcon);
        assertEquals(MySignActivity.class, sign.getClass());
        assertTrue("the sign-in page shows " + texts(sign),
                phone.waitUntil(() -> "0".equals(text(sign, R.id.tv_point_num)) && shown(sign, R.id.tv_point_num)
                        && "签到".equals(text(sign, R.id.btn_sign))));
        phone.tap(sign.findViewById(R.id.btn_sign));
        assertTrue("no sign-in reward shown", phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_point_detail) != null));
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView rewardText = reward.findViewById(R.id.tv_point_detail);
        assertTrue("the reward says " + rewardText.getText(), rewardText.getText().toString().contains("10"));
        phone.tap(reward.findViewById(R.id.iv_close));
        assertEquals("10", text(sign, R.id.tv_point_num));
        assertEquals("已连续签到1天", text(sign, R.id.tv_sign_day));
        assertEquals(10L, (long) server.store().points.get(userId));
        phone.tap(sign.findViewById(R.id.toolbar_left));
        assertEquals(main, phone.top());

        // the points mall, from 我的: the points and the commodities of the back office
        phone.tap(tab(main, "我的"));
        Activity mall = phone.tap(main.findViewById(R.id.rl_mypoint));
        assertEquals(PointsMallActivity.class, mall.getClass());
        assertTrue("the mall shows " + texts(mall),
                phone.waitUntil(() -> "10".equals(text(mall, R.id.tv_points_value))));
        TextView pencils = findCommodity(mall, PENCILS);
        assertNotNull("the mall shows " + texts(mall), pencils);

        // the commodity: 10 points, which the parent has
        Activity details = phone.tap(itemOf(pencils));
        assertEquals(CommodityDetailsActivity.class, details.getClass());
        assertTrue("the commodity shows " + texts(details),
                phone.waitUntil(() -> "我要兑换".equals(text(details, R.id.tv_exchange))
                        && "10".equals(text(details, R.id.tv_all_points))));
        Activity exchange = phone.tap(details.findViewById(R.id.rl_exchange_rigth));
        assertEquals(ExchangeDetailActivity.class, exchange.getClass());

        // no address yet: the parent adds one, which the exchange then uses
        assertTrue("no question for an address", phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.no_address_right_btn) != null));
        Activity addresses = phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.no_address_right_btn));
        assertEquals(AddressListActivity.class, addresses.getClass());
        assertTrue("the address list did not load", phone.waitUntil(() -> shown(addresses, R.id.tv_add_address)));
        String region = addAddress(addresses, "张敏", "幸福路8号3单元201");
        assertTrue("the new address did not come back to the exchange, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() == exchange && shown(exchange, R.id.ll_address_container)));
        assertEquals("收货人：张敏", text(exchange, R.id.tv_receiver_name));
        assertEquals("收货地址：" + region + "幸福路8号3单元201", text(exchange, R.id.tv_addr_detail));

        // two would cost 20 points: refused with the app's message, the button does nothing
        phone.tap(exchange.findViewById(R.id.tv_add));
        assertEquals("20", text(exchange, R.id.tv_all_points));
        assertEquals("积分不足", text(exchange, R.id.tv_exchange));
        assertEquals("您的积分不足，邀请好友可获得更多积分", text(exchange, R.id.tv_error_hint));
        phone.tap(exchange.findViewById(R.id.rl_exchange_rigth));
        phone.frames(30);
        assertEquals(exchange, phone.follow());
        assertEquals(10L, (long) server.store().points.get(userId));

        // one: exchanged
        phone.tap(exchange.findViewById(R.id.tv_sub));
        assertEquals("立即兑换", text(exchange, R.id.tv_exchange));
        phone.tap(exchange.findViewById(R.id.rl_exchange_rigth));
        assertTrue("no exchange success, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() instanceof ExchangeSuccessActivity));
        Activity success = phone.top();
        assertEquals(0L, (long) server.store().points.get(userId));
        phone.tap(success.findViewById(R.id.toolbar_left));
        assertTrue("the exchange did not return to the mall, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() == mall));

        // the mall shows the points left
        assertTrue("the mall shows " + texts(mall),
                phone.waitUntil(() -> "0".equals(text(mall, R.id.tv_points_value))));

        // the order list shows the order
        Activity orders = phone.tap(shownView(mall.getWindow().getDecorView(), R.id.tv_right));
        assertEquals(OrderManagerActivity.class, orders.getClass());
        assertTrue("the orders show " + texts(orders), phone.waitUntil(() -> texts(orders).contains(PENCILS)
                && texts(orders).contains("待发货") && texts(orders).contains("10积分")));

        // its detail: not sent yet, so no logistics
        Activity waiting = phone.tap(itemOf(findText(orders.getWindow().getDecorView(), PENCILS)));
        assertEquals(OrderDetailActivity.class, waiting.getClass());
        assertTrue("the order shows " + texts(waiting), phone.waitUntil(() -> "待发货".equals(text(waiting, R.id.order_status_info_tv))));
        assertFalse(shown(waiting, R.id.logistics_info_rl));
        phone.pressBack();

        // the back office sends it: the detail shows the courier's latest step, the logistics all of them
        assertNotNull(server.shipOrder(userId, "顺丰速运", "SF2026121700001", List.of(
                new String[] {"2026-12-18 08:30:00", "快件已到达北京朝阳集散中心"},
                new String[] {"2026-12-17 18:05:00", "顺丰速运已收取快件"})));
        Activity sent = phone.tap(itemOf(findText(orders.getWindow().getDecorView(), PENCILS)));
        assertTrue("the order shows " + texts(sent), phone.waitUntil(() -> "已发货".equals(text(sent, R.id.order_status_info_tv))
                && shown(sent, R.id.logistics_info_rl)));
        assertEquals("快件已到达北京朝阳集散中心", text(sent, R.id.latest_logistics_info_tv));
        Activity logistics = phone.tap(sent.findViewById(R.id.logistics_info_rl));
        assertEquals(LogisticsMvpLceActivity.class, logistics.getClass());
        assertTrue("the logistics show " + texts(logistics), phone.waitUntil(() -> texts(logistics).containsAll(List.of(
                "物流公司：顺丰速运", "运单编号：SF2026121700001", "快件已到达北京朝阳集散中心", "顺丰速运已收取快件"))));
        phone.pressBack();
        phone.pressBack();
        phone.tap(orders.findViewById(R.id.toolbar_left));
        assertEquals(mall, phone.top());

        // a commodity dearer than the points left is offered only with the app's invitation
        TextView lamp = findCommodity(mall, LAMP);
        assertNotNull("the mall shows " + texts(mall), lamp);
        Activity lampDetails = phone.tap(itemOf(lamp));
        assertEquals(CommodityDetailsActivity.class, lampDetails.getClass());
        assertTrue("the commodity shows " + texts(lampDetails),
                phone.waitUntil(() -> "积分不足，邀请好友赚积分".equals(text(lampDetails, R.id.tv_exchange))
                        && "2000".equals(text(lampDetails, R.id.tv_all_points))));

        // 设置's 收货地址: a second address made the default is the server's, so the next exchange goes to it
        phone.pressBack();
        phone.pressBack();
        Activity list = phone.tap(phone.tap(main.findViewById(R.id.rl_setting)).findViewById(R.id.niv_address));
        assertTrue("the address list did not load", phone.waitUntil(() -> findText(list.getWindow().getDecorView(), "张敏") != null));
        addAddress(list, "李强", "和平路2号");
        assertTrue(phone.waitUntil(() -> phone.follow() == list && findText(list.getWindow().getDecorView(), "李强") != null));
        phone.tap(itemOf(findText(list.getWindow().getDecorView(), "李强")).findViewById(R.id.tv_default_addr));
        assertTrue(phone.waitUntil(() -> "已设为默认地址".equals(latestToast())));
        server.store().points.put(userId, 10L); // the back office credits the parent for the next exchange
        phone.pressBack();
        phone.pressBack();
        Activity credited = phone.tap(main.findViewById(R.id.rl_mypoint));
        assertTrue(phone.waitUntil(() -> "10".equals(text(credited, R.id.tv_points_value))));
        Activity again = phone.tap(itemOf(findCommodity(credited, PENCILS)));
        assertTrue(phone.waitUntil(() -> "我要兑换".equals(text(again, R.id.tv_exchange))));
        Activity next = phone.tap(again.findViewById(R.id.rl_exchange_rigth));
        assertTrue("the exchange shows " + texts(next), phone.waitUntil(() -> "收货人：李强".equals(text(next, R.id.tv_receiver_name))));
    }

    /** a new address from the address list's 新增地址, in the region the picker offers first; returns that region */
    private String addAddress(Activity list, String name, String detail) {
        Activity edit = phone.tap(list.findViewById(R.id.tv_add_address));
        assertEquals(AddressEditActivity.class, edit.getClass());
        phone.type(edit, R.id.et_name, name);
        phone.type(edit, R.id.et_mobile, MOBILE);
        phone.tap(edit.findViewById(R.id.rl_select_zone));
        PopupWindow picker = shadowOf(phone.app).getLatestPopupWindow();
        assertTrue("no region picker", picker != null && picker.isShowing());
        phone.tap(picker.getContentView().findViewById(R.id.citypicker_confirm));
        String region = text(edit, R.id.tv_zone_detail);
        assertTrue("no region picked", region != null && !region.isEmpty());
        phone.type(edit, R.id.et_address, detail);
        phone.tap(edit.findViewById(R.id.tv_save));
        return region;
    }

    /** the commodity's name in the mall's grids, scrolling the mall down to them */
    private TextView findCommodity(Activity mall, String name) {
        RecyclerView list = mall.findViewById(R.id.recyclerview);
        for (int position = 0; position < 4; position++) {
            TextView found = findText(mall.getWindow().getDecorView(), name);
            if (found != null) {
                return found;
            }
            list.scrollToPosition(position);
            phone.frames(3);
        }
        return findText(mall.getWindow().getDecorView(), name);
    }

    /** the grid item (what a finger taps) holding a view */
    private static View itemOf(View view) {
        View item = view;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }
}
