/*
 * Drives MyOrderActivity against the server's orders under Robolectric, as a buyer logged in
 * through stored preferences. Each test opens the activity on a tab, finds that tab's
 * OrderFragment by its "type" argument, finds order rows by the creation time they show, and taps
 * their footer buttons, answering the confirm PopupWindow. Each action is checked on the list,
 * which reloads from page one, and on the server through orderState. Refresh and load-more are
 * started on the SmartRefreshLayout, and a request counts as finished once the layout's state is
 * back to None.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoren.huyingmall.Activity.MyOrderActivity;
import com.garnoren.huyingmall.Adapter.MyOrderAdapter;
import com.garnoren.huyingmall.Fragment.OrderFragment;
import com.garnoren.preference.UserInfoPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My orders: six tabs of orders by state, refresh and load-more, and deleting, refunding and
 * confirming receipt through the confirm box. Nothing in the running app opens MyOrderActivity,
 * so it is started by an intent naming it, with its "type" extra (the first tab shown).
 */
public class OrdersTest extends AppTestBase {

    /**
     * The only footer texts actions keeps; retainAll keeps the footer's own order, so the order
     * here does not matter.
     */
    private static final String[] ACTIONS = {"申请退款", "确认收货", "删除订单"};

    /**
     * Must run before openOrders, because setup() takes the activity through resume, and the tabs
     * may ask for orders by then.
     */
    private void logInBuyer() {
        UserInfoPrefs.putUserString(app, "UserName", "购物达人小王");
        UserInfoPrefs.putUserString(app, "UserID", "10003");
        UserInfoPrefs.putUserString(app, "UserToken", "tk10003");
    }

