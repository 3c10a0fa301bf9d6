/*
 * Robolectric tests run the order list screen against the server through Orders: they create and
 * cancel orders for a fresh phone, open the list and read its tabs back. tab moves the ViewPager
 * and waits until the matching OrderListFragment's recycler has rows or its empty view shows. rows
 * collects the laid-out order rows, and scrollToTheEnd scrolls until the footer reports everything
 * loaded. The tests cover tab contents and row actions, paging and pull-to-refresh, the buttons
 * per status, and cancelling through the confirmation dialog.
 */
package cn.sydetia.business.order.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.sydetia.Orders;
import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.order.adapter.OrderListAdapter;
import cn.sydetia.business.order.model.orderlist.OrderListItemModel;
import cn.sydetia.business.order.pay.OrderPayWaysActivity;
import cn.sydetia.business.order.ui.orderlist.OrderListFragment;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list by tab, cancel an order. Each test signs in with its own phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp")
public class OrderListActivityTest {
    /**
     * Set by open; every helper that needs the activity reads it, so open must run first in each
     * test.
     */
    private OrderListActivity list;

    /** Opens the list as the mine page does: no extras. */
    private void open() {
        list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
    }

    /** Shows the tab and waits for its first answer: the tab's view. */
    private View tab(int index) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(index);
        // Settling lets the pager attach the page's fragment before the fragments are searched.
        Screens.settle();
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by orderIndex, so the lookup does not depend on the order in
            // which the manager lists them.
            if (fragment instanceof OrderListFragment && ((OrderListFragment) fragment).orderIndex == index) {
                View tab = fragment.getView();
                // An empty tab never gets rows, so the no-result view also counts as the first
                // answer.
                Screens.waitUntil("tab " + index, () -> recycler(tab).getAdapter().getItemCount() > 0
                        || tab.findViewById(R.id.layout_no_result).isShown());
                return tab;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    private static RecyclerView recycler(View tab) {
        return ((PullToRefreshRecyclerView) tab.findViewById(R.id.pull_rv)).getRefreshableView();
    }

    private static OrderListAdapter adapter(View tab) {
        return (OrderListAdapter) recycler(tab).getAdapter();
    }

    /** The texts of the order rows laid out, top down. */
    private static List<List<String>> rows(View tab) {
        List<List<String>> rows = new ArrayList<>();
        RecyclerView rv = recycler(tab);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children without an order code, such as the loading footer, are skipped.
            if (rv.getChildAt(i).findViewById(R.id.tv_order_code) != null) {
                rows.add(Screens.texts(rv.getChildAt(i)));
            }
        }
        return rows;
    }

    /** Scrolls to the end of the list until the footer says all is in: the orders loaded. */
    private static int scrollToTheEnd(View tab) {
        RecyclerView rv = recycler(tab);
        // At most ten rounds; each scrolls to the last item, advances the main looper 100 ms and
        // settles, so the next page can load.
        for (int i = 0; i < 10 && !Screens.texts(rv).contains("全部加载完成"); i++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screens.settle();
        }
        assertTrue(Screens.texts(rv).contains("全部加载完成"));
        // getOrderCount, not getItemCount, is the number compared with the orders made.
        return adapter(tab).getOrderCount();
    }

    private Dialog confirmDialog() {
        Screens.settle();
        // The confirmation is a DialogFragment found by its DOUBLE_DIALOG tag once settling has
        // committed it.
        return ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG")).getDialog();
    }

