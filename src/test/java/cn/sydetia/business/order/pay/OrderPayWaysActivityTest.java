/*
 * Robolectric tests for the checkout screen. Each test signs a phone in through Orders and books
 * an order. It then builds OrderPayWaysActivity with the orderId extra and checks what the screen
 * shows and does against the order that Orders.stored reads back. The helpers chain together: open
 * waits on checkout until the order number shows, toastAfter clears old toasts before a click, and
 * exitQuestion settles first so a dialog shown after a back press can be found.
 * WXAPIFactory.lastRequest is a static shared by every test, so the two tests that read it set it
 * to null before acting.
 */
package cn.sydetia.business.order.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import cn.sydetia.Orders;
import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.itinerary.ui.ProductDetailActivity;
import cn.sydetia.business.order.ui.activity.OrderDetailActivity;
import cn.sydetia.main.ui.activity.MainActivity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay and payment status, on orders each test books at the server first, as the order
 * confirm screen does; the pay screen then opens with the intent that screen sends.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayWaysActivityTest {
    /**
     * Product id booked in every test, and expected back as the productId extra when the status
     * screen opens product detail.
     */
    private static final String PRODUCT = "10006";
    /**
     * Posted to in the status test so the order has a pay request before the notify post confirms
     * it.
     */
    private static final String PAY = "https://api.tourshop.example/payment/index/pay";

    /** Opens the checkout as a created order does, with the orderId extra. */
    private static OrderPayWaysActivity checkout(String orderId) {
        // The orderId extra is the only input the screen gets; with an id the signed-in user does
        // not own, the last test shows it loads no order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayWaysActivity.class)
                .putExtra("orderId", orderId);
        // setup() takes the activity through create, start and resume, so loading has begun but
        // may not be finished when this returns.
        return Robolectric.buildActivity(OrderPayWaysActivity.class, intent).setup().get();
    }

    /** The checkout once it shows the order. */
    private static OrderPayWaysActivity open(String orderId) {
        OrderPayWaysActivity pay = checkout(orderId);
        // The order_id view only matches once the order has loaded, which makes it the signal;
        // settle then lets the remaining posted work run.
        Screens.waitUntil("the order", () -> text(pay, R.id.order_id).equals(orderId));
        Screens.settle();
        return pay;
    }

    private static String text(OrderPayWaysActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    private static String toastAfter(Runnable click) {
        // Without the reset, a toast left from an earlier step would end the wait at once and be
        // returned in place of the click's toast.
        ShadowToast.reset();
        click.run();
        Screens.waitUntil("a toast", () -> Screens.lastToast() != null);
        return Screens.lastToast();
    }

    private static Dialog exitQuestion(OrderPayWaysActivity pay) {
        Screens.settle();
        // The exit question is a DialogFragment under this tag; no fragment means no question was
        // asked, and null is returned.
        DialogFragment f = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG");
        return f == null ? null : f.getDialog();
    }

    @Test
    public void payShowsTheOrder_alipayFirstAnswersUnpaid_wechatGetsACompletePayReq() {
        Orders.signIn("13907170001");
        String orderId = Orders.create(PRODUCT, "601", 2, 0);
        String total = Orders.stored(orderId).optJSONObject("orderInfo").optString("total_price");
        OrderPayWaysActivity pay = open(orderId);
        assertEquals("云南丽江大理6日5晚跟团游", text(pay, R.id.product_name));
        assertEquals(total, text(pay, R.id.total_price));
        assertTrue(Screens.texts(pay).toString(), Screens.texts(pay).contains("悦途收银台"));
        assertTrue(pay.findViewById(R.id.zhifubao_pay).isSelected());
        assertFalse(pay.findViewById(R.id.weixin_pay).isSelected());

        // Alipay is preselected, and tapping pay here toasts a failure.
        assertEquals("支付失败", toastAfter(() -> pay.findViewById(R.id.pay).performClick()));
        // Status is still "0" afterwards, so the failed attempt left the order unpaid.
        assertEquals("0", Orders.stored(orderId).optJSONObject("orderStatus").optString("status"));

        // Cleared so that the wait below can only pass on the request this click sends.
        WXAPIFactory.lastRequest = null;
        pay.findViewById(R.id.weixin_pay_view).performClick();
        assertTrue(pay.findViewById(R.id.weixin_pay).isSelected());
        assertFalse(pay.findViewById(R.id.zhifubao_pay).isSelected());
        pay.findViewById(R.id.pay).performClick();
        Screens.waitUntil("the WeChat request", () -> WXAPIFactory.lastRequest != null);
        PayReq req = (PayReq) WXAPIFactory.lastRequest;
        // The prepayId is passed as the message, so a failure shows what came back.
        assertTrue(req.prepayId, req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);
        // Only checks that the signed fields are present; status stays "0" because a request was
        // built but no payment was confirmed.
        assertFalse(req.nonceStr.isEmpty() || req.timeStamp.isEmpty() || req.sign.isEmpty());
        assertEquals("0", Orders.stored(orderId).optJSONObject("orderStatus").optString("status"));
    }

    @Test
    public void aPaymentTheGatewayConfirmedOpensTheStatusScreen_whoseButtonsLeadOn() {
        Orders.signIn("13907170002");
        String orderId = Orders.create(PRODUCT, "601", 2, 0);
        String total = Orders.stored(orderId).optJSONObject("orderInfo").optString("total_price");
        // Pays and then posts the notify directly, so the order is already confirmed before the
        // checkout opens.
        Orders.post(PAY, "pay_method", "alipay", "master_order_sn", orderId);
        // The gateway's notify, which nothing in the app sends.
        Orders.post("https://api.tourshop.example/payment/index/notify", "pay_method", "alipay", "master_order_sn", orderId);

        OrderPayWaysActivity pay = checkout(orderId);
        // No click is made: finding the order paid, the checkout starts the status screen by
        // itself and finishes.
        Screens.waitUntil("the status screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(pay.isFinishing());
        OrderPayStatusActivity done = Screens.follow(pay, OrderPayStatusActivity.class);
        Screens.waitUntil("the paid order", () -> done.orderNumberView.getText().toString().equals("订单编号: " + orderId));
        assertEquals("支付方式: 支付宝", done.payTypeView.getText().toString());
        assertEquals("支付金额: " + total, done.payPriceView.getText().toString());
        assertTrue(Screens.texts(done).contains("支付成功"));

        done.findViewById(R.id.back).performClick();
        Intent main = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP must be set so that returning home drops the screens stacked above
        // MainActivity.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        done.findViewById(R.id.order_deali).performClick();
        Intent detail = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
        done.findViewById(R.id.product_deali).performClick();
        Intent product = shadowOf(done).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(PRODUCT, product.getStringExtra("productId"));
    }

    @Test
    public void theCountdownRunsToTheDeadline() {
        Orders.signIn("13907170003");
        String orderId = Orders.create(PRODUCT, "601", 2, 0);
        OrderPayWaysActivity pay = open(orderId);
        String left = "订单提交成功,剩余时间:";
        // A tick may already have passed, so the pattern takes 30分00 or any 29分xx; the tv_time
        // text is the message, so a failure shows it.
        assertTrue(text(pay, R.id.tv_time), text(pay, R.id.tv_time).matches(left + "(30分00|29分[0-5]\\d)秒"));
        // idleFor moves the main looper's clock forward and runs each tick that falls due, so the
        // countdown advances without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        // After 29 minutes the text reads 01分00 or 00分xx, which matches the first reading less the
        // elapsed time.
        assertTrue(text(pay, R.id.tv_time), text(pay, R.id.tv_time).matches(left + "(01分00|00分[0-5]\\d)秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Thirty-one minutes in total, past the 30分00 first shown, so the text becomes the timeout
        // message.
        assertEquals("订单支付超时", text(pay, R.id.tv_time));
    }

    @Test
    public void leavingAnUnpaidOrderAsksFirst_aCancelledOneClosesAtOnce() {
        Orders.signIn("13907170004");
        String orderId = Orders.create(PRODUCT, "601", 2, 0);
        OrderPayWaysActivity pay = open(orderId);
        // Both the back key and the title's left button must ask; this checks the first, and the
        // title button is checked below.
        pay.onBackPressed();
        Dialog question = exitQuestion(pay);
        assertEquals("您的支付尚未完成,是否取消支付?",
                ((TextView) question.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("继续支付", ((TextView) question.findViewById(R.id.tv_cancel)).getText().toString());
        // tv_cancel is the keep-paying choice, so the screen has to stay open.
        question.findViewById(R.id.tv_cancel).performClick();
        Screens.settle();
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.title_left).performClick();
        question = exitQuestion(pay);
        assertEquals("取消支付", ((TextView) question.findViewById(R.id.tv_confirm)).getText().toString());
        question.findViewById(R.id.tv_confirm).performClick();
        assertTrue(pay.isFinishing());

        // Once the order is cancelled at the server there is nothing left to pay, so leaving
        // closes the screen without a question.
        Orders.cancel(orderId);
        OrderPayWaysActivity cancelled = open(orderId);
        cancelled.findViewById(R.id.title_left).performClick();
        assertNull(exitQuestion(cancelled));
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void payIsRefusedForAnOrderNoLongerPayable_orAnotherUsersOrder() {
        Orders.signIn("13907170005");
        String cancelledId = Orders.create(PRODUCT, "601", 2, 0);
        String othersId = Orders.create(PRODUCT, "601", 2, 0);
        OrderPayWaysActivity pay = open(cancelledId);
        // The order is cancelled after the screen loaded, so the screen still offers payment and
        // the refusal comes from the server when pay is tapped.
        Orders.cancel(cancelledId);
        assertEquals("订单已取消，无法支付", toastAfter(() -> pay.findViewById(R.id.pay).performClick()));

        // A second phone signs in, which makes othersId another user's order: the screen shows no
        // order number, the tap gets a not-found toast, and no WeChat request is sent.
        Orders.signIn("13907170006");
        WXAPIFactory.lastRequest = null;
        OrderPayWaysActivity other = checkout(othersId);
        Screens.settle();
        assertEquals("", text(other, R.id.order_id));
        other.findViewById(R.id.weixin_pay_view).performClick();
        assertEquals("订单不存在", toastAfter(() -> other.findViewById(R.id.pay).performClick()));
        Screens.settle();
        assertNull(WXAPIFactory.lastRequest);
    }
}
