/*
 * Robolectric tests for the order confirm screen built through the Booking helpers, and for the
 * login sheet that its next button shows when no user is logged in. sheet taps next and takes the
 * latest dialog. logIn fills phone and image code, asks for a code, waits for the sent toast,
 * enters a code, and waits until the sheet closes. opened waits for the started payment intent.
 * Results are checked against the order Orders.stored reads back, and each test first puts the
 * shared UserSession singleton into a known state.
 */
package cn.sydetia.business.order.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.sydetia.Orders;
import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.order.model.placeorder.OrderPlaceModel;
import cn.sydetia.business.order.pay.OrderPayWaysActivity;
import cn.sydetia.main.core.UserSession;
import cn.sydetia.main.model.login.User;
import cn.sydetia.main.ui.dialog.ActionSheetDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm and create the order, log in by phone and code on the login sheet. */
@RunWith(RobolectricTestRunner.class)
public class ItineraryProductOrderConfirmActivityTest {

    private static ActionSheetDialog sheet(ItineraryProductOrderConfirmActivity confirm) {
        confirm.findViewById(R.id.layout_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cast on the next line depends on this check; it fails if the tap opened anything but
        // a showing login sheet.
        assertTrue(dialog instanceof ActionSheetDialog && dialog.isShowing());
        return (ActionSheetDialog) dialog;
    }

    private static void type(Dialog sheet, int id, String text) {
        ((TextView) sheet.findViewById(id)).setText(text);
    }

    private static void waitForToast(String toast) {
        // The expected text itself is the wait's label, so a timeout names the missing toast.
        Screens.waitUntil(toast, () -> toast.equals(Screens.lastToast()));
    }

    /** Asks for a code for the phone and logs in with it. */
    private static void logIn(ActionSheetDialog sheet, String phone) {
        type(sheet, R.id.et_phone_num, phone);
        // A code is requested before one is typed; the second test shows that the server refuses a
        // sign-in made without a request.
        type(sheet, R.id.et_image_code, "7k3m");
        sheet.findViewById(R.id.tv_get_code).performClick();
        waitForToast("验证码已发送");
        type(sheet, R.id.et_verify_code, "123456");
        sheet.findViewById(R.id.tv_login).performClick();
        // The sheet closing is what marks a completed login.
        Screens.waitUntil("the login", () -> !sheet.isShowing());
    }

    private static Intent opened(ItineraryProductOrderConfirmActivity confirm) {
        // Peek waits without consuming the intent, and the get then takes it, so a later peek
        // starts from an empty queue.
        Screens.waitUntil("the payment screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderPayWaysActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    @Test
    public void theScreenShowsTheOrder_nextLoggedOutOpensTheLoginSheet_andALoginThereCreatesTheOrder() {
        UserSession.getInstance().logout();
        ItineraryProductOrderConfirmActivity confirm = Booking.confirm("10008");
        // The fill-in screen passes its order model as the data extra; the expected date and
        // prices come from it because they depend on the calendar day picked.
        OrderPlaceModel order = (OrderPlaceModel) confirm.getIntent().getSerializableExtra("data");
        assertTrue(Screens.texts(confirm).containsAll(Arrays.asList("多地出发", "产品10008", "民宿+海景酒店",
                order.year + "-" + order.month + "-" + order.day, "¥" + order.adult_price + " × 1",
                "¥" + order.bed_price + " × 1", "张三", "13800000006", "zhang@example.com", "¥" + order.totalPrice)));
        // No children were added, so the child row must be hidden.
        assertFalse(confirm.findViewById(R.id.layout_child_num).isShown());

        logIn(sheet(confirm), "13900000601");
        assertTrue(UserSession.getInstance().isLoggedIn());
        JSONObject stored = Orders.stored(opened(confirm).getStringExtra(OrderPayWaysActivity.EXTRA_ORDER_ID));
        JSONObject info = stored.optJSONObject("orderInfo");
        assertEquals("0", stored.optJSONObject("orderStatus").optString("status"));
        // chd_num is read with optInt so it compares with the integer 0; the other fields are
        // compared as strings.
        assertEquals(Arrays.asList(order.totalPrice, "1", 0, order.year + "-" + order.month + "-" + order.day),
                Arrays.asList(info.optString("total_price"), info.optString("adt_num"), info.optInt("chd_num"),
                        info.optString("origin_date")));
        // The payment deadline the server stores must be later than its own time at creation.
        assertTrue(info.optLong("last_pay_time") > info.optLong("server_time"));
    }

    @Test
    public void theSheetWantsAPhoneNumberAndBothCodes_andItsCodeButtonCountsDownAMinute() {
        UserSession.getInstance().logout();
        ActionSheetDialog sheet = sheet(Booking.confirm("10008"));
        TextView getCode = (TextView) sheet.findViewById(R.id.tv_get_code);
        // A ten-digit number is refused while an image code is present, so the toast comes from
        // the phone check alone.
        type(sheet, R.id.et_phone_num, "1390000060");
        type(sheet, R.id.et_image_code, "7k3m");
        assertEquals("请输入正确的手机号", Booking.toast(getCode));
        type(sheet, R.id.et_phone_num, "13900000602");
        type(sheet, R.id.et_image_code, "");
        assertEquals("请输入图形验证码", Booking.toast(getCode));
        // The refused requests left the button unchanged, with no countdown started.
        assertEquals("获取验证码", getCode.getText().toString());
        assertEquals("请输入短信验证码", Booking.toast(sheet.findViewById(R.id.tv_login)));
        // no code was asked for, so the server's sign-in refuses this phone
        type(sheet, R.id.et_verify_code, "123456");
        sheet.findViewById(R.id.tv_login).performClick();
        waitForToast("请先获取验证码");
        assertTrue(sheet.isShowing());
        assertFalse(UserSession.getInstance().isLoggedIn());

        type(sheet, R.id.et_image_code, "7k3m");
        getCode.performClick();
        waitForToast("验证码已发送");
        // A sent code disables the button and shows a countdown from 60; sixty seconds of looper
        // time bring back the label and the enabled state.
        assertEquals("(60)重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void aStaleTokenLogsOut_andAnOrderForSeatsTakenMeanwhileShowsTheServersRefusal() {
        User stale = new User();
        stale.id = 1;
        stale.access_token = "stale";
        UserSession.getInstance().setUser(stale);
        ItineraryProductOrderFillInActivity fill = Booking.loaded("10008");
        CalendarActivity calendar = Booking.openCalendar(fill);
        // last is false, so this is the first day in the calendar with any stock.
        String date = Booking.day(calendar, false, stock -> stock > 0);
        Booking.pick(fill, calendar, date);
        // Adds adults until the plus button disables, with at most 30 taps, so the order takes as
        // many seats as the screen allows.
        Booking.tapWhileEnabled(fill.findViewById(R.id.image_adult_plus));
        int adults = Integer.parseInt(Booking.text(fill, R.id.tv_adult_num));
        // Seats that remain after the first order are the picked day's stock for that plan minus
        // the adults. For example, stock 5 with 5 adults leaves 0 and expects the sold-out toast,
        // while stock 8 leaves 3.
        int left = fill.calendarData.details.optJSONObject(date).optJSONObject("801").optInt("stock") - adults;
        Booking.contact(fill);
        fill.findViewById(R.id.layout_next).performClick();
        ItineraryProductOrderConfirmActivity first = Screens.follow(fill, ItineraryProductOrderConfirmActivity.class);
        // A second confirm screen for the same booking, opened from the same fill-in screen.
        fill.findViewById(R.id.layout_next).performClick();
        ItineraryProductOrderConfirmActivity second = Screens.follow(fill, ItineraryProductOrderConfirmActivity.class);

        // The server refuses the stale token and the session is cleared, so the next tap on this
        // screen shows the sheet.
        first.findViewById(R.id.layout_next).performClick();
        waitForToast("登录已失效，请重新登录");
        assertFalse(UserSession.getInstance().isLoggedIn());
        logIn(sheet(first), "13900000603");
        opened(first);
        // logged in on one screen, the other submits without the sheet; the seats are gone
        second.findViewById(R.id.layout_next).performClick();
        waitForToast(left > 0 ? "余位不足，仅剩" + left + "个名额" : "该日期已售罄");
        // The refusal must not open a payment screen.
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