    @Test
    public void eachTabListsItsOrdersNewestFirst_andARowOpensItsCheckoutOrDetail() {
        Orders.signIn("13800000821");
        // The cancelled order is made first, so newest-first order puts the unpaid one in row 0.
        String cancelled = Orders.create("10006", "601", 1, 0);
        Orders.cancel(cancelled);
        String unpaid = Orders.create("10006", "601", 2, 1);
        JSONObject info = Orders.stored(unpaid).optJSONObject("orderInfo");
        open();
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("我的订单", "全部", "待支付", "已完成")));

        View all = tab(0);
        List<List<String>> rows = rows(all);
        // order_time comes in epoch seconds and shows as the server's own time of the order.
        assertEquals(Arrays.asList("跟团游", "待支付", "云南丽江大理6日5晚跟团游", "下单时间：", info.optString("order_time"),
                "订单编号：", unpaid, "订单金额：", "¥" + info.optString("total_price"), "取消订单", "去支付"), rows.get(0));
        // Index 1 of a row is its status and index 6 its order code, matching the layout of row 0
        // above.
        assertEquals(Arrays.asList("已取消", cancelled), Arrays.asList(rows.get(1).get(1), rows.get(1).get(6)));
        // A row without buttons still spans the list.
        assertEquals(recycler(all).getWidth(), recycler(all).getChildAt(1).getWidth());
        assertEquals(2, rows.size());
        // The footer says everything is loaded after two orders, with no second page.
        assertEquals(2, scrollToTheEnd(all));

        View unpaidTab = tab(1);
        assertEquals(1, rows(unpaidTab).size());
        assertEquals(unpaid, rows(unpaidTab).get(0).get(6));
        View finished = tab(2);
        // The finished tab shows the no-result view, and its adapter holds no items.
        assertTrue(finished.findViewById(R.id.layout_no_result).isShown());
        assertEquals(0, adapter(finished).getItemCount());

        View row = recycler(unpaidTab).getChildAt(0);
        // The pay button opens the checkout and a tap elsewhere on the row opens the detail; both
        // carry the order id.
        row.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderPayWaysActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("orderId"));
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid, detail.getStringExtra("orderId"));
    }

    /** Signs in with the phone, gives it eleven cancelled orders and shows the first page of them. */
    private View elevenOrders(String phone) {
        Orders.signIn(phone);
        // Eleven orders make a full first page of ten and one on the next.
        for (int i = 0; i < 11; i++) {
            Orders.cancel(Orders.create("10006", "601", 1, 0));
        }
        open();
        return tab(0);
    }

    @Test
    public void theNextPageComesAtTheEndOfTheList_andAPullReloadsTheFirst() {
        View all = elevenOrders("13800000822");
        assertEquals(10, adapter(all).getOrderCount());
        tab(1);
        // Coming back to the first tab returns the same view as before.
        assertEquals(all, tab(0));
        assertEquals(10, adapter(all).getOrderCount());   // shown again, not loaded again
        assertEquals(11, scrollToTheEnd(all));

        // Made after the list loaded, so only the pull's reload can show it.
        String newest = Orders.create("10006", "601", 1, 0);
        recycler(all).scrollToPosition(0);
        Screens.settle();
        long t = SystemClock.uptimeMillis();
        View pull = all.findViewById(R.id.pull_rv);
        // A down, ten moves of 40 px 16 ms apart, and an up at y 500 drag the list 400 px down
        // from its top, which is a pull to refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
        Screens.waitUntil("the reloaded first page", () -> rows(all).get(0).contains(newest));
        Screens.settle();
        // The reload replaces the loaded pages with a fresh first page of ten instead of appending
        // to them.
        assertEquals(10, adapter(all).getOrderCount());
        Orders.cancel(newest);   // its seat back for the other tests
    }

    @Test
    public void aPullWhileTheNextPageLoadsKeepsThePagesInOrder() {
        View all = elevenOrders("13800000826");
        OrderListFragment fragment = (OrderListFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() == all).findFirst().get();
        fragment.onLoadMore();   // the last row came into view: page 2 goes out
        fragment.onRefresh((PullToRefreshRecyclerView) all.findViewById(R.id.pull_rv));   // a pull before it answers
        // Waits until the count leaves ten; it must settle at eleven, with the pull's first page
        // and page 2 together giving each order once.
        Screens.waitUntil("page 2", () -> adapter(all).getOrderCount() != 10);
        Screens.settle();
        assertEquals(11, adapter(all).getOrderCount());
    }

    @Test
    public void theButtonsFollowTheStatus() {
        Orders.signIn("13800000823");
        open();
        RecyclerView parent = recycler(tab(0));
        // A separate adapter bound by hand; the real recycler serves only as the parent when
        // inflating rows.
        OrderListAdapter adapter = new OrderListAdapter(list);
        // Rows in the states the server sends. status: the buttons shown ("" when the button row is gone)
        String[][] cases = {{"0", "[取消订单, 去支付]"}, {"1", ""}, {"6", "[去支付]"}, {"10", ""}};
        for (int i = 0; i < cases.length; i++) {
            OrderListItemModel order = new OrderListItemModel();
            order.order_status = cases[i][0];
            // Each case appends one order, so position i binds the order just added.
            adapter.addOrders(Collections.singletonList(order));
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            View buttons = holder.itemView.findViewById(R.id.layout_btn);
            List<String> shown = new ArrayList<>();
            for (int id : new int[] {R.id.tv_cancel_order, R.id.tv_pay}) {
                if (buttons.findViewById(id).getVisibility() == View.VISIBLE) {
                    shown.add(((TextView) buttons.findViewById(id)).getText().toString());
                }
            }
            // A gone button row counts as empty text: statuses 1 and 10 show no buttons, 0 shows
            // both and 6 shows only pay.
            assertEquals("status " + cases[i][0], cases[i][1],
                    buttons.getVisibility() == View.GONE ? "" : shown.toString());
        }
    }

    @Test
    public void cancelAsksFirst_thenTheServerCancelsGivesTheSeatBack_andTheListShowsIt() {
        Orders.signIn("13800000824");
        // Reads the seats left on the order's day, to check that creating takes one and cancelling
        // gives it back.
        String day = Orders.firstDay("10006", "601", 1);
        int seats = Orders.seats("10006", "601", day);
        String order = Orders.create("10006", "601", 1, 0);
        assertEquals(seats - 1, Orders.seats("10006", "601", day));
        open();
        View all = tab(0);
        View row = recycler(all).getChildAt(0);

        row.findViewById(R.id.tv_cancel_order).performClick();
        Dialog dialog = confirmDialog();
        assertEquals(Arrays.asList("您确认要取消订单吗?", "取消", "确认"), Screens.texts(dialog.getWindow().getDecorView()));
        // Dismissing with the cancel button sends nothing, so the order stays at status 0.
        dialog.findViewById(R.id.tv_cancel).performClick();
        Screens.settle();
        assertEquals("0", Orders.stored(order).optJSONObject("orderStatus").optString("status"));

        row.findViewById(R.id.tv_cancel_order).performClick();
        // Confirming sends the cancel; the row then shows the cancelled status and loses its
        // cancel button.
        confirmDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.waitUntil("the order shown cancelled", () -> rows(all).get(0).contains("已取消"));
        assertFalse(rows(all).get(0).contains("取消订单"));
        assertEquals("10", Orders.stored(order).optJSONObject("orderStatus").optString("status"));
        assertEquals(seats, Orders.seats("10006", "601", day));
        // The unpaid count reported by the server is back to zero.
        assertEquals("0", Orders.post("https://mobile.tours.example/user/api-order/get-unpay-num").optString("num"));
    }

    @Test
    public void aCancelTheServerRefusesShowsItsMessage() {
        Orders.signIn("13800000825");
        String order = Orders.create("10006", "601", 1, 0);
        open();
        View all = tab(0);
        // Cancelled on another device while this list still shows it unpaid: no longer unpaid, the
        // server refuses, as it does for a paid order.
        Orders.cancel(order);
        recycler(all).getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        // The dialog still confirms, and the server's refusal message appears as a toast.
        confirmDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.waitUntil("the server's message", () -> "订单已取消，无法取消".equals(Screens.lastToast()));
    }
}