    private MyOrderActivity openOrders(int type) {
        Intent intent = new Intent(app, MyOrderActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** The page of one tab (0 全部 ... 5 退款退货). */
    private static View tab(MyOrderActivity activity, int type) {
        // Tabs are matched by their "type" argument rather than by their index in getFragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for tab " + type);
    }

    /** The shown footer row of the order added at addTime, or null. */
    private static View footer(View tab, String addTime) {
        // A row is known by its create_time text, and only attached children are searched. The
        // isShown check makes a hidden tab yield null, which waitForFooter keeps polling on.
        RecyclerView list = tab.findViewById(R.id.order_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView time = list.getChildAt(i).findViewById(R.id.create_time);
            if (list.isShown() && time != null && addTime.equals(time.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View waitForFooter(View tab, String addTime) {
        waitUntil("the order of " + addTime, () -> footer(tab, addTime) != null);
        return footer(tab, addTime);
    }

    /** The action buttons a footer row shows (申请退款, 确认收货, 删除订单). */
    private static List<String> actions(View footer) {
        // Filters the shown texts down to the action labels in footer order; an order waiting for
        // receipt gives 申请退款 then 确认收货.
        List<String> shown = new ArrayList<>(visibleTexts(footer));
        shown.retainAll(Arrays.asList(ACTIONS));
        return shown;
    }

    /** Taps a footer button, checks the confirm box's title and answers it with 确定 or 取消. */
    private void answer(View footer, int button, String title, boolean ok) {
        footer.findViewById(button).performClick();
        // The confirm box is the latest PopupWindow the app has shown; both 确定 and 取消 must close
        // it.
        PopupWindow box = shadowOf(app).getLatestPopupWindow();
        assertTrue(box.isShowing());
        assertTrue(visibleTexts(box.getContentView()).contains(title));
        box.getContentView().findViewById(ok ? R.id.tv_confirm_ok : R.id.tv_confirm_cancel).performClick();
        assertFalse(box.isShowing());
    }

    private static int ordersListed(View tab) {
        RecyclerView list = tab.findViewById(R.id.order_rv);
        int n = 0;
        // Reads the adapter's items rather than views, so orders off screen count too, and items
        // that are not OrderInfo are skipped, so the result counts orders, not rows.
        for (Object row : ((MyOrderAdapter) list.getAdapter()).items) {
            n += row instanceof OrderFragment.OrderInfo ? 1 : 0;
        }
        return n;
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() {
        logInBuyer();
        MyOrderActivity orders = openOrders(3);
        View toReceive = tab(orders, 3);
        View first = waitForFooter(toReceive, "2024-03-08 18:20:33");
        assertTrue(visibleTexts(toReceive).contains("待收货"));
        assertEquals(Arrays.asList("申请退款", "确认收货"), actions(first));

        // Confirming receipt sets the order's state to "3" on the server, and the list reloads
        // without it, while the other order waiting for receipt stays.
        answer(first, R.id.confirm_tx, "确认收货", true);
        waitUntil("the received order to leave the tab", () -> footer(toReceive, "2024-03-08 18:20:33") == null);
        assertEquals("3", server.orderState("2024030800005"));
        assertTrue(footer(toReceive, "2024-03-06 08:05:12") != null);
    }

    @Test
    public void refundMovesAnOrderAwaitingDeliveryToRefunds() {
        logInBuyer();
        MyOrderActivity orders = openOrders(2);
        View toShip = tab(orders, 2);
        View first = waitForFooter(toShip, "2024-03-12 15:02:19");
        assertEquals(Arrays.asList("申请退款"), actions(first));

        // The refund box is titled 我要退货; a confirmed refund sets the state to "4" and takes the
        // order off the tab.
        answer(first, R.id.tui_tx, "我要退货", true);
        waitUntil("the refunded order to leave the tab", () -> footer(toShip, "2024-03-12 15:02:19") == null);
        assertEquals("4", server.orderState("2024031200003"));
    }

    @Test
    public void finishedAndRefundedOrdersOfferNoActions() {
        logInBuyer();
        MyOrderActivity orders = openOrders(5);
        View refunds = tab(orders, 5);
        View refunded = waitForFooter(refunds, "2024-02-20 16:30:45");
        assertTrue(visibleTexts(refunds).contains("退款退货"));
        // Orders that are refunded or finished show no action buttons, only 订单详情.
        assertEquals(new ArrayList<String>(), actions(refunded));
        assertTrue(visibleTexts(refunded).contains("订单详情"));

        View done = waitForFooter(tab(orders, 4), "2024-03-03 21:40:58");
        assertTrue(visibleTexts(tab(orders, 4)).contains("已完成"));
        assertEquals(new ArrayList<String>(), actions(done));
    }

    @Test
    public void deletingUnpaidOrdersEmptiesTheTab() {
        logInBuyer();
        MyOrderActivity orders = openOrders(1);
        View unpaid = tab(orders, 1);
        View first = waitForFooter(unpaid, "2024-03-15 20:11:05");
        assertEquals(Arrays.asList("删除订单"), actions(first));

        // Cancelling leaves the order unpaid, in state "0", and keeps its row on screen, so the
        // same footer can be tapped again.
        answer(first, R.id.delete_tx, "删除订单", false);
        assertEquals("0", server.orderState("2024031500001"));

        answer(first, R.id.delete_tx, "删除订单", true);
        waitUntil("the deleted order to go", () -> footer(unpaid, "2024-03-15 20:11:05") == null);
        // A delete removes the order from the server altogether, so orderState returns null.
        assertNull(server.orderState("2024031500001"));

        answer(footer(unpaid, "2024-03-14 09:30:41"), R.id.delete_tx, "删除订单", true);
        waitUntil("the empty tab", () -> visibleTexts(unpaid).contains("暂无相关订单"));
        assertNull(server.orderState("2024031400002"));
    }

    @Test
    public void loadMoreAppendsAndARefreshOrAnActionStartsAgainFromPageOne() {
        logInBuyer();
        MyOrderActivity orders = openOrders(0);
        View all = tab(orders, 0);
        SmartRefreshLayout refresh = all.findViewById(R.id.refresh_layout);
        waitForFooter(all, "2024-03-15 20:11:05");
        // The first page holds ten orders; the second holds the two that remain.
        assertEquals(10, ordersListed(all));

        assertTrue(refresh.autoLoadMore());
        waitUntil("the second page", () -> ordersListed(all) == 12);
        assertTrue(refresh.autoLoadMore());
        // The third page is empty: load-more finishes with nothing added, so the count stays 12.
        waitUntil("the empty third page", () -> refresh.getState() == RefreshState.None);
        assertEquals(12, ordersListed(all));

        assertTrue(refresh.autoRefresh());
        // A refresh drops the loaded pages and starts again from page one, back to ten.
        waitUntil("the list from page one again", () -> ordersListed(all) == 10);

        assertTrue(refresh.autoLoadMore());
        waitUntil("the second page", () -> ordersListed(all) == 12);
        answer(footer(all, "2024-03-15 20:11:05"), R.id.delete_tx, "删除订单", true);
        // After a delete the list starts again from page one: eleven orders are left, and the
        // first page shows ten of them.
        waitUntil("the list from page one after the delete",
                () -> footer(all, "2024-03-15 20:11:05") == null && footer(all, "2024-03-14 09:30:41") != null);
        assertEquals(10, ordersListed(all));
    }

    @Test
    public void aFailedRefreshOrLoadMoreFinishesAndTheFailedPageComesNext() throws Exception {
        logInBuyer();
        MyOrderActivity orders = openOrders(0);
        View all = tab(orders, 0);
        SmartRefreshLayout refresh = all.findViewById(R.id.refresh_layout);
        waitForFooter(all, "2024-03-15 20:11:05");
        // No earlier request may still be pending when the base address changes, or it would
        // answer from the server and hide the failure.
        finishRequests();

        System.setProperty("api.base", "http://127.0.0.1:1"); // the connection is refused
        assertTrue(refresh.autoRefresh());
        waitUntil("the failed refresh to finish", () -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        waitUntil("the failed load-more to finish", () -> refresh.getState() == RefreshState.None);
        assertEquals(10, ordersListed(all));

        // With the server back, load-more asks for page 2 again, giving 12: the failed load-more
        // did not move on to page 3.
        System.setProperty("api.base", server.baseUrl());
        assertTrue(refresh.autoLoadMore());
        waitUntil("the second page", () -> ordersListed(all) == 12);
    }
}
