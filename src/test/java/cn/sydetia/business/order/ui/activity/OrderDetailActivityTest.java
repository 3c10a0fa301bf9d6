/*
 * Robolectric tests open the order detail screen the way start builds it, with the id in the
 * orderId extra, and compare what it shows with the order stored on the server through Orders. One
 * test reads a fresh unpaid order and follows the pay bar to the checkout. The other makes the
 * first load fail, then reloads and finds the order cancelled. Each test signs in with its own
 * phone so their orders do not mix.
 */
package cn.sydetia.business.order.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.sydetia.Orders;
import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.order.pay.OrderPayWaysActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail, opened as a list row opens it: the id in the orderId extra. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private static OrderDetailActivity start(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", orderId);
        // setup runs create, start and resume, so the screen has sent its request before the test
        // waits on orderDetail.
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    private static boolean shown(OrderDetailActivity detail, int id) {
        return detail.findViewById(id).isShown();
    }

    @Test
    public void showsTheOrderWithItsFirstStep_andThePayBarOpensTheCheckout() {
        Orders.signIn("13800000831");
        // Product 10006, plan 601, one adult and one child; the stored copy supplies the values
        // the screen must echo.
        String order = Orders.create("10006", "601", 1, 1);
        JSONObject stored = Orders.stored(order);
        JSONObject info = stored.optJSONObject("orderInfo");
        // The first additional entry is the single-room supplement, shown as its cost price times
        // one.
        JSONObject extra = stored.optJSONArray("additional").optJSONObject(0);
        OrderDetailActivity detail = start(order);
        Screens.waitUntil("the order", () -> detail.orderDetail != null);

        List<String> texts = Screens.texts(detail);
        String total = "¥" + info.optString("total_price");
        // The first two texts are the order header with its id and the product type.
        assertEquals(Arrays.asList("订单" + order, "跟团游"), texts.subList(0, 2));
        for (String shown : Arrays.asList("云南丽江大理6日5晚跟团游", stored.optJSONObject("product").optString("product_title"),
                info.optString("order_time"), info.optString("origin_date"), "成人X1，儿童x1",
                "单房差", "¥" + extra.optString("cost_price") + " X 1", "张三", "13800000000", "zs@example.com", "靠窗")) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The total appears exactly twice among the screen's texts.
        assertEquals(texts.toString(), 2, texts.stream().filter(total::equals).count());
        // For an unpaid order, the progress row marks only the placed step.
        assertTrue(detail.findViewById(R.id.layout_already_place_order).isSelected());
        assertFalse(detail.findViewById(R.id.layout_already_pay).isSelected());
        assertFalse(shown(detail, R.id.layout_top_already_cancel));

        detail.findViewById(R.id.layout_next).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayWaysActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order, pay.getStringExtra("orderId"));
    }

    @Test
    public void aNetworkErrorShowsTheErrorLayer_andReloadShowsTheOrderCancelledWithoutPayBar() throws Exception {
        Orders.signIn("13800000832");
        String order = Orders.create("10006", "601", 1, 0);
        Orders.cancel(order);
        // No certificate is trusted, so the https request fails as on a broken network.
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext refusing = SSLContext.getInstance("TLS");
        refusing.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(refusing.getSocketFactory());
        OrderDetailActivity detail;
        try {
            detail = start(order);
            Screens.waitUntil("the error layer", () -> shown(detail, R.id.layout_net_error));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        }
        assertEquals("网络异常，请稍后重试", Screens.lastToast());

        // The reload goes through the restored factory and shows the cancelled order with the top
        // and pay layouts hidden.
        detail.findViewById(R.id.tv_reload).performClick();
        Screens.waitUntil("the order", () -> detail.orderDetail != null);
        assertFalse(shown(detail, R.id.layout_net_error));
        assertTrue(Screens.texts(detail).contains("已取消"));
        assertFalse(shown(detail, R.id.layout_top));
        assertFalse(shown(detail, R.id.layout_pay));
    }
}
